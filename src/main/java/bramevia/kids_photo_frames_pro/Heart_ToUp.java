package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class Heart_ToUp extends Sprite {
    /** Size 0 keeps the picture's own size; each step up adds a quarter of it. */
    public Heart_ToUp(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas, int size) {
        super(size <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * (4 + size) / 4,
                bitmap.getHeight() * (4 + size) / 4, true), heightOfCanvas, widthOfCanvas, true);
    }
}
