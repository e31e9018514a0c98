/*
 * A wallpaper sprite that falls down the canvas with its bitmap at its own size.
 */
package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;

public class Snow_Particles extends Sprite {
    public Snow_Particles(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas) {
        // Passing false makes it fall rather than rise.
        super(bitmap, heightOfCanvas, widthOfCanvas, false);
    }
}
