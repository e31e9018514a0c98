/*
 * List adapter that shows each entry as a row with an image and a check mark, checking only the
 * row at the selected index; ImageListPreference uses it for its dialog.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ImageArrayAdapter extends ArrayAdapter<CharSequence> {
	private int[] resourceIds = null;
	private int index = 0;
	
	public ImageArrayAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] ids, int selectedIndex) {
		super(context, textViewResourceId, objects);
		this.index = selectedIndex;
		this.resourceIds = ids;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
		View view = inflater.inflate(R.layout.radiobtn_list_item, parent, false); 

		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setImageResource(resourceIds[position]);

		CheckedTextView check = (CheckedTextView) view.findViewById(R.id.check);
		check.setText(getItem(position));
		
		if(position == index){
			check.setChecked(true);
		}

		return view;
	}
}
