package bramevia.kids_photo_frames_pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The free-hand crop screen: the photo, scaled to fit the screen, in a SomeView where the user
 * draws the outline. SomeView's Done reopens this screen, which then hands the crop on.
 */
public class MainActivity2 extends Activity {
    /** SecondClass.photo scaled to fit the screen. */
    static Bitmap scaledBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SomeView's Cancel sets starting; its Done leaves a crop to hand on.
        if (SomeView.resultingBitmap != null && !SomeView.starting) {
            CropActivity.crop = SomeView.resultingBitmap;
            SomeView.resultingBitmap = null;
            finish();
            return;
        }
        SomeView.resultingBitmap = null;
        SomeView.starting = false;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap photo = SecondClass.photo;
        float scale = Math.min((float) dm.widthPixels / photo.getWidth(), (float) dm.heightPixels / photo.getHeight());
        scaledBitmap = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * scale)),
                Math.max(1, (int) (photo.getHeight() * scale)), true);
        setContentView(new SomeView(this));
    }
}
