/*
 * Drives the photo editing flow under Robolectric: picking and downsampling a photo, cropping by
 * shape and by free hand, the transparency step, and placing and saving in SecondClass. Screens
 * hand bitmaps to each other through static fields, so reset clears them before every test, and
 * the tests read results from them. Pictures are checked pixel by pixel against a gradient photo
 * whose neighbouring pixels differ, so a shifted or rescaled copy shows up as mismatches.
 */
package bramevia.kids_photo_frames_pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EditorFlowTest {
    @Before
    public void reset() {
        // Static hand-off fields survive between tests in one JVM, so each test starts with none
        // of them set.
        SecondClass.photo = CropActivity.crop = Transparent.transbitmap = SomeView.resultingBitmap = null;
        SomeView.starting = false;
    }

    /** An opaque gradient photo: neighbouring pixels differ. */
    private static Bitmap photo(int w, int h) {
        int[] c = new int[w * h];
        // Red rises along x, green rises down y, and blue stays at 99. In a 2400 by 2000 photo,
        // pixel (1200, 1000) has red 127 and green 127.
        for (int i = 0; i < c.length; i++) c[i] = Color.rgb(i % w * 255 / w, i / w * 255 / h, 99);
        return Bitmap.createBitmap(c, w, h, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view at its current size. The view must be laid out first, because
        // createBitmap rejects zero sizes.
        v.draw(new Canvas(b));
        return b;
    }

    private static void touch(View v, int action, int x, int y) {
        // Down time, event time and meta state are all 0. The coordinates are in the receiving
        // view's own space.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static ListView shapes() {
        // The shape list inside the most recently shown dialog.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
    }

    @Test
    public void pickedPhotoIsHalvedWhileBothSidesStay1000AndGoesToCrop() throws Exception {
        SecondClass a = Robolectric.setupActivity(SecondClass.class);
        a.findViewById(R.id.photo).performClick();
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(CropActivity.MEDIA_GALLERY, pick.requestCode);
        File f = new File(a.getCacheDir(), "p.png");
        try (OutputStream o = new FileOutputStream(f)) {
            photo(2400, 2000).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        s.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // 2400 by 2000 is halved once; halving again would take the width to 600, which is under
        // 1000.
        assertEquals(1200, SecondClass.photo.getWidth());
        assertEquals(1000, SecondClass.photo.getHeight());
        // The centre of the half-size decode keeps the source centre's red of about 127, within 2,
        // so the image was scaled rather than cropped.
        assertEquals(127, Color.red(SecondClass.photo.getPixel(600, 500)), 2);
        assertEquals(CropActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shapeCropKeepsThePhotoInsideTheMaskOnly() throws Exception {
        SecondClass.photo = photo(500, 400);
        CropActivity a = Robolectric.setupActivity(CropActivity.class);
        shapes().performItemClick(null, 3, 0); // Shape3: the heart
        ((ViewGroup) ((ViewGroup) a.mainr.getParent()).getChildAt(1)).getChildAt(1).performClick(); // Crop
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        // Polls the main looper for roughly two seconds at most, until the crop panel appears as
        // mainr's third child, since it arrives through posted work.
        for (int i = 0; i < 2000 && a.mainr.getChildCount() < 3; i++) {
            Thread.sleep(1);
            l.runOneTask();
        }
        // as the host would, the panel is drawn before the posted runnable reads its finalBit
        ((DrawingPanel2) a.mainr.getChildAt(2)).draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        // Runs what is still queued, after which CropActivity is expected to have finished and
        // handed on its crop.
        l.idle();
        assertTrue(a.isFinishing());
        Bitmap shown = draw(CropActivity.mImg), crop = CropActivity.crop;
        Bitmap mask = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mask);
        // Drawing the heart template at 0.8 scale gives the expected mask.
        c.scale(.8f, .8f);
        c.drawBitmap(BitmapFactory.decodeResource(a.getResources(), R.mipmap.border_shape3), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int in = 0, out = 0;
        for (int y = 0; y < mask.getHeight(); y++)
            for (int x = 0; x < mask.getWidth(); x++) {
                int m = Color.alpha(mask.getPixel(x, y)), p = crop.getPixel(x, y);
                // Only pixels covered by the shown photo and clearly inside the mask (alpha 255)
                // or outside it (alpha 0) are checked; soft edges are skipped.
                if (m == 255 && Color.alpha(shown.getPixel(x, y)) == 255) {
                    assertEquals(x + "," + y, shown.getPixel(x, y), p);
                    in++;
                } else if (m == 0 && Color.alpha(shown.getPixel(x, y)) == 255) {
                    assertEquals(x + "," + y, 0, Color.alpha(p));
                    out++;
                }
            }
        // Both regions must be large, so a crop that is all photo or all empty fails.
        assertTrue(in > 5000 && out > 5000);
    }

    @Test
    public void strokeOnTheCropPanelShowsWhileTheFingerMoves() {
        DrawingPanel2 p = new DrawingPanel2(RuntimeEnvironment.getApplication(), photo(200, 300).copy(Bitmap.Config.ARGB_8888, true));
        // Lays out the panel so it has a size to draw at.
        p.layout(0, 0, 200, 300);
        touch(p, MotionEvent.ACTION_DOWN, 20, 200);
        touch(p, MotionEvent.ACTION_MOVE, 180, 200);
        assertEquals(Color.RED, draw(p).getPixel(100, 80)); // drawn 120 px above the finger
    }

    @Test
    public void changeShapeButtonPicksTheTemplateThroughTheDialog() {
        SecondClass.photo = photo(500, 400);
        CropActivity a = Robolectric.setupActivity(CropActivity.class);
        ((ViewGroup) ((ViewGroup) a.mainr.getParent()).getChildAt(1)).getChildAt(0).performClick(); // Change shape
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropActivity.TEMPLATE_SELECTION, r.requestCode);
        // Builds the dialog activity from the intent CropActivity started, as the system would.
        TemplateSelectDialog d = Robolectric.buildActivity(TemplateSelectDialog.class, r.intent).setup().get();
        ((ListView) d.findViewById(R.id.select_list)).performItemClick(null, 2, 0); // Shape2
        assertTrue(d.isFinishing());
        // Hands the dialog's result code and intent back to CropActivity.
        shadowOf(a).receiveResult(r.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        Bitmap shown = ((BitmapDrawable) CropActivity.mTemplateImg.getDrawable()).getBitmap();
        // The template view must show exactly the Shape2 mipmap.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(a.getResources(), R.mipmap.shape2)));
    }

    /** Opens MainActivity2 and draws a square outline 20..120 through its window, lifted away from its start or, if closed, brought back onto it. */
    private static MainActivity2 outline(Intent open, boolean closed) {
        MainActivity2 m = Robolectric.buildActivity(MainActivity2.class, open).setup().get();
        int[] at = new int[2];
        ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0).getLocationInWindow(at);
        View w = m.getWindow().getDecorView();
        for (int k = 0; k < 20; k++) {
            // k runs through 20 points, five per side. Side 0 runs along the top from left to
            // right, side 1 down the right edge, side 2 along the bottom from right to left, and
            // side 3 up the left edge. For example, k 7 gives side 1, t 40, and the point (120,
            // 60).
            int t = k % 5 * 20, side = k / 5;
            int x = side == 0 ? 20 + t : side == 1 ? 120 : side == 2 ? 120 - t : 20;
            int y = side == 0 ? 20 : side == 1 ? 20 + t : side == 2 ? 120 : 120 - t;
            // Points are offset by the content view's window position because they are sent to the
            // decor view. The last point lifts the finger unless the outline is closed.
            touch(w, k == 0 ? MotionEvent.ACTION_DOWN : k == 19 && !closed ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y);
        }
        // A closed outline ends with a move back onto its start at (20, 20), with the finger still
        // down.
        if (closed) touch(w, MotionEvent.ACTION_MOVE, at[0] + 20, at[1] + 20);
        return m;
    }

    /** Cancel on the crop dialog leaves m and hands no crop on: opened again, the screen stays. */
    private static void cancelLeavesWithNoCrop(MainActivity2 m, Intent open) {
        ShadowDialog.getLatestDialog().findViewById(R.id.okk).performClick(); // Cancel
        assertTrue(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivity());
        // When opened again, MainActivity2 must find no crop and stay open.
        assertFalse(Robolectric.buildActivity(MainActivity2.class, open).create().get().isFinishing());
        assertNull(CropActivity.crop);
    }

    @Test
    public void freeHandCropIsHandedOnAfterDoneAndDiscardedAfterCancel() {
        SecondClass.photo = photo(500, 400);
        CropActivity c = Robolectric.setupActivity(CropActivity.class);
        shapes().performItemClick(null, 0, 0); // Crop with Hand
        assertTrue(c.isFinishing());
        // CropActivity's intent opens the free-hand screen and is reused for both rounds.
        Intent open = shadowOf(c).getNextStartedActivity();
        MainActivity2 m = outline(open, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancell).performClick(); // Done
        assertTrue(m.isFinishing());
        Intent again = shadowOf(m).getNextStartedActivity();
        // Done reopens MainActivity2, and that second instance hands the crop on and finishes
        // straight away.
        assertTrue(Robolectric.buildActivity(MainActivity2.class, again).create().get().isFinishing());
        Bitmap crop = CropActivity.crop, photo = MainActivity2.scaledBitmap;
        for (int y = 0; y < photo.getHeight(); y++)
            for (int x = 0; x < photo.getWidth(); x++) {
                // Points more than 2 px inside the 20..120 square must match the scaled photo, and
                // points more than 2 px outside it must be transparent. The bands from 18 to 22
                // and from 118 to 122 around the outline are left unchecked.
                if (x > 22 && x < 118 && y > 22 && y < 118)
                    assertEquals(x + "," + y, photo.getPixel(x, y), crop.getPixel(x, y));
                else if (x < 18 || x > 122 || y < 18 || y > 122)
                    assertEquals(x + "," + y, 0, Color.alpha(crop.getPixel(x, y)));
            }

        // Cleared so that the Cancel round starts with no crop.
        CropActivity.crop = null;
        cancelLeavesWithNoCrop(outline(open, false), open);
    }

    @Test
    public void cancelOnAnOutlineClosedOnItsStartWhileDrawingLeavesWithNoCrop() {
        SecondClass.photo = photo(500, 400);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class);
        cancelLeavesWithNoCrop(outline(open, true), open);
    }

    /** A crop handed on to SecondClass goes through Transparent (slider moved to each progress, then the button) back to the frame; returns its first child. */
    private static View place(int button, int... progress) {
        // A waiting crop makes SecondClass start Transparent on resume.
        CropActivity.crop = photo(500, 400);
        SecondClass a = Robolectric.setupActivity(SecondClass.class);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Transparent t = Robolectric.buildActivity(Transparent.class, r.intent).setup().get();
        // Each progress is applied in turn, for example 100 and then 0.
        for (int p : progress) ((SeekBar) t.findViewById(R.id.seekbar)).setProgress(p);
        t.findViewById(button).performClick();
        assertTrue(t.isFinishing());
        // The result intent is null, because SecondClass reads the picture from
        // Transparent.transbitmap.
        shadowOf(a).receiveResult(r.intent, shadowOf(t).getResultCode(), null);
        assertNull(CropActivity.crop);
        return SecondClass.relativeview.getChildAt(0);
    }

    @Test
    public void deleteLeavesTheTransparencyScreenAndNothingIsPlaced() {
        place(R.id.delete);
        // Only the frame remains, so delete placed nothing at index 0.
        assertEquals(1, SecondClass.relativeview.getChildCount()); // the frame alone
    }

    @Test
    public void sliderSetsTheAlphaOfThePictureHandedOnButZeroIsSkipped() {
        Bitmap b = ((BitmapDrawable) ((ImageView) place(R.id.ok, 100, 0)).getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Alpha 100 survives the later move to 0, so the zero progress was skipped.
        assertEquals(100, Color.alpha(p));
        // A red value near 127 shows that the colour at the 500 by 400 gradient's centre is kept.
        assertEquals(127, Color.red(p), 3);
    }

    @Test
    public void placedPictureMovesUnderDragAndSaveWritesFrameOverPhoto() throws Exception {
        ImageView placed = (ImageView) place(R.id.ok);
        SecondClass a = (SecondClass) placed.getContext();
        // Idles the looper so that the new ImageView is measured and laid out before the drag.
        shadowOf(Looper.getMainLooper()).idle(); // the host lays the new picture out
        Bitmap b = ((BitmapDrawable) placed.getDrawable()).getBitmap();
        touch(placed, MotionEvent.ACTION_DOWN, 50, 50);
        // Drags by (10, 40); with one finger, MultiTouchListener2 translates the image matrix by
        // that offset.
        touch(placed, MotionEvent.ACTION_MOVE, 60, 90);
        touch(placed, MotionEvent.ACTION_UP, 60, 90);
        a.findViewById(R.id.save).performClick();
        assertEquals(New_Gallery.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File[] saved = New_Gallery.folder(a).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        int x = b.getWidth() / 2, y = b.getHeight() / 2;
        // The saved PNG shows the picture's centre pixel moved by (10, 40).
        assertEquals(b.getPixel(x, y), png.getPixel(x + 10, y + 40));
        // That spot no longer shows what was under it before the drag.
        assertNotEquals(b.getPixel(x + 10, y + 40), png.getPixel(x + 10, y + 40));
        // Column 15 shows the opaque frame colour, so the frame is drawn above the placed picture.
        assertEquals(Color.rgb(250, 110, 180), png.getPixel(15, y));
    }
}
