/*
 * Shows a full-screen exit prompt with yes, no and rate-us buttons over a horizontally scrolling
 * three-span grid of promoted apps. When the entry table is empty, the entry and image tables of
 * AddsDataBaseTwo are first seeded from bundled string arrays and six drawables, each one
 * PNG-encoded and stored under its icon string. Every launch then reads all stored entries, pairs
 * each with its image by url, decodes that image to a bitmap and appends the result to the list
 * shared with AddsAdapter. Yes and back both finish with RESULT_OK, while no finishes with the
 * default result, so the two outcomes differ.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import bramevia.kids_photo_frames_pro.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ExitAddsActivity extends Activity {

    private ArrayList<AdapterPojo> data;
    private AddsAdapter adapter;
    private RecyclerView recyclerView;
    private AddsDataBaseTwo db;
    private ArrayList<Bitmap> bitmapArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window changes come before setContentView, as requestWindowFeature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.exit_adds_layout);

        db = new AddsDataBaseTwo(getApplicationContext());

        recyclerView = findViewById(R.id.recycler_view);

        data = new ArrayList<>();
        // The adapter shares data by reference; rows are appended further down and announced with
        // notifyDataSetChanged.
        adapter = new AddsAdapter(ExitAddsActivity.this, data, true);

        // With HORIZONTAL orientation the span count sets the number of rows, and the grid scrolls
        // sideways.
        int mNoOfColumns = 3;
        SpanningGridLayoutManager layoutManager = new SpanningGridLayoutManager(ExitAddsActivity.this,
                mNoOfColumns, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // dpToPx(2) keeps the gaps the same physical size at every screen density.
        recyclerView.addItemDecoration
                (new GridSpacingItemDecoration(mNoOfColumns, dpToPx(2), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        Button yesBtn = findViewById(R.id.btnyes);
        Button noBtn = findViewById(R.id.btnno);
        Button rateUs = findViewById(R.id.rateus);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED, the default result of an
                // Activity.
                finish();
            }
        });
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store listing through the market scheme.
                Uri uri = Uri.parse("market://details?id=bramevia.kids_photo_frames_pro");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app-store app to open the link.
                }
            }
        });
        // Seeds the tables only while the entry table is empty. Row i takes appname[i],
        // applink[i], appicon[i] and bitmapArrayList.get(i), so the three arrays must line up, and
        // appname may hold at most six entries, one per drawable.
        if (db.getAddsCount() <= 0) {
            bitmapArrayList = new ArrayList<>();
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.e1));
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.e2));
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.e3));
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.e4));
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.ll2));
            bitmapArrayList.add(BitmapFactory.decodeResource(getResources(), R.drawable.ll6));

            String[] appname = getResources().getStringArray(R.array.appnameexit);
            String[] applink = getResources().getStringArray(R.array.applinkexit);
            String[] appicon = getResources().getStringArray(R.array.appiconexit);
            Log.d("length", appname.length + "    : " + appicon[0]);
            for (int i = 0; i < appname.length; i++) {
                // appicon[i] becomes the entry's url and also the key of its image row, which is
                // what joins the two rows.
                db.addAdd(new AddsPojo(applink[i], appname[i], appicon[i]));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (stream != null) {
                    // PNG is lossless, so the quality value of 100 has no effect and the stored
                    // bytes decode back to the same pixels below.
                    bitmapArrayList.get(i).compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] img = stream.toByteArray();
                    db.addImage(new ImgsPojo(appicon[i], img));
                }
            }
        }
        // Joins each entry to its image by url; an entry with no stored image is left out of the
        // grid.
        for (AddsPojo adds : db.getAllAdds()) {
            if (db.isExist(adds.getUrl())) {
                byte[] img = db.getImg(adds.getUrl());
                if (img != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    data.add(new AdapterPojo(adds.getLink(), adds.getName(), adds.getUrl(), bitmap));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Scales dp by the display density and rounds the result: 2 dp at density 3.0 gives 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Adds spacing around each cell based on its index, position % spanCount, so that all inner
     * gaps come out equal.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // With 3 spans, positions 0, 3 and 6 share index 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // For spanCount 3 and spacing 6, index 0 gets left 6 and right 2, index 1 gets 4
                // and 4, and index 2 gets 2 and 6, so every gap and both outer edges add up to 6.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first spanCount positions get a top offset; every other item is spaced
                // by the bottom offset of the item above it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges and with spacing 6, the offsets are 0 and 4, then 2 and 2, then 4
                // and 0, so the inner gaps stay 6 and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Back counts as confirming, the same as the yes button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
