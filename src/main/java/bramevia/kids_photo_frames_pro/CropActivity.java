/*
 * Lets the user lay a movable shape over a photo and cut the photo to that shape. onCreate shows
 * the photo from SecondClass.photo, puts a touch-driven template view over it and opens a shape
 * dialog; picking a shape, there or through TemplateSelectDialog, sets the template picture and
 * the zero-based field position. onCropImageButton swaps in the matching border mask, snapshots
 * both views' drawing caches and blends them on a worker thread. CropHandler takes the result back
 * on the main thread, adds a DrawingPanel2 built from it, then stores DrawingPanel2.finalBit in
 * crop and finishes. Choosing list entry 0 starts MainActivity2 instead.
 */
package bramevia.kids_photo_frames_pro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CropActivity extends ActionBarActivity {
    private Matrix mMatrix = new Matrix();
    /**
     * Initial scale of the template's image matrix; onCreate applies it once with postScale, so a
     * shape starts at 80% of its size.
     */
    private float mScaleFactor = .8f;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mImageWidth, mImageHeight;
    public static final int MEDIA_GALLERY = 1;
    /**
     * Request code for TemplateSelectDialog; onActivityResult acts only on results carrying this
     * code and RESULT_OK.
     */
    public static final int TEMPLATE_SELECTION = 2;
    private int mScreenHeight, mScreenWidth;
    private int mTemplateWidth, mTemplateHeight;
    private static final int IMG_MAX_SIZE = 1000;
    private static final int IMG_MAX_SIZE_MDPI = 400;
    /**
     * Static copy of SecondClass.photo, taken in onCreate; the activity reads its size and shows
     * it in mImg.
     */
    public static Bitmap photoImg;
    private Bitmap templateImg;
    static ImageView mImg;
    /**
     * Static so the crop handler can dismiss the dialog that onCropImageButton showed.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Parallel to FACE_TEMPLATE_IMAGE by index, 16 entries each: index 0 is the free-hand entry,
     * index n from 1 to 15 is shape n. The adapter reads both arrays with the same position.
     */
    public static final String[] FACE_TEMPLATE_TEXT = {
	    "Crop with Hand", "Shape1", "Shape2", "Shape3","Shape4","Shape5",
	    "Shape6","Shape7","Shape8","Shape9","Shape10","Shape11","Shape12","Shape13",
	    "Shape14","Shape15"
    };
    public static final Integer[] FACE_TEMPLATE_IMAGE = {
	    R.mipmap.freecrop, R.mipmap.shape1, R.mipmap.shape2, R.mipmap.shape3, R.mipmap.shape4, R.mipmap.shape5, R.mipmap.shape6, R.mipmap.shape7,R.mipmap.shape8,R.mipmap.shape9,R.mipmap.shape10,R.mipmap.shape11,R.mipmap.shape12,R.mipmap.shape13,R.mipmap.shape14,R.mipmap.shape15
    };
    /**
     * Created in onCreate on the main thread, so messages posted from the crop thread are handled
     * on the main thread.
     */
    private CropHandler mCropHandler;
    private int mSelectedVersion;
    static ImageView mTemplateImg;
    DrawingPanel2 panel;
    Paint paint;
    Bitmap bitmap;
    WindowManager windowManager;
    /**
     * Message code the crop thread sends with the blended bitmap as obj.
     */
    public static final int DISPLAY_IMAGE = 3;
    static int width;
    static int height;
    static boolean cropallow;

    /**
     * Last blended result, kept in a static field after the handler receives it.
     */
    static Bitmap cropImg;
    /**
     * Size of the mainr container, captured in static fields right before the DrawingPanel2 is
     * constructed.
     */
    public static int panelW;
    public static int panelH;
    static DisplayMetrics dm;
    Drawable drawable1;
    RelativeLayout mainr;
    Dialog maindia;
    TextView tv;
    static int in;
    static ArrayList<Bitmap> bitarry = new ArrayList<Bitmap>();
    /**
     * Set from DrawingPanel2.finalBit just before the activity finishes.
     */
    static Bitmap crop;
    /**
     * Zero-based shape index, one less than the list row: row 3 gives 2, which onMaskapplied turns
     * into border_shape3. It starts at 0, so cropping without a choice uses border_shape1.
     */
    int position = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (resultCode == RESULT_OK && requestCode == TEMPLATE_SELECTION) {
	    // Expects the result Intent to carry a POSITION int extra; a missing Intent or extras
	    // bundle would fail here.
	    Bundle b = data.getExtras();
	    int pos = b.getInt("POSITION");
	    Bitmap templateImg = null;
	    // Row n from 1 to 15 loads shape n and sets position to n-1, e.g. row 15 loads shape15 and
	    // position 14.
	    switch (pos) {
	    case 0:
		// Free-hand: starts MainActivity2 but keeps this activity open; templateImg stays null, so
		// the method returns below without touching the template view.
		Intent freeHandCrop=new Intent(getApplicationContext(),MainActivity2.class);
		startActivity(freeHandCrop);
		break;
	    case 1:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape1);
		position = 0;
		break;
	    case 2:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape2);
		position = 1;
		break;
	    case 3:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape3);
		position = 2;
		break;
	    case 4:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape4);
		position = 3;
		break;
	    case 5:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape5);
		position = 4;
		break;
	    case 6:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape6);
		position = 5;
		break;
	    case 7:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape7);
		position = 6;
		break;
	    case 8:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape8);
		position = 7;
		break;
	    case 9:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape9);
		position = 8;
		break;
	    case 10:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape10);
		position = 9;
		break;
	    case 11:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape11);
		position = 10;
		break;
	    case 12:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape12);
		position = 11;
		break;
	    case 13:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape13);
		position = 12;
		break;
	    case 14:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape14);
		position = 13;
		break;
	    case 15:
		templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape15);
		position = 14;
		break;
	    default:
		templateImg = null;
	    }
	    // No template was chosen (free-hand crop or unknown position)
	    if (templateImg == null) {
		return;
	    }
	    mTemplateWidth = templateImg.getWidth();
	    mTemplateHeight = templateImg.getHeight();
	    // On a 320x480 screen the picked shape is forced to 100x100 pixels before it is shown.
	    if ((mScreenWidth == 320) && (mScreenHeight == 480)) {
		mTemplateWidth = 100;
		mTemplateHeight = 100;
		templateImg = Bitmap.createScaledBitmap(templateImg, mTemplateWidth, mTemplateHeight, true);
	    }
	    mTemplateImg.setImageBitmap(templateImg);
	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean ret = false;
	switch (item.getItemId()) {
	case (android.R.id.home):
	    onBackPressed();
	    ret = true;
	    break;
	default:
	    ret = super.onOptionsItemSelected(item);
	    break;
	}
	return ret;
    }

    /**
     * Opens the shape picker as a separate activity; its answer arrives in onActivityResult under
     * TEMPLATE_SELECTION.
     */
    public void onChangeTemplateButton(View v) {
	Intent intent = new Intent(this, TemplateSelectDialog.class);
	startActivityForResult(intent, TEMPLATE_SELECTION);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_crop);
	ActionBar actionBar = getSupportActionBar();
	actionBar.setDisplayHomeAsUpEnabled(true);
	mainr = (RelativeLayout) findViewById(R.id.mainr);
	mImg = (ImageView) findViewById(R.id.cp_img);
	RelativeLayout.LayoutParams lp;
	mTemplateImg = (ImageView) findViewById(R.id.cp_face_template);
	lp = new RelativeLayout.LayoutParams(mImg.getWidth(), mImg.getHeight());
	Matrix matrix = new Matrix();
	dm = getResources().getDisplayMetrics();
	width = dm.widthPixels;
	height = dm.heightPixels;
	// Touches on the template view go to MultiTouchListener2, which is how the shape is placed
	// over the photo.
	mTemplateImg.setOnTouchListener(new MultiTouchListener2());
	paint = new Paint();
	paint.setAlpha(255);
	DisplayMetrics displaymetrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	mScreenHeight = displaymetrics.heightPixels;
	mScreenWidth = displaymetrics.widthPixels;
	// shape1 is decoded here only for its size. Only on a 320x480 screen is it scaled to half of
	// 218x300, i.e. 109x150, and shown; elsewhere the template view keeps the picture its layout
	// gives it.
	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shape1);
	mTemplateWidth = bitmap.getWidth();
	mTemplateHeight = bitmap.getHeight();
	if ((mScreenWidth == 320) && (mScreenHeight == 480)) {
	    mTemplateWidth = 218;
	    mTemplateHeight = 300;
	    bitmap = Bitmap.createScaledBitmap(bitmap, mTemplateWidth / 2, mTemplateHeight / 2, true);
	    mTemplateImg.setImageBitmap(bitmap);
	}
	DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
	int screenWidth = metrics.widthPixels;
	int screenHeight = metrics.heightPixels;
	// SecondClass.photo must already be set when this activity starts; the size calls right after
	// would fail on null.
	photoImg = SecondClass.photo;
	mImageHeight = photoImg.getHeight();
	mImageWidth = photoImg.getWidth();
	mImg.setImageBitmap(photoImg);
	mMatrix.postScale(mScaleFactor, mScaleFactor);
	mTemplateImg.setImageMatrix(mMatrix);
	mCropHandler = new CropHandler(this);
	// The dialog lists every entry of the two template arrays; each click handler below closes it.
	maindia = new Dialog(this);
	maindia.setContentView(R.layout.select_dialog);
	maindia.setTitle("Choose shape to crop");
	ListView tempList = (ListView) maindia.findViewById(R.id.select_list);
	FaceTemplateListViewAdapter tempAdap = new FaceTemplateListViewAdapter(this, FACE_TEMPLATE_TEXT, FACE_TEMPLATE_IMAGE);
	tempList.setAdapter(tempAdap);
	tempList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bitmap templateImg;
		switch (position) {
		case 0:
		    Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape1);
		    startActivity(intent);
		    finish();
		    maindia.dismiss();
		    break;
		case 1:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape1);
		    maindia.dismiss();
		    // The click parameter is also called position, so the outer field has to be qualified
		    // to be set.
		    CropActivity.this.position = 0;
		    break;
		case 2:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape2);
		    maindia.dismiss();
		    CropActivity.this.position = 1;
		    break;
		case 3:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape3);
		    maindia.dismiss();
		    CropActivity.this.position = 2;
		    break;
		case 4:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape4);
		    maindia.dismiss();
		    CropActivity.this.position = 3;
		    break;
		case 5:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape5);
		    maindia.dismiss();
		    CropActivity.this.position = 4;
		    break;
		case 6:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape6);
		    maindia.dismiss();
		    CropActivity.this.position = 5;
		    break;
		case 7:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape7);
		    maindia.dismiss();
		    CropActivity.this.position = 6;
		    break;
		case 8:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape8);
		    maindia.dismiss();
		    CropActivity.this.position = 7;
		    break;
		case 9:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape9);
		    maindia.dismiss();
		    CropActivity.this.position = 8;
		    break;
		case 10:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape10);
		    maindia.dismiss();
		    CropActivity.this.position = 9;
		    break;
		case 11:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape11);
		    maindia.dismiss();
		    CropActivity.this.position = 10;
		    break;
		case 12:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape12);
		    maindia.dismiss();
		    CropActivity.this.position = 11;
		    break;
		case 13:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape13);
		    maindia.dismiss();
		    CropActivity.this.position = 12;
		    break;
		case 14:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape14);
		    maindia.dismiss();
		    CropActivity.this.position = 13;
		    break;
		case 15:
		    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.shape15);
		    maindia.dismiss();
		    CropActivity.this.position = 14;
		    break;
		default:
		    templateImg = null;
		}
		mTemplateWidth = templateImg.getWidth();
		mTemplateHeight = templateImg.getHeight();
		// Same small-screen rule as in onActivityResult: a 100x100 template on 320x480 displays.
		if ((mScreenWidth == 320) && (mScreenHeight == 480)) {
		    mTemplateWidth = 100;
		    mTemplateHeight = 100;
		    templateImg = Bitmap.createScaledBitmap(templateImg, mTemplateWidth, mTemplateHeight, true);
		}
		mTemplateImg.setImageBitmap(templateImg);
	    }
	});
	maindia.show();
    }

    /**
     * Starts a crop: shows a non-cancelable spinner, grabs the photo and mask views as bitmaps on
     * the main thread, then blends them on a worker thread.
     */
    public void onCropImageButton(View v) {
	cropallow = true;
	mProgressDialog = new ProgressDialog(v.getContext());
	mProgressDialog.setCancelable(false);
	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	mProgressDialog.setMessage("Cropping Image" + "\n" + "Please Wait.....");
	mProgressDialog.show();
	
	mImg.buildDrawingCache(true);
	// Must run before the template cache is built so the snapshot holds the border mask for the
	// current position and not the shape picked for display.
	onMaskapplied();
	mTemplateImg.setVisibility(View.INVISIBLE);
	mImg.setDrawingCacheEnabled(true);

	// The photo snapshot fixes the size of the result; the template snapshot is the mask.
	final Bitmap main_image = mImg.getDrawingCache(true);
	mTemplateImg.buildDrawingCache(true);
	mTemplateImg.setDrawingCacheEnabled(true);
	final Bitmap cut_image = mTemplateImg.getDrawingCache(true);

	Thread thread = new Thread(new Runnable() {

	    @Override
	    public void run() {
		// The result matches the photo view's snapshot in size. Both snapshots are drawn at (0,0),
		// so the mask lines up by each view's own top-left corner.
		Bitmap b3 = Bitmap.createBitmap(main_image.getWidth(), main_image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas(b3);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Keep only the image pixels covered by the mask shape
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);
		paint.setDither(true);
		canvas1.drawBitmap(main_image, 0, 0, null);
		// With DST_IN the photo pixel keeps its colour and is scaled by the mask's alpha. A mask
		// alpha of 0 clears the pixel, 255 keeps it whole, and 128 leaves it about half opaque.
		canvas1.drawBitmap(cut_image, 0, 0, paint);
		// The bitmap is passed to the main thread through the handler, because views may only be
		// changed there.
		mCropHandler.obtainMessage(DISPLAY_IMAGE, -1, -1, b3).sendToTarget();

	    }

	});
	thread.start();
    }

    /**
     * Maps position 0 to 14 onto border_shape1 to border_shape15, stores it in templateImg and
     * shows it in the template view. Any other value leaves the template as it was.
     */
    public void onMaskapplied() {
	if (position == 0) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape1);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 1) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape2);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 2) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape3);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 3) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape4);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 4) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape5);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 5) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape6);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 6) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape7);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 7) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape8);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 8) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape9);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 9) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape10);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 10) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape11);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 11) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape12);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 12) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape13);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 13) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape14);
	    mTemplateImg.setImageBitmap(templateImg);
	}
	if (position == 14) {
	    templateImg = BitmapFactory.decodeResource(getResources(), R.mipmap.border_shape15);
	    mTemplateImg.setImageBitmap(templateImg);
	}
    }

    /**
     * Inner class, so it reads the activity's fields directly; it is bound to the main thread
     * because onCreate creates it.
     */
    private class CropHandler extends Handler {
	WeakReference<CropActivity> mThisCA;

	CropHandler(CropActivity ca) {
	    mThisCA = new WeakReference<CropActivity>(ca);
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    CropActivity thisCA = mThisCA.get();
	    if (msg.what == DISPLAY_IMAGE) {
		// Ends the spinner shown by onCropImageButton before the result is displayed.
		mProgressDialog.dismiss();
		cropImg = (Bitmap) msg.obj;

		// The container size is recorded in the static panelW/panelH before the panel that shows
		// cropImg is created and added.
		panelW = mainr.getWidth();
		panelH = mainr.getHeight();
		panel = new DrawingPanel2(getApplicationContext(), cropImg);
		mainr.addView(panel);
		// The posted Runnable runs after work already queued on the main thread, so addView has
		// been issued by then. It then copies DrawingPanel2.finalBit into crop and closes the
		// activity.
		mainr.post(new Runnable() {

		    @Override
		    public void run() {
			cropallow = true;
			crop = DrawingPanel2.finalBit;
			finish();
		    }
		});
	    }
	}
    }

    /**
     * Adapter class for face template list item layout. Shows a face template
     * icon, and a text showing it's name.
     */

    private class FaceTemplateListViewAdapter extends BaseAdapter {

	private Context mmContext;
	private String[] mmTypes;
	private Integer[] mmImages;
	private LayoutInflater layoutInflator;

	/**
	 * types and images are parallel arrays; row i shows types[i] with the image resource
	 * images[i].
	 */
	public FaceTemplateListViewAdapter(Context context, String[] types, Integer[] images) {
	    mmContext = context;
	    mmTypes = types;
	    mmImages = images;
	}

	@Override
	public int getCount() {
	    // The row count comes from the text array, so the image array must be at least as long.
	    return mmTypes.length;
	}

	@Override
	public Object getItem(int position) {
	    // The click listener works from the row position alone, so neither item objects nor ids
	    // are used.
	    return null;
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Each call inflates a new row and ignores convertView, so rows are never reused.
	    layoutInflator = (LayoutInflater) mmContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View listItem = layoutInflator.inflate(R.layout.face_template_listivew_layout, parent, false);
	    TextView textView = (TextView) listItem.findViewById(R.id.ft_face_template_label);
	    ImageView imageView = (ImageView) listItem.findViewById(R.id.ft_face_template_image);
	    textView.setText(mmTypes[position]);
	    imageView.setImageResource(mmImages[position]);
	    return listItem;
	}

    }

}
