package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class PhotoRain extends Sprite {
    /** Unlike the other sprites, the width comes before the height. */
    public PhotoRain(Bitmap bitmap, int widthOfCanvas, int heightOfCanvas) {
        super(bitmap, heightOfCanvas, widthOfCanvas, false);
    }
}
