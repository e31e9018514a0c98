/*
 * Shows a list of AdapterPojo entries in grid cells inflated from exit_adds_adapter, each with a
 * name and a bitmap. Tapping a cell opens that entry's link through an ACTION_VIEW intent. The
 * list is held by reference, so the owner fills it and then calls notifyDataSetChanged. In
 * animated mode each thumbnail tilts the first time a position beyond any shown before is bound;
 * otherwise no animation runs and titles are drawn white.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bramevia.kids_photo_frames_pro.R;

import java.util.List;

public class AddsAdapter extends RecyclerView.Adapter<AddsAdapter.MyViewHolder> {

    /**
     * Used both to start the link intent and to load the tilt animation; ExitAddsActivity passes
     * itself, so startActivity runs from an Activity.
     */
    private Context mContext;
    private List<AdapterPojo> addsList;
    private boolean showAnim;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    /**
     * Caches the three views of one cell; the whole relativeLayoutClickId layout is the tap
     * target, not just the image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public LinearLayout linearLayout;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            linearLayout = view.findViewById(R.id.relativeLayoutClickId);

        }
    }

    public AddsAdapter(Context mContext, List<AdapterPojo> addsList, boolean showOrNot) {
        this.mContext = mContext;
        this.addsList = addsList;
        this.showAnim = showOrNot;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exit_adds_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is final so that the listener below captures this row's entry; a recycled
        // holder gets a new listener on each bind, so a tap follows the row currently shown.
        final AdapterPojo add = addsList.get(position);
        holder.title.setText(add.getName());
        holder.thumbnail.setImageBitmap(add.getImage());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("testcase", "click : " + add.getLink());
            // ACTION_VIEW with only data set lets the system choose whichever installed app
            // handles the link's scheme.
            Uri uri = Uri.parse(add.getLink());
              Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(uri);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app-store app to open the link.
                }
            }
        });

        if (showAnim) {
            setAnimation(holder.thumbnail, position);
        } else {
            holder.title.setTextColor(Color.WHITE);
        }
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Only positions past lastPosition animate: after 0 to 5 were shown, binding 2 again on a
        // scroll back skips the tilt, while binding 6 plays it and moves lastPosition to 6.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rtilt);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so rows appended by the owner appear once it
        // calls notifyDataSetChanged.
        return addsList.size();
    }
}
