/*
 * Runs the editing screen where cut-out pictures are placed under a frame and saved. Add photo
 * picks an image, decodes it downsampled into the static photo, and opens CropActivity. A crop
 * handed back through the static CropActivity.crop is noticed in onResume and sent to Transparent;
 * its result places Transparent.transbitmap as a draggable ImageView at the bottom of
 * relativeview. Both hand-off fields are cleared here once consumed. Save renders relativeview
 * into a PNG in New_Gallery's folder and opens the gallery.
 */
package bramevia.kids_photo_frames_pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The photo frame editor: the frame f1 laid over the photos and texts placed on relativeview,
 * with buttons to add a photo, add a text and save.
 */
public class SecondClass extends ActionBarActivity {
    /**
     * Request code for Transparent; CropActivity.MEDIA_GALLERY is the code used for the gallery
     * pick.
     */
    private static final int TRANSPARENCY = 3;
    /**
     * The smallest side length the decoder keeps both sides at or above; a 2400 by 2000 image
     * decodes at 1200 by 1000.
     */
    private static final int IMG_MAX_SIZE = 1000;
    /** The photo to crop. */
    static Bitmap photo;
    /** The frame being edited. */
    static RelativeLayout relativeview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        relativeview = (RelativeLayout) findViewById(R.id.relativeview);
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, CropActivity.MEDIA_GALLERY);
            }
        });
        findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondClass.this, TextActivity.class));
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A crop handed on by CropActivity or MainActivity2 goes to the transparency screen first.
        if (CropActivity.crop != null) {
            // This fires on every resume while a crop is waiting. The TRANSPARENCY result clears
            // crop, so the crop is not sent again.
            startActivityForResult(new Intent(this, Transparent.class), TRANSPARENCY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the picker returns nothing. A stream that cannot be opened leaves
        // photo null, and no crop screen opens.
        if (requestCode == CropActivity.MEDIA_GALLERY && resultCode == RESULT_OK && data != null) {
            try {
                photo = decodeUri(data.getData());
            } catch (FileNotFoundException e) {
                photo = null;
            }
            if (photo != null) {
                startActivity(new Intent(this, CropActivity.class));
            }
        } else if (requestCode == TRANSPARENCY) {
            // Cleared for any result code, so backing out of the transparency screen also drops
            // the crop.
            CropActivity.crop = null;
            if (Transparent.transbitmap != null) {
                ImageView placed = new ImageView(this);
                placed.setImageBitmap(Transparent.transbitmap);
                placed.setScaleType(ImageView.ScaleType.MATRIX);
                // Each placed picture gets its own listener, because the listener holds matrix
                // state for each gesture.
                placed.setOnTouchListener(new MultiTouchListener2());
                // Index 0 keeps the picture under the frame.
                relativeview.addView(placed, 0, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Cleared so that a later TRANSPARENCY result without a new picture does not place
                // the same one twice.
                Transparent.transbitmap = null;
            }
        }
    }

    /** Decodes the picked image, halving it while both sides stay at least IMG_MAX_SIZE. */
    private Bitmap decodeUri(Uri uri) throws FileNotFoundException {
        // The first pass reads only the size into o.outWidth and o.outHeight, without decoding any
        // pixels.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(uri, o);
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave both sides at least
        // IMG_MAX_SIZE. For 2400 by 2000 this stops at 2 (1200 by 1000). For 4000 by 1500 it stays
        // at 1, because 750 is under 1000.
        while (o.outWidth / o2.inSampleSize / 2 >= IMG_MAX_SIZE && o.outHeight / o2.inSampleSize / 2 >= IMG_MAX_SIZE)
            o2.inSampleSize *= 2;
        return decode(uri, o2);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            // Each pass opens its own stream, because a decode reads its stream to the end.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void save() {
        // The bitmap is sized to the frame view as currently laid out. Drawing the view onto it
        // captures the placed pictures and the frame in their z-order.
        Bitmap picture = Bitmap.createBitmap(relativeview.getWidth(), relativeview.getHeight(), Bitmap.Config.ARGB_8888);
        relativeview.draw(new Canvas(picture));
        File folder = New_Gallery.folder(this);
        // Creates the folder on the first save; an existing folder is left as it is.
        folder.mkdirs();
        // Names carry the current time in milliseconds, so saves at least a millisecond apart go
        // to separate files.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure the gallery is not opened.
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Picture saved", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, New_Gallery.class));
    }
}
