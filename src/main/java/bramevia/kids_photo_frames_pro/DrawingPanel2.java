/*
 * A touch drawing view that paints finger strokes over a picture and keeps the result in a bitmap
 * readable through the static finalBit. onTouch shifts each event up by mid_distance and passes
 * down, move and up events to touch_start, touch_move and touch_up. Those methods build a smoothed
 * Path for each stroke and record it in paths with its color and width. onDraw repaints the
 * picture onto transparentBitmap, replays every recorded path on top, then shows that bitmap.
 * onDraw also invalidates itself, so this repeats every frame. touch_up needs onSizeChanged to
 * have run first, because only onSizeChanged binds mCanvas to baseBitmap.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingPanel2 extends View implements View.OnTouchListener {

    public static Bitmap finalBit;
    /**
     * dx and dy are absolute values, so a zero tolerance lets the check in touch_move pass on
     * every move event and no movement is skipped.
     */
    private static final float TOUCH_TOLERANCE = 0;
    Paint paint = new Paint();
    /**
     * Subtracted from y only in onTouch; x is used as reported.
     */
    int mid_distance = 120; // distance between finger and path.
    static int undo = 0;
    //Line variables
    private float mX, mY;
    private Path mPath, mPath1;
    private Paint mPaint;
    //paint object
    private Paint paint1, paint11;
    /**
     * Entries hold the Path objects themselves, so a stroke still being extended through mPath is
     * redrawn with its latest points on each onDraw pass.
     */
    private ArrayList<PathPoints> paths = new ArrayList<PathPoints>();
    private ArrayList<PathPoints> undonePaths = new ArrayList<PathPoints>();
    // bitmaps
    private Bitmap transparentBitmap;
    Bitmap baseBitmap, frameBitmap;
    private Paint mBitmapPaint;
    //Canvas
    private Canvas mCanvas, frameCanvas;
    private Canvas transparentCanvas;
    private int x, y;
    private int color = Color.RED;
    private boolean isTouched = false;
    private String textToDraw = null;
    private boolean isTextModeOn = false;
    float rawX = 0, rawY = 0;
    float lastRawX = 0, lastRawY = 0;
    private int mRevealSize = 20 /* brush size */;
    private ArrayList<Integer> strokeEvents = new ArrayList<Integer>();
    private ArrayList<Integer> undoneStrokeEvents = new ArrayList<Integer>();
    @SuppressLint("ClickableViewAccessibility")
    public DrawingPanel2(Context context, Bitmap pic) {
        super(context);
        baseBitmap = pic;
        frameBitmap = pic;
        setFocusable(true);
        setFocusableInTouchMode(true);

        this.setOnTouchListener(this);
        mBitmapPaint = new Paint();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mRevealSize);
        mPaint.setTextSize(30); // font size for text mode.
        transparentCanvas = new Canvas();
        // Sized to the picture, not the view, and ARGB_8888 so it has an alpha channel; onDraw
        // composes everything here before showing it.
        transparentBitmap = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.ARGB_8888);
        transparentCanvas.setBitmap(transparentBitmap); // draws on transparent background .
        mPath = new Path();
        mPath1 = new Path();
        // Seed entry sharing mPath; touch_start reuses this same Path for the first stroke until
        // touch_up swaps in a new one.
        paths.add(new PathPoints(mPath, color, false, mRevealSize));
        mCanvas = new Canvas();
        frameCanvas = new Canvas();
        // finalBit holds a reference to the bitmap onDraw keeps writing into, not a copy, so
        // readers see later strokes as well.
        finalBit = transparentBitmap;
        invalidate();
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The previous point is the control point and the midpoint is the end point. From
            // (10,10) to (20,30), the path curves to (15,20), guided by (10,10). This smooths
            // corners, and it leaves the path half a step behind the finger until touch_up.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mPath1.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mPath1.reset();
        mPath1.moveTo(x, y);
        mX = x;
        mY = y;
        paths.add(new PathPoints(mPath, color, false, mRevealSize));

    }

    private void touch_up() {
        // lineTo closes the half-step gap left by touch_move's midpoint ends; the stroke is then
        // drawn through mCanvas into baseBitmap, so it becomes part of the picture itself.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        // The entry added in touch_start keeps the finished Path; a fresh object here stops the
        // next stroke from extending it.
        mPath = new Path();
        mPath1.lineTo(mX, mY);
        mCanvas.drawPath(mPath1, mPaint);
        mPath1 = new Path();
    }

    public void completeDraw() {
        finalBit = transparentBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Requesting another frame from inside onDraw keeps the view redrawing continuously, not
        // only after touches.
        invalidate();
        // Repainting the picture first means each pass starts from the picture, and all recorded
        // paths are then stamped over it in list order.
        transparentCanvas.drawBitmap(baseBitmap, 0, 0, mBitmapPaint);
        transparentCanvas.drawBitmap(frameBitmap, 0, 0, mBitmapPaint);
        for (PathPoints points : paths) {
            // mPaint is shared by all entries, so its color and width are reset from each entry
            // before drawing.
            mPaint.setColor(points.getColor());
            mPaint.setStrokeWidth(points.getSeekValue());
            Log.v("", "Color code : " + points.getColor());
            // Text goes only to the view canvas, so it never reaches transparentBitmap or finalBit.
            if (points.isTextToDraw()) {
                canvas.drawText(points.textToDraw, points.x, points.y, mPaint);
            } else {
                transparentCanvas.drawPath(points.getPath(), mPaint);
            }
        }
        // Shown once this pass's strokes are added, so the stroke in progress appears.
        canvas.drawBitmap(transparentBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ratios only decide whether to copy: createScaledBitmap gets the bitmap's own size,
        // so the size never changes. With a 1080x1920 view over a 1000x1000 picture, the ratios
        // are 1.08-10 = -8.92 and 1.92-10 = -8.08. The first is not larger, so no copy is made.
        float widthRatio = (w * 1.0f) / baseBitmap.getWidth() - 10;
        float heightRatio = (h * 1.0f) / baseBitmap.getHeight() - 10;
        if (widthRatio > heightRatio)
            baseBitmap = Bitmap.createScaledBitmap(baseBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), true);
        float widthRatio1 = (w * 1.0f) / frameBitmap.getWidth() - 10;
        float heightRatio1 = (h * 1.0f) / frameBitmap.getHeight() - 10;
        if (widthRatio1 > heightRatio1)
            frameBitmap = Bitmap.createScaledBitmap(frameBitmap, frameBitmap.getWidth(), frameBitmap.getHeight(), true);
        frameCanvas.setBitmap(frameBitmap);
        mCanvas.setBitmap(baseBitmap);
    }

    /**
     * One drawable record: either a Path with color and stroke width, or text placed at integer
     * x,y; isTextToDraw picks which one onDraw uses.
     */
    class PathPoints {

        String textToDraw;
        int x;
        int y;
        private Path path;
        private int color;
        private boolean isTextToDraw;
        private int mRevealSize = 20;

        public PathPoints(int color, String textToDraw, boolean isText, int x, int y, int mSize) {
            this.color = color;
            this.textToDraw = textToDraw;
            this.isTextToDraw = isText;
            this.x = x;
            this.y = y;
            mRevealSize = mSize;
        }

        public PathPoints(Path path, int color, boolean isTextToDraw, int mSize) {
            this.path = path;
            this.color = color;
            this.isTextToDraw = isTextToDraw;
            mRevealSize = mSize;
        }

        public int getColor() {
            return color;
        }

        public Path getPath() {
            return path;
        }

        public int getSeekValue() {
            return mRevealSize;
        }


        /**
         * Also sets the panel's shared mPaint width, which onDraw overwrites per entry on the next
         * pass.
         */
        public void setSeekValue(int value, CropActivity cropActivity) {
            mRevealSize = value;
            mPaint.setStrokeWidth(mRevealSize);

        }

        public String getTextToDraw() {
            return textToDraw;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public boolean isTextToDraw() {
            return isTextToDraw;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public void setTextToDraw(boolean isTextTODraw) {
            this.isTextToDraw = isTextTODraw;
        }

        public void setTextToDraw(String text) {
            textToDraw = text;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        isTouched = true;
        float x = event.getX();
        // Only this shifted y feeds the path; rawY and lastRawY below keep the unshifted
        // coordinate.
        float y = event.getY() - mid_distance;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (!isTextModeOn) {
                    touch_start(x, y);
                    // One entry per stroke.
                    strokeEvents.add(1);
                    rawX = event.getX();
                    rawY = event.getY();
                    lastRawX = event.getX();
                    lastRawY = event.getY();
                    invalidate();

                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isTextModeOn) {
                    touch_move(x, y);
                    rawX = event.getX();
                    rawY = event.getY();
                    lastRawX = event.getX();
                    lastRawY = event.getY();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isTextModeOn) {
                    touch_up();
                    invalidate();
                } else {
                    invalidate();
                }
                break;
        }

        // Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN; in
        // text mode they only trigger a redraw.
        return true;
    }

}
