/*
 * Tests the text-adding screen started from SecondClass. open() taps the text button and builds
 * TextActivity from the intent that was started. Helpers type into the prompt, move the size and
 * colour sliders, pick fonts and press done from the menu. placed() then reads the newest child of
 * SecondClass.relativeview as the placed text picture. Tests check the bitmap's size and colours
 * against Paint measurements, the refusal of cancelled text, the tip's tick box, and the image
 * matrices after drag and pinch. Helpers idle the main looper after clicks so that dialogs and
 * posted work settle.
 */
package bramevia.kids_photo_frames_pro;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh SecondClass.
     */
    SecondClass second = Robolectric.setupActivity(SecondClass.class);

    TextActivity open() {
        second.findViewById(R.id.text).performClick();
        return Robolectric.buildActivity(TextActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
    }

    static AlertDialog dialog() {
        // Every helper acts on the most recently shown dialog, so the intended dialog must be the
        // last one opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static View view() {
        return shadowOf(dialog()).getView();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(TextActivity t, int id) {
        t.findViewById(id).performClick();
        idle();
    }

    /** Types s in the open text prompt and presses the given button. */
    static void type(String s, int button) {
        ((EditText) view()).setText(s);
        // The prompt's whole dialog view is the EditText, so the text is set on it directly.
        press(button);
    }

    /** Sets the colour picker's slider for red (1), green (2) or blue (3) to full, checks that its preview is shown, and presses button. */
    static void pick(TextActivity t, int channel, int shown, int button) {
        click(t, R.id.coloralert);
        // In the picker layout, child 0 is the preview and children 1 to 3 are the red, green and
        // blue sliders.
        ViewGroup g = (ViewGroup) view();
        ((SeekBar) g.getChildAt(channel)).setProgress(255);
        // The preview colour is checked before the button is pressed, so even a cancelled pick
        // shows its preview.
        assertEquals(shown, ((ColorDrawable) g.getChildAt(0).getBackground()).getColor());
        press(button);
    }

    static void done(TextActivity t) {
        shadowOf(t).clickMenuItem(R.id.textok);
        idle();
    }

    static ImageView placed() {
        ViewGroup r = SecondClass.relativeview;
        // The placed picture is the newest child, so it is the last one.
        return (ImageView) r.getChildAt(r.getChildCount() - 1);
    }

    static TextView row(ListView list, String label) {
        // Matches the exact label among the attached rows only, and throws AssertionError naming
        // the label when none matches.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i)).getText().equals(label)) return (TextView) list.getChildAt(i);
        throw new AssertionError(label);
    }

    /** Opens the screen with the text "Hi" at the given size. */
    TextActivity hiAt(int size) {
        TextActivity t = open();
        type("Hi", BUTTON_POSITIVE);
        click(t, R.id.sizealert);
        ((SeekBar) view()).setProgress(size);
        press(BUTTON_POSITIVE);
        return t;
    }

    @Test
    public void doneDrawsTheTextInTheChosenColourSizeAndFont() {
        TextActivity t = hiAt(80);
        pick(t, 1, Color.RED, BUTTON_POSITIVE);
        // Full blue with red still full previews as magenta, 255 red and 255 blue, which shows the
        // picker starting at red. Negative cancels, so the text stays red.
        pick(t, 3, Color.MAGENTA, BUTTON_NEGATIVE); // the picker starts at the last colour picked
        assertEquals(Color.RED, ((TextView) t.findViewById(R.id.textalertview)).getCurrentTextColor());
        click(t, R.id.stylealert);
        ListView list = (ListView) t.findViewById(R.id.listview);
        list.performItemClick(row(list, "Hawkeye"), 0, 0);
        click(t, R.id.stylealert); // hiding the list draws its rows again
        done(t);
        press(BUTTON_POSITIVE); // the tip's OK

        assertTrue(t.isFinishing());
        Bitmap b = ((BitmapDrawable) placed().getDrawable()).getBitmap();
        Paint p = new Paint();
        // 85 is the chosen 80 plus 5 at density 1, matching the (40 + 5) × 2 = 90 used on xhdpi
        // below.
        p.setTextSize(85);
        p.setTypeface(Typeface.createFromAsset(t.getAssets(), "fonts/Hawkeye.ttf"));
        // The bitmap is sized to the measured text: its width is the advance of "Hi" and its
        // height is descent − ascent, each within 1 pixel.
        assertEquals(p.measureText("Hi"), b.getWidth(), 1);
        assertEquals(p.descent() - p.ascent(), b.getHeight(), 1);
        // Every fully opaque pixel must be exactly red; partly transparent anti-aliased edges fall
        // outside both counts.
        int red = 0, other = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                if (c == Color.RED) red++;
                else if (Color.alpha(c) == 255) other++;
            }
        assertTrue(red > 100);
        assertEquals(0, other);
    }

    @Test
    public void emptyOrCancelledTextIsRefused() {
        TextActivity t = open();
        // The negative button cancels the prompt, leaving no text, so done shows the toast and the
        // screen stays open.
        type("Hi", BUTTON_NEGATIVE);
        done(t);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
    }

    @Test
    public void styleButtonTogglesFontListAndPickSetsPreviewTypeface() {
        TextActivity t = open();
        ListView list = (ListView) t.findViewById(R.id.listview);
        click(t, R.id.stylealert);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The font list holds 7 rows once shown.
        assertEquals(7, list.getChildCount());
        String[] labels = {"Serif", "Bold", "MonoSpace"};
        Typeface[] faces = {Typeface.SERIF, Typeface.DEFAULT_BOLD, Typeface.MONOSPACE};
        for (int i = 0; i < 3; i++) {
            TextView row = row(list, labels[i]);
            assertSame(faces[i], row.getTypeface());
            list.performItemClick(row, list.indexOfChild(row), 0);
            assertSame(faces[i], ((TextView) t.findViewById(R.id.textalertview)).getTypeface());
        }
        click(t, R.id.stylealert);
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void tipShowsUntilItsBoxIsTicked() {
        for (int i = 0; i < 3; i++) {
            TextActivity t = open();
            type("Hi", BUTTON_POSITIVE);
            done(t);
            View v = view();
            // In the first two rounds the tip is the latest dialog, not the prompt's EditText.
            // After the box was ticked in round 1, round 2 shows no tip and finishes at once.
            assertEquals(i < 2, !(v instanceof EditText));
            assertEquals(i == 2, t.isFinishing()); // the tip keeps the screen open until its OK
            // The tick box is the first child of the tip view's second child.
            if (i == 1) ((CheckBox) ((ViewGroup) ((ViewGroup) v).getChildAt(1)).getChildAt(0)).setChecked(true);
            if (i < 2) press(BUTTON_POSITIVE);
            assertTrue(t.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void placedTextIsAsLargeAsThePreviewOnADenseScreen() {
        done(hiAt(40));
        Paint p = new Paint();
        p.setTextSize(90); // (40 + 5) sp at density 2, as the preview's 40 sp
        assertEquals(p.descent() - p.ascent(), ((BitmapDrawable) placed().getDrawable()).getBitmap().getHeight(), 1);
    }

    static void touch(View v, int action, float... xy) {
        // xy holds x,y pairs, one pair per pointer, and pointer ids run 0..n-1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // dispatchTouchEvent must return true, meaning the view consumed the event.
        assertTrue(v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0)));
    }

    static void assertMatrix(ImageView v, float scale, float dx, float dy) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        // Only the x scale and the two translations are compared, within 0.01.
        assertArrayEquals(new float[]{scale, dx, dy}, new float[]{m[Matrix.MSCALE_X], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]}, 0.01f);
    }

    @Test
    public void dragMovesAndPinchScalesThePicture() {
        TextActivity t = open();
        type("Hi", BUTTON_POSITIVE);
        done(t);
        ImageView v = placed();
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 40, 30);
        touch(v, MotionEvent.ACTION_UP, 40, 30);
        // A drag from (10,10) to (40,30) translates by (30,20) at scale 1.
        assertMatrix(v, 1, 30, 20);

        int p1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down 100 pixels from the first; the move spreads them to 200
        // pixels apart, so the scale is 2 about the midpoint (150,100). The translation becomes
        // 2×30 − 150 = −90 and 2×20 − 100 = −60.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | p1, 100, 100, 200, 100);
        touch(v, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertMatrix(v, 2, -90, -60);
        // lifting one finger lets the other drag on from where the picture is
        touch(v, MotionEvent.ACTION_POINTER_UP | p1, 50, 100, 250, 100);
        // The remaining finger moves from (50,100) to (60,110), so the translation shifts by
        // (10,10) to (−80,−50).
        touch(v, MotionEvent.ACTION_MOVE, 60, 110);
        assertMatrix(v, 2, -80, -50);
    }
}
