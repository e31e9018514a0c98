/*
 * A falling Sprite; its constructor passes the canvas height before the width.
 */
package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class BearsFalling extends Sprite {
    public BearsFalling(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas) {
        super(bitmap, heightOfCanvas, widthOfCanvas, false);
    }
}
