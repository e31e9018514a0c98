/*
 * Lists the files in the app's external Pictures subfolder and shows them in a grid. onCreate
 * rebuilds the static listFile and paths from that folder, sorted by path. The adapter reads paths
 * both for its count and for each thumbnail. Tapping a thumbnail opens ImageViewPager with the
 * tapped index as the "position" extra, then closes this grid.
 */
package bramevia.kids_photo_frames_pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Saved pics: a grid of the pictures that SecondClass saved. */
public class New_Gallery extends ActionBarActivity {
    /** Paths of the saved pictures, in the same order as listFile. */
    static ArrayList<String> paths = new ArrayList<String>();
    /**
     * Starts empty, so readers see zero pictures before onCreate has run.
     */
    static File[] listFile = new File[0];
    static ImageAdapter imageAdapter;
    static GridView imagegrid;

    /** The one folder that SecondClass saves into and this gallery lists. */
    static File folder(Context context) {
        // The same path is used for saving and for listing: the Pictures directory under the app's
        // external files dir, in the subfolder Kids Photo Frames Pro.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Kids Photo Frames Pro");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setTitle("Saved Pics");
        File[] files = folder(this).listFiles();
        // listFiles returns null when the folder does not exist yet, as before the first save.
        // That case becomes an empty grid.
        listFile = files == null ? new File[0] : files;
        // File order compares path names. Names of the form frame_ followed by the save time in
        // milliseconds therefore sort oldest first, as long as their digit counts match.
        Arrays.sort(listFile);
        paths = new ArrayList<String>();
        for (File file : listFile) {
            paths.add(file.getAbsolutePath());
        }
        imagegrid = (GridView) findViewById(R.id.imagegrid);
        imageAdapter = new ImageAdapter();
        imagegrid.setAdapter(imageAdapter);
        imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent viewer = new Intent(New_Gallery.this, ImageViewPager.class);
                viewer.putExtra("position", position);
                startActivity(viewer);
                finish();
            }
        });
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when the grid offers one; the layout and scale type are set
            // again either way.
            ImageView imageView = convertView == null ? new ImageView(New_Gallery.this) : (ImageView) convertView;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, which is a sixteenth of the pixels; a 1200 by
            // 1000 save loads as 300 by 250. A file that fails to decode gives a null bitmap and
            // an empty cell.
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
            return imageView;
        }
    }
}
