/*
 * Turns raw touches on an ImageView into changes of its image matrix. Each gesture starts from a
 * saved copy of the matrix, and each move rebuilds the matrix from that copy, so changes are not
 * compounded from event to event. One finger drags by its offset from the down point. A second
 * finger switches to scaling about the two fingers' midpoint, by the ratio of their current
 * spacing to their starting spacing. Lifting one finger rebases the drag onto the finger that
 * remains.
 */
package bramevia.kids_photo_frames_pro;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of an ImageView with ScaleType.MATRIX under one finger and scales it under
 * two, by changing its image matrix.
 */
public class MultiTouchListener2 implements View.OnTouchListener {
    private final Matrix start = new Matrix();
    private final PointF down = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private boolean pinching;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start.set(view.getImageMatrix());
                down.set(event.getX(), event.getY());
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Fingers closer than 10 pixels do not start a pinch. This keeps startSpacing away
                // from tiny values that would make the scale jump.
                if (startSpacing > 10f) {
                    start.set(view.getImageMatrix());
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = new Matrix(start);
                if (pinching) {
                    // For example, fingers 100 px apart at the start and 150 px apart now give a
                    // scale of 1.5 about mid.
                    float scale = spacing(event) / startSpacing;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                } else {
                    matrix.postTranslate(event.getX() - down.x, event.getY() - down.y);
                }
                view.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen drags on from where the picture is now.
                pinching = false;
                start.set(view.getImageMatrix());
                // With two fingers down, the remaining finger is index 1 when index 0 lifts, and
                // index 0 otherwise.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                down.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        // Consuming every event keeps the later MOVE and POINTER events coming to this listener.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
