/*
 * A picker screen that lists a hand-crop entry and fifteen shapes, each a label with an icon, and
 * returns the index of the tapped row to its caller. Two parallel arrays supply the labels and
 * icons, and the inner adapter builds one row per label. The result defaults to cancelled, so
 * leaving without a tap reports RESULT_CANCELED, while a tap sets RESULT_OK with the index under
 * POSITION and finishes.
 */
package bramevia.kids_photo_frames_pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class TemplateSelectDialog extends Activity {

    /**
     * Extra key under which the tapped row's index is returned.
     */
    public static final String POSITION = "POSITION";
    private ListView mListView;

    /**
     * Index 0 is the hand-crop entry and indexes 1 to 15 are the shapes; callers read the returned
     * index against this order.
     */
    public static final String[] FACE_TEMPLATE_TEXT = new String[] {
            "Crop with Hand", "Shape1", "Shape2", "Shape3", "Shape4",
            "Shape5", "Shape6", "Shape7", "Shape8", "Shape9", 
            "Shape10", "Shape11", "Shape12", "Shape13", "Shape14",
            "Shape15" };
    
    /**
     * Must keep the same length and order as FACE_TEMPLATE_TEXT, since getView reads both arrays
     * with one index.
     */
    public static final Integer[] FACE_TEMPLATE_IMAGE = new Integer[] {
    	R.mipmap.freecrop, R.mipmap.shape1, R.mipmap.shape2, R.mipmap.shape3, R.mipmap.shape4,
    	R.mipmap.shape5, R.mipmap.shape6, R.mipmap.shape7, R.mipmap.shape8, R.mipmap.shape9,
        R.mipmap.shape10, R.mipmap.shape11, R.mipmap.shape12, R.mipmap.shape13, R.mipmap.shape14,
        R.mipmap.shape15 };
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.select_dialog);
        // Set up front so a back press, which finishes without a tap, still gives a defined
        // result.
        this.setResult(RESULT_CANCELED);

        mListView = (ListView) findViewById(R.id.select_list);
        mListView.setAdapter(new FaceTemplateListViewAdapter(
                TemplateSelectDialog.this, FACE_TEMPLATE_TEXT, FACE_TEMPLATE_IMAGE));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent i = new Intent();
                // position counts from 0, so tapping "Shape3" returns 3.
                i.putExtra(POSITION, position);
                TemplateSelectDialog.this.setResult(
                        RESULT_OK, i);
                TemplateSelectDialog.this.finish();
            }
        });

    }

    private class FaceTemplateListViewAdapter extends BaseAdapter {
        private Context mmContext;
        private String[] mmTypes;
        private Integer[] mmImages;
        private LayoutInflater layoutInflator;

        public FaceTemplateListViewAdapter(Context context, String[] types, Integer[] images) {
            mmContext = context;
            mmTypes = types;
            mmImages = images;
        }

        @Override
        public int getCount() {
            // The row count comes from the labels alone, so a shorter image array would fail in
            // getView.
            return mmTypes.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; the click listener uses position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and never reuses convertView.
            layoutInflator = (LayoutInflater) mmContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflator.inflate(R.layout.face_template_listivew_layout,
                    parent, false);
            TextView templateTextView = (TextView) v.findViewById(R.id.ft_face_template_label);
            ImageView templateImageView = (ImageView) v.findViewById(R.id.ft_face_template_image);

            templateTextView.setText(mmTypes[position]);
            templateImageView.setImageResource(mmImages[position]);

            return v;
        }
    }
}
