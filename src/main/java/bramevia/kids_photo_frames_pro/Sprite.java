package bramevia.kids_photo_frames_pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One wallpaper sprite: a bitmap that falls down or rises up across the canvas at a random speed
 * of its own, and that can be drawn toward a touch point.
 */
public class Sprite {
    private static final Random RANDOM = new Random();
    private final Bitmap bitmap;
    private final int heightOfCanvas;
    private final int widthOfCanvas;
    private final boolean rising;
    private float x;
    private float y;
    private float speed;
    private float swayPhase;
    private boolean touched;

    Sprite(Bitmap bitmap, int heightOfCanvas, int widthOfCanvas, boolean rising) {
        this.bitmap = bitmap;
        this.heightOfCanvas = heightOfCanvas;
        this.widthOfCanvas = widthOfCanvas;
        this.rising = rising;
        setCount();
    }

    /** Sends the sprite back to a fresh random start just outside its edge. */
    public void setCount() {
        x = RANDOM.nextInt(Math.max(1, widthOfCanvas - bitmap.getWidth()));
        y = rising ? heightOfCanvas : -bitmap.getHeight();
        speed = 2 + RANDOM.nextInt(5);
        swayPhase = RANDOM.nextFloat() * 6.28f;
        touched = false;
    }

    /** Moves one step down, or up for a rising sprite; with sway it drifts sideways as well. */
    public void handleFalling(boolean sway) {
        y += rising ? -speed : speed;
        if (sway) {
            x += (float) Math.sin(swayPhase + y / 40f) * 2f;
        }
        if (y > heightOfCanvas || y < -bitmap.getHeight()
                || x > widthOfCanvas || x < -bitmap.getWidth()) {
            setCount();
        }
    }

    /** Moves one step toward the touch point; once there, the sprite is no longer touched. */
    public void handleTouched(float touchX, float touchY) {
        float dx = touchX - bitmap.getWidth() / 2f - x;
        float dy = touchY - bitmap.getHeight() / 2f - y;
        float distance = (float) Math.hypot(dx, dy);
        float step = speed * 2;
        if (distance <= step) {
            x += dx;
            y += dy;
            touched = false;
        } else {
            x += dx / distance * step;
            y += dy / distance * step;
        }
    }

    public void drawLeaf(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
