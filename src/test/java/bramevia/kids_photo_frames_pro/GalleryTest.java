/*
 * Robolectric tests of the flow from the picture grid to the full-screen viewer. setUp writes a
 * red picture a and a blue picture b into the gallery folder, and clears two static bitmaps that
 * the viewer and the wallpaper service share. openSecond builds the gallery, taps the second cell,
 * destroys the finished gallery and starts the viewer from the intent the gallery launched. Each
 * test then drives a viewer menu item or button, and checks the files on disk, the intents started
 * and the pixels of the bitmaps handed on.
 */
package bramevia.kids_photo_frames_pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * a is solid red and b is solid blue, so a pixel's colour tells which file a bitmap came from,
     * and file existence shows what delete removed.
     */
    private File a, b;

    @Before
    public void setUp() throws Exception {
        File dir = New_Gallery.folder(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        a = save(new File(dir, "a.png"), Color.RED);
        b = save(new File(dir, "b.png"), Color.BLUE);
        // Both statics are nulled so that a bitmap left by an earlier test cannot satisfy a later
        // pixel assertion.
        Kids_Photo_Frames_Service.bgBitmap = null;
        ImageViewPager.watermarkedBitmap = null;
    }

    /**
     * Writes a 400x500 picture filled with one colour as a lossless PNG. It returns the same file
     * so that setUp can keep a reference to it.
     */
    private static File save(File file, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static GridView grid(New_Gallery gallery) {
        return (GridView) gallery.findViewById(R.id.imagegrid);
    }

    /** Opens the gallery and taps the second picture. */
    private static ImageViewPager openSecond() {
        ActivityController<New_Gallery> c = Robolectric.buildActivity(New_Gallery.class).setup();
        New_Gallery gallery = c.get();
        // Exactly the two pictures from setUp must be listed before the tap, or index 1 would not
        // be b.
        assertEquals(2, grid(gallery).getAdapter().getCount());
        grid(gallery).performItemClick(null, 1, 1);
        assertTrue(gallery.isFinishing());
        // As the system would: a finished activity is destroyed (else its grid re-lays out and
        // Robolectric's decodeFile of a deleted path creates an empty file there).
        c.pause().stop().destroy();
        // The viewer is built from the very intent the gallery started, so whatever position the
        // gallery put into it reaches the pager; the first test expects item 1.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
    }

    /**
     * Opens the delete confirmation from the menu each time, clicks the given button of the latest
     * dialog, then idles the main looper so posted work such as deletion and finishing runs before
     * the assertions.
     */
    private static void press(ImageViewPager viewer, int button) {
        shadowOf(viewer).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewPager pager(ImageViewPager viewer) {
        return (ViewPager) viewer.findViewById(R.id.pager);
    }

    @Test
    public void tapOnSecondPictureOpensViewerAtIt() {
        assertEquals(1, pager(openSecond()).getCurrentItem());
    }

    @Test
    public void deleteRemovesPictureOnScreenAfterSwipe() {
        ImageViewPager viewer = openSecond();
        pager(viewer).setCurrentItem(0);
        // After swiping back to item 0, delete applies to the picture now on screen, a, and not to
        // b, which was opened.
        press(viewer, AlertDialog.BUTTON_POSITIVE); // "NO"
        assertTrue(a.exists() && b.exists());
        press(viewer, AlertDialog.BUTTON_NEGATIVE); // "YES"
        assertFalse(a.exists());
        assertTrue(b.exists() && viewer.isFinishing());
        // Once the deletion is confirmed, the viewer reopens the gallery, and the rebuilt gallery
        // lists only b.
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(New_Gallery.class.getName(), next.getComponent().getClassName());
        New_Gallery gallery = Robolectric.buildActivity(New_Gallery.class, next).setup().get();
        assertEquals(1, grid(gallery).getAdapter().getCount());
    }

    @Test
    public void setAsWallpaperGivesPictureToService() {
        ImageViewPager viewer = openSecond();
        // The menu item with id share stores the shown picture in the service's static bgBitmap
        // and asks the system to switch the live wallpaper to the service.
        shadowOf(viewer).clickMenuItem(R.id.share);
        // The picture is solid blue b, so any pixel must read as Color.BLUE.
        assertEquals(Color.BLUE, Kids_Photo_Frames_Service.bgBitmap.getPixel(5, 5));
        Intent i = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        ComponentName c = i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(viewer, Kids_Photo_Frames_Service.class), c);
    }

    @Test
    public void shareSendsWatermarkedPicture() throws Exception {
        ImageViewPager viewer = openSecond();
        // The setwall view starts a chooser that wraps a send intent.
        viewer.findViewById(R.id.setwall).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap sent = BitmapFactory.decodeStream(viewer.getContentResolver().openInputStream(uri));
        // A corner pixel that is still strongly blue shows that b was sent and that the watermark
        // leaves (5,5) uncovered.
        assertTrue(Color.blue(sent.getPixel(5, 5)) > 200);
        // b has blue 255 everywhere, so pixels with blue below 80 can only come from the drawn
        // watermark; more than 50 are required.
        int dark = 0;
        for (int x = 0; x < sent.getWidth(); x++)
            for (int y = 0; y < sent.getHeight(); y++)
                if (Color.blue(sent.getPixel(x, y)) < 80) dark++;
        assertTrue("watermark pixels: " + dark, dark > 50);
    }
}
