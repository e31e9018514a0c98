/*
 * A freehand crop view that draws the shared scaled photo and lets the user trace an outline over
 * it with a finger. Each touch event adds a point to the static points list, and onDraw redraws
 * the photo with a red dashed curve through those points. The outline closes when the finger
 * returns near the first point, or when it lifts elsewhere after more than 12 points. Closing
 * fills the outline as a mask, keeps only the photo pixels inside it, and shows the result in a
 * dialog whose two buttons finish the activity.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class SomeView extends ImageView implements View.OnTouchListener {

	/**
	 * Set here but never read by the shown code.
	 */
	int DIST = 2;
	Context mContext;
	boolean flgPathDraw = true;
	/**
	 * Static, so other screens can read it after the activity finishes; the dialog buttons set it
	 * true or false.
	 */
	static boolean starting;
	static int in;
	/**
	 * The photo drawn under the outline; each constructor, onMeasure and onSizeChanged reload it
	 * from MainActivity2.scaledBitmap.
	 */
	static Bitmap bitmap;			  
	static Bitmap bitmap2;			  
	/**
	 * The cut-out image from the last closed outline, kept static so it outlives this view.
	 */
	static Bitmap resultingBitmap;	  
	private Paint paint;

	Point mfirstpoint = null;
	boolean bfirstpoint = false;
	ImageView image;
	TextView text;
	Point mlastpoint = null;
	/**
	 * Static and shared by every instance; each constructor replaces it with a new empty list, so
	 * building a second view discards the first view's outline.
	 */
	public static List<Point> points;
	int width, height;

	@SuppressLint("ClickableViewAccessibility")
	public SomeView(Context context) {  
		super(context);
		bitmap  = MainActivity2.scaledBitmap;
		mContext = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.STROKE);
		// Dash pattern of 10 px drawn, 20 px gap, used for the photo draw and for the outline.
		this.paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		this.paint.setStrokeWidth(5);
		this.paint.setColor(Color.RED);
		this.setOnTouchListener(this);
		points = new ArrayList<Point>();
		bfirstpoint = false;

	}


	@SuppressLint("ClickableViewAccessibility")
	public SomeView(Context context, AttributeSet attributes) {
		super(context, attributes);
		mContext = context;
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		bitmap=MainActivity2.scaledBitmap;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		this.paint.setStrokeWidth(5);
		this.paint.setColor(Color.RED);
	
		this.setOnTouchListener(this);
		points = new ArrayList<Point>();
		bfirstpoint = false;

	}

	// true when first lies within 3 px of current and enough points were drawn
	private boolean comparepoint(Point first, Point current) {
		int left_x = (current.x - 3);
		int up_y = (current.y - 3);
		int right_x = (current.x + 3);
		int down_y = (current.y + 3);

		if ((left_x < first.x && first.x < right_x)
				&& (up_y < first.y && first.y < down_y)) {
			
			if (points.size() >= 10) {
				return true;
			} else
				return false;

		} else
			return false;
	}

	private void finishFunction() {
		Activity a = (Activity) getContext();
		a.finish();
	}
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, paint);
		boolean first = true;
		Path path = new Path();
		for (int i = 0; i < SomeView.points.size(); i = i + 2) {
			Point point = points.get(i);
			if (first) {
				first = false;
				path.moveTo(point.x, point.y);
			} else if (i < points.size() - 1) {
				Point next = points.get(i + 1);
				path.quadTo(point.x, point.y, next.x, next.y);
			} else {
				mlastpoint = points.get(i);
				path.lineTo(point.x, point.y);
			}
		}
		canvas.drawPath(path, this.paint);

	}
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   bitmap =MainActivity2.scaledBitmap;
		    int measuredWidth = bitmap.getWidth();
		    int measuredHeight = bitmap.getHeight();
		 setMeasuredDimension(measuredWidth, measuredHeight);
		 }
		 @Override
		 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			 bitmap =MainActivity2.scaledBitmap;
		        int height;
		        int width;
		         width=bitmap.getWidth();
				 height=bitmap.getHeight();
		 
		        // Forwards the bitmap's size instead of the w and h values it was given.
		        super.onSizeChanged(width, height, oldw, oldh);
		    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Point point = new Point();
		point.x = (int) event.getX();
		point.y = (int) event.getY();

		// Becomes false once an outline closes, so later touches add no points but still redraw
		// and are still checked on ACTION_UP.
		if (flgPathDraw) {

			if (bfirstpoint) {

				if (comparepoint(mfirstpoint, point)) {
					// Re-adds the first point so the mask path ends where it began.
					SomeView.points.add(mfirstpoint);
					flgPathDraw = false;
					Dialog d = new Dialog(mContext);
					d.setContentView(R.layout.image_dialog);
					d.setTitle("Cropped Image");

					bitmap2=MainActivity2.scaledBitmap;
					resultingBitmap = Bitmap.createBitmap(bitmap2.getWidth(),
							bitmap2.getHeight(), bitmap2.getConfig());
					Canvas mCanvas = new Canvas(resultingBitmap);

					Paint paint = new Paint();
					paint.setAntiAlias(true);

					Path mPath = new Path();
					// No moveTo comes first, so the path starts at the origin (0,0) and runs a
					// line to the first traced point.
					for (int i = 0; i < SomeView.points.size(); i++) {
						mPath.lineTo(SomeView.points.get(i).x,
								SomeView.points.get(i).y);
					}

					// The default paint style is FILL, so this paints the area inside the outline
					// as an opaque mask on the empty bitmap.
					mCanvas.drawPath(mPath, paint);
					// SRC_IN keeps the photo's pixels only where the mask already has alpha,
					// leaving everything outside the outline transparent.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					mCanvas.drawBitmap(bitmap2, 0, 0, paint);

					ImageView image = (ImageView) d
							.findViewById(R.id.imageview);
					Button done = (Button) d.findViewById(R.id.cancell);
					Button cancell = (Button) d.findViewById(R.id.okk);
					image.setImageBitmap(resultingBitmap);

					// Unlike the ACTION_UP path, this dialog can't be dismissed with the back key.
					d.setCancelable(false);
					done.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									MainActivity2.class);
							finishFunction();
							mContext.startActivity(intent);
						}
					});

					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							starting = true;
							finishFunction();
						}
					});

					d.show();

				} else {
					SomeView.points.add(point);
				}

			} else {
				SomeView.points.add(point);
			}

			// Runs after the first add, so the first point is both stored in the list and kept as
			// the target that closes the outline.
			if (!bfirstpoint) {
				mfirstpoint = point;
				bfirstpoint = true;
			}
		}

		invalidate();
		Log.e("Hi  ==>", "Size: " + point.x + " " + point.y);

		if (event.getAction() == MotionEvent.ACTION_UP) {
			mlastpoint = point;

			// Runs only when the outline has not been closed and more than 12 points exist.
			if (flgPathDraw && SomeView.points.size() > 12) {
				// Closes the outline when the lift is not within 2 px of the start, because a lift
				// near the start would already have closed it in the branch above.
				if (!this.comparepoint(mfirstpoint, mlastpoint)) {
					flgPathDraw = false;
					SomeView.points.add(mfirstpoint);

					Dialog d = new Dialog(getContext());
					d.setContentView(R.layout.image_dialog);
					d.setTitle("Cropped Image");

					

					bitmap2=MainActivity2.scaledBitmap;

					// create a new bitmap masked by the points on the canvas

					resultingBitmap = Bitmap.createBitmap(bitmap2.getWidth(),
							bitmap2.getHeight(), bitmap2.getConfig());
					Canvas mCanvas = new Canvas(resultingBitmap);

					Paint paint = new Paint();
					paint.setAntiAlias(true);

					Path mPath = new Path();
					for (int i = 0; i < SomeView.points.size(); i++) {
						mPath.lineTo(SomeView.points.get(i).x,
								SomeView.points.get(i).y);
					}

					mCanvas.drawPath(mPath, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					mCanvas.drawBitmap(bitmap2, 0, 0, paint);

					ImageView image = (ImageView) d
							.findViewById(R.id.imageview);
					Button done = (Button) d.findViewById(R.id.cancell);
					Button cancell = (Button) d.findViewById(R.id.okk);

					image.setImageBitmap(resultingBitmap);

					d.setCancelable(true);
					done.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							starting = false;
							Intent intent = new Intent(mContext,
									MainActivity2.class);
							finishFunction(); 
							mContext.startActivity(intent);

						}
					});

					cancell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							starting = true;
							finishFunction();
						}
					});

					d.show();

				}
			}
		}

		// Consuming every event keeps the move and up events of the gesture coming to this
		// listener.
		return true;
	}

}
