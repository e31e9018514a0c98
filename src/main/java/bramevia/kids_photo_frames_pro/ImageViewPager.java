/*
 * Shows the pictures listed in New_Gallery.paths as swipeable pages, opening on the page given by
 * the launching intent. A button watermarks the full-size picture on the current page, stores it
 * in the media store and offers it through a share chooser. The menu returns to New_Gallery,
 * deletes the current picture after confirmation, or hands it to Kids_Photo_Frames_Service as its
 * background and opens the live wallpaper picker. Every path back to the gallery starts a new
 * New_Gallery and finishes this activity, and all actions rely on New_Gallery's static lists
 * matching the pager's order.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ImageViewPager extends ActionBarActivity{

	ViewPager viewpager;
	Bitmap bitmap;
	int width, height;
	ImageView imageView;
	int position;
	AlertDialog.Builder alertDialog;
	Drawable drawable;
	Point watermarkPoint;
	/**
	 * Static, so the last watermarked picture outlives this activity instance; each tap of the set
	 * button replaces it.
	 */
	static Bitmap watermarkedBitmap;
	DisplayMetrics metrics;

	/**
	 * Decodes a file as a downsampled thumbnail for a pager page, or returns null if opening or
	 * reading the file throws an IOException.
	 */
	private Bitmap decodeFile(File f){
		Bitmap b = null;

		int IMAGE_MAX_SIZE = 300;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image size into o, without allocating pixels.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Halve the sample size while both sides stay at least IMAGE_MAX_SIZE
			int scale = 1;
			// Example: 1280x960 gives 640 and 480 (both at least 300), so scale becomes 2; then
			// 320 and 240 fails, so the page is decoded at scale 2 as 640x480.
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {}
		return b;
	}

	/**
	 * Holds the bitmap decoded last in onCreate's loop.
	 */
	static Bitmap myBitmap;
	ImageButton set;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Goes back by starting a fresh gallery rather than relying on the back stack alone.
		startActivity(new Intent(getApplicationContext(), New_Gallery.class));
		finish();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Saved Pics");
		
		setContentView(R.layout.view_pager);
		set   = (ImageButton) findViewById(R.id.setwall);

		metrics = this.getApplicationContext().getResources().getDisplayMetrics();

		width  = metrics.widthPixels;
		height = metrics.heightPixels;

		watermarkPoint = new Point();
		// Setting point of placement
		watermarkPoint.set((int)(width / 1.2), (int)(height / 1.2));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent i = getIntent();
		Bundle myBundle = i.getExtras();
		// Bundle.getInt returns 0 when the key is absent, so the pager then opens on its first
		// page.
		position = myBundle.getInt("position");

		List<ImageView> image = new ArrayList<ImageView>();

		// Every picture is decoded up front, so all page bitmaps stay in memory together while the
		// activity lives.
		for (int j=0;j<New_Gallery.paths.size();j++) {

			imageView       = new ImageView(this);
			File imgFile    = new File(New_Gallery.paths.get(j));
			myBitmap        = decodeFile(imgFile);
			imageView.setImageBitmap(myBitmap);
			imageView.setScaleType(ScaleType.FIT_XY);
			image.add(imageView);
		}

		// The swipe hint is shown only when there is a second page to swipe to.
		if(image.size()>=2) {
			Toast more = Toast.makeText(getApplicationContext(), "To change frame swipe horizontally", Toast.LENGTH_LONG);
			more.setGravity(Gravity.BOTTOM, 0, 150);
			more.show();
		}

		ImagePagerAdapter adapter = new ImagePagerAdapter(image);
		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(position);

		set.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				int currentItem = viewpager.getCurrentItem();
				// Decodes the original file at full resolution, not the thumbnail shown on the
				// page.
				Bitmap image = BitmapFactory.decodeFile(New_Gallery.paths.get(currentItem));

				watermarkedBitmap = waterMark(image, "Example Studio", watermarkPoint, Color.BLACK, 90, 15, true);

				// insertImage saves the watermarked bitmap into the media store and returns a
				// content URI string, which becomes the shared stream.
				String pathofBmp = Images.Media.insertImage(getContentResolver(), watermarkedBitmap,"Kids Photo Frames Pro", null);
				Uri bmpUri = Uri.parse(pathofBmp);

				// Create the share intent and start the share activity
				final Intent share = new Intent(Intent.ACTION_SEND);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				share.setType("image/png");
				share.putExtra(Intent.EXTRA_SUBJECT, "You will definitely have Good Images");
				share.putExtra(Intent.EXTRA_STREAM, bmpUri);

				startActivity(Intent.createChooser(share, "Send Image via"));

			}
		});

	}


	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.camimage, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("NewApi") @SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			startActivity(new Intent(getApplicationContext(), New_Gallery.class));
			finish();
			break;

		case R.id.delete: 
		{
			alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Delete...");
			alertDialog.setMessage("Are you sure you want to delete this file permanently?");
			alertDialog.setIcon(android.R.drawable.ic_delete);
			// The YES label sits on the negative button, so the delete runs from that button and
			// NO only closes the dialog.
			alertDialog.setNegativeButton("YES",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();

					// Deletes the picture on screen, which a swipe may have changed.
					position = viewpager.getCurrentItem();
					// Indexes listFile with the pager position, so listFile must list files in the
					// same order as paths, from which the pages were built.
					File file = new File(New_Gallery.listFile[position].getAbsolutePath());
					file.delete();

					// The scan broadcast lets the media store notice that the file is gone.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.fromFile(New_Gallery.listFile[position])));

					// Refreshes the gallery's shared adapter and grid before a new gallery is
					// started.
					New_Gallery.imageAdapter.notifyDataSetChanged();
					New_Gallery.imagegrid.setAdapter(New_Gallery.imageAdapter);

					startActivity(new Intent(getApplicationContext(), New_Gallery.class));
					finish();


				}
			});
			alertDialog.setPositiveButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();

				}
			});

			alertDialog.show();
		}

		break;

		case R.id.share:
		{
			// Setting the current image as the live wallpaper background

			int currentItem = viewpager.getCurrentItem();
			Bitmap image = BitmapFactory.decodeFile(New_Gallery.paths.get(currentItem));

			try {

				// If decoding failed, image is null and this throws. The catch below
				// swallows it and bgBitmap keeps its previous value.
				bitmap = Bitmap.createBitmap (image.getWidth() , image.getHeight(), Bitmap.Config.ARGB_8888);
				// Draws the decoded picture onto an ARGB_8888 copy stored in the bitmap field.
				Canvas canvas = new Canvas (bitmap);
				drawable = new BitmapDrawable(image);
				drawable.setBounds (0, 0, image.getWidth(), image.getHeight());
				drawable.draw (canvas);

				// setting bitmap here.
				Kids_Photo_Frames_Service.bgBitmap        = image;

			} catch (Exception ignored) {}

			Intent i = new Intent(); 
			// From Jelly Bean on, the intent names this app's wallpaper service so its preview
			// opens directly; older versions only open the general chooser, with a custom toast
			// shown over it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER); 
				String pkg = Kids_Photo_Frames_Service.class.getPackage().getName();
				String cls = Kids_Photo_Frames_Service.class.getCanonicalName();
				i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls)); 
			}
			else {
				//for lower api versions.
				i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.photo_toast,
						(ViewGroup) findViewById(R.id.custom_toast_layout));
				Toast toast = new Toast(getApplicationContext());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setView(view);
				toast.show();  	

			}
			startActivityForResult(i, 0);
		} 

		break;
		}
		// All handled cases, as well as unhandled ones, finish by returning the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns a new bitmap the same size and config as src, with the text drawn twice at location:
	 * first a white 2-pixel stroke, then a black bold fill over it, giving outlined text.
	 */
	public Bitmap waterMark(Bitmap src, String watermark, Point location, int textColor, int alpha, int size,boolean underline) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, src.getConfig());
		Canvas canvas = new Canvas(result);

		Paint borderpaint = new Paint();

		borderpaint.setARGB(255, 255, 255, 255);     // Border color white
		borderpaint.setTextSize(size);
		borderpaint.setTypeface(Typeface.DEFAULT_BOLD);  // Border Typeface bold
		borderpaint.setStyle(Paint.Style.STROKE);
		borderpaint.setStrokeWidth(2);

		Paint textpaint = new Paint();
		textpaint.setARGB(255, 0, 0, 0);              // Text color black
		textpaint.setTextSize(size);
		textpaint.setUnderlineText(underline);        // Underline text under content
		textpaint.setTypeface(Typeface.DEFAULT_BOLD); // Text Typeface bold


		canvas.drawBitmap(src, 0, 0, null);
		// location.y is the text baseline, so the glyphs extend upward from that point.
		canvas.drawText(watermark, location.x, location.y, borderpaint);
		canvas.drawText(watermark, location.x, location.y, textpaint);

		return result;
	}
}
