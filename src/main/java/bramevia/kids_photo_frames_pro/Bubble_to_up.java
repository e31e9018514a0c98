/*
 * A rising Sprite; its constructor passes the canvas height before the width.
 */
package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class Bubble_to_up extends Sprite {
    public Bubble_to_up(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas) {
        super(bitmap, heightOfCanvas, widthOfCanvas, true);
    }
}
