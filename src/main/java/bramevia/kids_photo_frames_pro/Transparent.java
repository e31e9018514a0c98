/*
 * Lets the user set the transparency of the cropped image in CropActivity.crop before keeping it.
 * The image is shown in trans_image, and each SeekBar move passes its progress straight to
 * ImageView.setAlpha(int), except progress 0, which leaves the previous alpha in place. OK enables
 * the view's drawing cache, builds transbitmap from what the view currently draws, alpha included,
 * and closes the screen. Delete closes without touching transbitmap, so it keeps whatever value it
 * had before.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class Transparent extends AppCompatActivity {

    SeekBar seekbar1;
    Button ok,delete;
    /**
     * Static, so the result outlives this activity; only the OK button assigns it.
     */
    static Bitmap transbitmap;
    int i1;
    ImageView trans_image;
    RelativeLayout rel1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transperent);
        ok=(Button) findViewById(R.id.ok);
        delete=(Button) findViewById(R.id.delete);
        seekbar1=(SeekBar)findViewById(R.id.seekbar);
        rel1=(RelativeLayout)findViewById(R.id.rel1);
        trans_image=(ImageView)findViewById(R.id.trans_image);
        trans_image.setImageBitmap(CropActivity.crop);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                trans_image.setDrawingCacheEnabled(true);
                // The cache holds the view as drawn, so the chosen alpha is part of the saved
                // bitmap.
                transbitmap = Bitmap.createBitmap(trans_image.getDrawingCache(true));
                finish();
            }
        });
        delete.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress!=0)
                trans_image.setAlpha(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
