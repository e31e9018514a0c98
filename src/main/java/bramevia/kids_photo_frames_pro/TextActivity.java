/*
 * Lets the user type a line of text and style it with a font, a color and a size, all shown live
 * in a preview TextView. It then renders the text into a bitmap placed as a movable ImageView on
 * SecondClass.relativeview. onCreate wires four buttons: two open the same text prompt, which is
 * also shown once at start; one toggles a font list whose adapter draws each name in its own
 * typeface; one opens an AmbilWarnaDialog color picker; and one opens a SeekBar size dialog whose
 * value is kept in the "seek" preference. The chosen styling lives in the fields sometext, mFont,
 * textcolor and textsize, which the confirm menu item reads to draw the bitmap. Confirming also
 * clears "seek" and may show a tip dialog that keeps appearing until its checkbox sets
 * "show_dialog2" to false in the same preferences file.
 */
package bramevia.kids_photo_frames_pro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class TextActivity extends ActionBarActivity{
    Button alertstyle,alertview,alertcolor,alertsize;
    int lastColor;
    TextView alerttextview;
    /**
     * Typeface chosen in the font list and read when drawing the bitmap; it stays null until a
     * font is picked, and Paint.setTypeface(null) then leaves the paint on the default typeface.
     */
    Typeface mFont;
    ListView fontList;
    /**
     * Static; a new ImageView is assigned on every press of the confirm item, even when the text
     * is empty and the view is never added to the layout.
     */
    static ImageView textimage;
    /**
     * Preview text size in sp, updated by the size SeekBar; the bitmap is drawn at this value plus
     * 5 sp, and it stays 50 until the bar is moved.
     */
    int textsize = 50;
    /**
     * Static; holds the last text rendered by the confirm item, sized to fit that text exactly.
     */
    static Bitmap image_bitmap;
    /**
     * Text from the last accepted prompt; while it is empty the confirm item only shows a toast.
     */
    String sometext = "";
    RelativeLayout.LayoutParams lParams;
    /**
     * Color the bitmap is drawn with; only the picker's OK sets it, so it stays black unless a
     * color was picked.
     */
    int textcolor = Color.BLACK;
    /**
     * Counts style-button presses; starting at 2 (even) makes the first press show the list: 2
     * shows it and becomes 3, then 3 hides it and becomes 4.
     */
    int fontListPresses = 2;
    SharedPreferences pref;
    Bitmap b1;
    Bitmap testB;

    /**
     * Shared preferences file holding the size bar's "seek" value and the tip's "show_dialog2"
     * flag.
     */
    public final String PREFERENCE_NAME = "MyPreference";
    public final String PREFERENCE_NAME1 = "oncreate";

    /**
     * Font list labels; each name's index is the position that the click switch and the adapter
     * switch map to a typeface, so the order and both switches must change together.
     */
    String[] fontValues = {

            "Hawkeye", "Chelives", "Kingthings Christmas", "NorthFace",
            "MonoSpace", "Bold", "Serif"
    };

    /**
     * Changes only the preview color; the color used for the bitmap is stored separately in
     * textcolor by the picker's OK handler.
     */
    public void colorChanged(int color) {
        alerttextview.setTextColor(color);
    }
    /**
     * Plays the bottom-in/top-out transition after the normal back handling; the action-bar up
     * arrow is routed here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_in,R.anim.top_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle("Enter Text");
        alerttextview = (TextView) findViewById(R.id.textalertview);
        alertcolor = (Button) findViewById(R.id.coloralert);
        alertsize  = (Button) findViewById(R.id.sizealert);
        alertstyle = (Button) findViewById(R.id.stylealert);
        alertview  = (Button) findViewById(R.id.textalert);
        // A Dialog that is never shown; its window attributes serve as the template for the
        // prompt's window below.
        Dialog d = new Dialog(TextActivity.this);
        final AlertDialog.Builder textPrompt= new AlertDialog.Builder(TextActivity.this);
        textPrompt.setTitle("Please enter any text");
        final EditText input = new EditText(TextActivity.this);
        input.setHint("Bramevia");
        textPrompt.setView(input);
        // OK keeps the typed text in sometext and shows it in the preview; Cancel leaves both as
        // they were, so the text stays empty if the first prompt is cancelled.
        textPrompt.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sometext = input.getText().toString();
                alerttextview.setText(input.getText().toString());
            }
        });
        textPrompt.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = textPrompt.create();
        // The prompt is pushed to the bottom of the screen and then given an x/y offset of 100/100
        // through the borrowed attributes.
        alert.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
        wmlp.x = 100;
        wmlp.y = 100;
        alert.getWindow().setAttributes(wmlp);
        // The text prompt opens as soon as the screen is created, before any button is pressed.
        alert.show();
        fontList = (ListView) findViewById(R.id.listview);
        // Full-size RelativeLayout params later given to the text ImageView, so it fills
        // SecondClass.relativeview and the drawn text starts at its top-left.
        lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        alertstyle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View view) {

                if (fontListPresses % 2 == 0) {

                    fontList.setVisibility(ListView.VISIBLE);

                } else {
                    fontList.setVisibility(ListView.INVISIBLE);
                }
                fontListPresses++;
                // A new adapter and a new click listener are set on every press, including presses
                // that hide the list.
                MyAdapter_For_Font_Style fontAdapter = new MyAdapter_For_Font_Style(
                        TextActivity.this, R.layout.text, fontValues);
                fontList.setAdapter(fontAdapter);
                fontAdapter.notifyDataSetChanged();
                fontList.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View row, int position, long id) {
                                // Positions follow fontValues order: the first four load TTF files
                                // from assets and the next three use built-in typefaces; the
                                // choice changes only the preview here and is kept in mFont for
                                // the bitmap.
                                switch (position) {
                                    case 0:
                                        mFont = Typeface.createFromAsset(getAssets(),
                                                "fonts/Hawkeye.ttf");
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 1:
                                        mFont = Typeface.createFromAsset(getAssets(),
                                                "fonts/Chelives.ttf");
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 2:
                                        mFont = Typeface.createFromAsset(getAssets(),
                                                "fonts/Kingthings Christmas 2.2.ttf");
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 3:
                                        mFont = Typeface.createFromAsset(getAssets(),
                                                "fonts/North Face.ttf");
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 4:
                                        mFont = Typeface.MONOSPACE;
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 5:
                                        mFont = Typeface.DEFAULT_BOLD;
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    case 6:
                                        mFont = Typeface.SERIF;
                                        alerttextview.setTypeface(mFont);
                                        break;
                                    // Any other position falls back to Hawkeye, the same as
                                    // position 0.
                                    default:
                                        mFont = Typeface.createFromAsset(getAssets(),
                                                "fonts/Hawkeye.ttf");
                                        alerttextview.setTypeface(mFont);
                                        break;
                                }
                            }
                        });
            }
        });
        alertcolor.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastColor is the picker's starting color: 0 at first, then the last color picked.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this,getApplicationContext(), lastColor, false,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {

                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // OK updates the preview, the picker's next starting color and the
                                // bitmap color together; Cancel changes none of them.
                                colorChanged(color);
                                lastColor = color;
                                textcolor = color;
                            }

                        });
                dialog.show();
            }
        });
        alertsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = new Dialog(TextActivity.this);
                AlertDialog.Builder sizePrompt= new AlertDialog.Builder(TextActivity.this);
                sizePrompt.setTitle("Text size");
                final SeekBar sb = new SeekBar(TextActivity.this);
                // The bar starts at the stored "seek" value, or at 30 when none is stored, as
                // after a confirm removes it.
                pref = getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
                sb.setProgress(pref.getInt("seek",30));
                sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                        alerttextview.setTextSize(i);
                        textsize = i;
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putInt("seek", i);
                        edit.commit();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Each new touch first sets the bar to 30; this runs through
                        // onProgressChanged like a drag, so the preview size and the stored value
                        // reset before the drag continues.
                        sb.setProgress(30);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                sizePrompt.setView(sb);
                sizePrompt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK reapplies the size that was already set while dragging.
                        alerttextview.setTextSize(textsize);
                    }
                });
                sizePrompt.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = sizePrompt.create();
                alert.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
                wmlp.x = 100;
                wmlp.y = 100;
                alert.getWindow().setAttributes(wmlp);
                alert.show();
            }
        });

        // Opens the same text prompt as onCreate, with a new EditText each time, so the field
        // starts blank rather than holding the current text.
        alertview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = new Dialog(TextActivity.this);
                AlertDialog.Builder textPrompt= new AlertDialog.Builder(TextActivity.this);
                textPrompt.setTitle("Please enter any text");
                final EditText input = new EditText(TextActivity.this);
                input.setHint("Bramevia");
                textPrompt.setView(input);
                textPrompt.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sometext = input.getText().toString();
                        alerttextview.setText(input.getText().toString());
                    }
                });
                textPrompt.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = textPrompt.create();
                alert.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
                wmlp.x = 100;
                wmlp.y = 100;
                alert.getWindow().setAttributes(wmlp);
                alert.show();

            }
        });

    }
    /**
     * Inflates the menu that holds the confirm item R.id.textok.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The action-bar up arrow behaves like the back key, transition included.
        if (id ==android.R.id.home){
            onBackPressed();
            return true;
        }
        // The confirm item renders sometext into a bitmap shown in the shared SecondClass layout,
        // then closes this screen, after the tip dialog when that shows.
        if(id==R.id.textok)
        {
            // The new view is added to SecondClass.relativeview only when there is text.
            textimage = new ImageView(getApplicationContext());
            if (sometext.equals(""))
            {
                Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            }
            else if (!sometext.equals(""))
            {
                SecondClass.relativeview.addView(textimage);
                // Removing "seek" makes the next size dialog start from its default of 30 again.
                pref = getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
                // The tip shows unless its checkbox was ticked on an earlier confirm; the flag
                // defaults to true.
                boolean showTip = pref.getBoolean("show_dialog2", true);
                SharedPreferences.Editor edit=pref.edit();
                edit.remove("seek");
                edit.commit();
                if (showTip){
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    // Tip layout: an animated GIF in a GifWebView above a horizontal row holding
                    // the checkbox and its label.
                    final LinearLayout li=new LinearLayout(getApplicationContext());
                    li.setOrientation(LinearLayout.VERTICAL);
                    GifWebView gifWebView = new GifWebView(this,null);
                    gifWebView.loadUrl("file:///android_asset/text.gif");
                    li.addView(gifWebView);
                    LinearLayout li1 = new LinearLayout(getApplicationContext());
                    LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    li1.setLayoutParams(lParams);
                    li1.setOrientation(LinearLayout.HORIZONTAL);
                    CheckBox box=new CheckBox(getApplicationContext());
                    lParams.weight=2;
                    box.setLayoutParams(lParams);
                    box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only ticking writes the flag; unticking afterwards does not set it
                            // back to true.
                            if (isChecked)
                            {
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putBoolean("show_dialog2", false);
                                edit.commit();
                            }
                        }
                    });
                    TextView regular=new TextView(getApplicationContext());
                    lParams.weight=8;
                    regular.setLayoutParams(lParams);
                    regular.setTextColor(Color.RED);
                    regular.setText("Don't show this again");
                    li1.addView(box);
                    li1.addView(regular);
                    li.addView(li1);
                    li.setGravity(Gravity.CENTER);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alert.setView(li);
                    AlertDialog dialog=alert.create();
                    // The screen closes once the tip is dismissed, not while it shows.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();

                }
                // The bitmap is built below whether or not the tip is showing, so it is in place
                // before the screen closes.
                alerttextview.setGravity(Gravity.CENTER);
                Paint textpaint = new Paint();
                textpaint.setTypeface(mFont);
                    textpaint.setColor(textcolor);
                    // The paint uses the same number as the preview's text size, plus 5, in the
                    // preview's scaled-pixel units.
                    textpaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textsize+5, getResources().getDisplayMetrics()));
                    // For example, textsize 30 on a display with scaled density 2 gives 35 sp,
                    // which is a 70 px paint size, and that size sets the width measured here.
                    int textwidth = (int) (textpaint.measureText(sometext) + 0.5f); // round
                    float baseline = (int) (-textpaint.ascent() + 0.5f); // ascent() is negative
                    // Height spans the ascent plus the descent: a baseline of 60 px and a descent
                    // of 16 px give (int)(76.5) = 76 px, so the bitmap is exactly one line tall.
                    int height = (int) (baseline + textpaint.descent() + 0.5f);
                    // A new ARGB_8888 bitmap starts fully transparent, so only the glyphs cover
                    // what lies beneath.
                    image_bitmap = Bitmap.createBitmap(textwidth, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(image_bitmap);
                    // Text is drawn from x 0 at the computed baseline, so the ascent reaches the
                    // top edge and the descent the bottom.
                    canvas.drawText(sometext, 0, baseline, textpaint);
                    // Once the text becomes an image, the preview is hidden.
                    alerttextview.setVisibility(View.INVISIBLE);
                    textimage.setImageBitmap(image_bitmap);
                    // MATRIX scale type draws the bitmap through the view's image matrix rather
                    // than fitting it to the view; touches on the placed text go to a
                    // MultiTouchListener2.
                    textimage.setScaleType(ImageView.ScaleType.MATRIX);
                    textimage.setOnTouchListener(new MultiTouchListener2());
                    // This lParams is the RelativeLayout field set in onCreate; the LinearLayout
                    // params with the same name exist only inside the tip block.
                    textimage.setLayoutParams(lParams);
                    // Without the tip, the screen closes here, right after the image is set up.
                    if (!showTip) this.finish();
                }
        }

        // The textok branch also reaches this superclass call, so its result is returned for every
        // item except home.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row adapter for the font list; both list rows and drop-down rows come from getCustomView.
     */
    public class MyAdapter_For_Font_Style extends ArrayAdapter<String> {

        public MyAdapter_For_Font_Style(Context context, int textViewResourceId,
                                        String[] objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Inflates a fresh R.layout.text row on every call without reusing convertView, labels it
         * with fontValues[position] and sets a typeface; the switch matches the one in the list
         * click handler, so each row previews the typeface a click on it applies.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // A row's own typeface, so drawing rows leaves the chosen mFont alone.
            Typeface mFont;
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.text, parent, false);
            TextView label = (TextView) row.findViewById(R.id.check1);
            label.setText(fontValues[position]);

            // show each font name in its own typeface
            switch (position) {
                case 0:
                    mFont = Typeface.createFromAsset(getAssets(),
                            "fonts/Hawkeye.ttf");
                    label.setTypeface(mFont);
                    break;
                case 1:
                    mFont = Typeface.createFromAsset(getAssets(),
                            "fonts/Chelives.ttf");
                    label.setTypeface(mFont);
                    break;
                case 2:
                    mFont = Typeface.createFromAsset(getAssets(),
                            "fonts/Kingthings Christmas 2.2.ttf");
                    label.setTypeface(mFont);
                    break;
                case 3:
                    mFont = Typeface.createFromAsset(getAssets(),
                            "fonts/North Face.ttf");
                    label.setTypeface(mFont);
                    break;
                case 4:
                    mFont = Typeface.MONOSPACE;
                    label.setTypeface(mFont);
                    break;
                case 5:
                    mFont = Typeface.DEFAULT_BOLD;
                    label.setTypeface(mFont);
                    break;
                case 6:
                    mFont = Typeface.SERIF;
                    label.setTypeface(mFont);
                    break;
                default:
                    mFont = Typeface.createFromAsset(getAssets(),
                            "fonts/Hawkeye.ttf");
                    label.setTypeface(mFont);
                    break;
            }


            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return  getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return getCustomView(position, convertView, parent);
        }
    }
}
