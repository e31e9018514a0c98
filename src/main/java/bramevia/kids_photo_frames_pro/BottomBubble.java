/*
 * A rising Sprite; its constructor passes the canvas height before the width to Sprite.
 */
package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class BottomBubble extends Sprite {
    public BottomBubble(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas) {
        super(bitmap, heightOfCanvas, widthOfCanvas, true);
    }
}
