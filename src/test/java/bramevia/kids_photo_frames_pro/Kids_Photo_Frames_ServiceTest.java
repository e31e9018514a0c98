/*
 * Robolectric tests of the live wallpaper engine. start() hosts the service's engine on a bitmap
 * surface from StartExample. frames(n) advances main-looper time by n milliseconds so the engine's
 * posted drawing runs. count() counts pixels of an exact colour in the surface bitmap. Tests
 * change default SharedPreferences between frames, check which colours are drawn, and read the
 * engine's private sprite lists by reflection to follow single sprites. setUp resets the static
 * bgBitmap and bubblecount1 so that each test starts from the same values.
 */
package bramevia.kids_photo_frames_pro;

import static android.graphics.Color.rgb;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import bramevia.kids_photo_frames_pro.activity.NavigationActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Kids_Photo_Frames_ServiceTest {
    /** Picture colours of each Heart_direction kind, 0 bears .. 5 hearts. */
    static final int[][] KINDS = {{rgb(140, 90, 40), rgb(255, 220, 0)}, {rgb(255, 130, 0), rgb(40, 80, 230)},
            {rgb(190, 160, 255)}, {rgb(0, 220, 230)}, {rgb(90, 160, 255)}, {rgb(240, 30, 80)}};
    /** Border of the default background f1. */
    static final int PINK = rgb(250, 110, 180);
    SharedPreferences prefs;
    Kids_Photo_Frames_Service service;
    WallpaperService.Engine engine;
    /**
     * This is the host surface's own bitmap, so reading it after frames() shows the latest frame
     * drawn.
     */
    Bitmap screen;

    @Before
    public void setUp() {
        Kids_Photo_Frames_Service.bgBitmap = null;
        Kids_Photo_Frames_Settings_Activity.bubblecount1 = 20;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void drawsTheBackgroundAndOnlyTheChosenKind() throws Exception {
        start();
        for (int k = 0; k < 6; k++) {
            prefs.edit().putString("Heart_direction", "" + k).commit();
            frames(15);
            assertTrue(count(PINK) > 30000); // 53600 alone; sprites hide a part
            // For each chosen k, colours of kind k must appear and no other kind may appear; the
            // message names k and j.
            for (int j = 0; j < 6; j++) assertEquals(k + " " + j, j == k, count(KINDS[j]) > 0);
        }
        // rising bubbles never sway, so they keep their random start x
        float x = sprite("bubbles", 0).getX();
        // Sprite 0 is compared with two others so that a single pair sharing an x by chance does
        // not fail the test.
        assertTrue(x != sprite("bubbles", 1).getX() || x != sprite("bubbles", 2).getX());
        // With symbolheart off, no kind's colours may remain and the pink border covers more of
        // the display.
        prefs.edit().putBoolean("symbolheart", false).commit();
        frames(2);
        assertTrue(count(PINK) > 50000); // f1 stretched to the display
        for (int[] kind : KINDS) assertEquals(0, count(kind));
    }

    @Test
    public void touchedSpriteGoesToTheTouchThenRisesOnAndRestartsAtTheBottom() throws Exception {
        // With one sprite, index 0 of the hearts list is the only heart to follow.
        Kids_Photo_Frames_Settings_Activity.bubblecount1 = 1;
        prefs.edit().putString("Heart_direction", "5").commit();
        start();
        frames(1);
        Sprite heart = sprite("hearts", 0);
        float x0 = heart.getX();
        frames(19);
        assertNotEquals(x0, heart.getX(), 0); // hearts sway
        // A heart is 40 pixels wide at the default bubblesize, so its centre is x + 20, y + 20.
        assertEquals(40, heart.getBitmap().getWidth());
        // The target sits 80 pixels right of the heart when it is left of 140, otherwise 40 pixels
        // left, and 20 pixels below, so the touch lands away from where the heart is now.
        float tx = heart.getX() + (heart.getX() < 140 ? 80 : -40), ty = heart.getY() + 20;
        touch(tx, ty);
        boolean reached = false, restarted = false;
        for (int i = 0; i < 320; i++) {
            frames(1);
            // Reached when the heart's centre is within 0.01 of the touch, by summed x and y
            // distance.
            reached |= Math.abs(heart.getX() + 20 - tx) + Math.abs(heart.getY() + 20 - ty) < 0.01f;
            // A restart counts only after the target was reached, when the heart's top is back at
            // the screen height, the bottom start.
            restarted |= reached && heart.getY() == screen.getHeight();
        }
        assertTrue(reached);
        assertTrue(restarted);

        // bubblenumber resets every sprite to a fresh start
        touch(heart.getX() + 21, heart.getY() + 20);
        assertTrue(heart.isTouched());
        // The commit alone, with no frame run, clears the touch and moves the heart back to its
        // start at the bottom.
        prefs.edit().putString("bubblenumber", "5").commit();
        assertFalse(heart.isTouched());
        assertEquals(screen.getHeight(), heart.getY(), 0);

        // bubblesize regrows the hearts larger
        prefs.edit().putInt("bubblesize", 4).commit();
        frames(1);
        // After one frame at bubblesize 4, the first heart is 80 pixels wide, against 40 at the
        // default.
        assertEquals(80, sprite("hearts", 0).getBitmap().getWidth());
    }

    @Test
    public void savedNumberOfSpritesHoldsInAFreshProcess() throws Exception {
        prefs.edit().putString("bubblenumber", "5").putString("Heart_direction", "5").commit();
        start();
        frames(30); // setUp left bubblecount1 at its start value, as in a fresh process
        assertEquals(5, list("hearts").size());
    }

    @Test
    public void doubleTapOpensNavigationOnlyWhileDoubleTapIsOn() throws Exception {
        start();
        // Four events at (9,9), 60 ms apart, alternate DOWN (i % 2 == 0) and UP (1), which makes
        // two taps.
        doubleTap(0);
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        prefs.edit().putBoolean("double_tap", false).commit();
        // Starting at 1000 ms keeps these events well apart in time from the first four.
        doubleTap(1000);
        // Null means the double tap started no activity while double_tap is false.
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    /** Hosts the service's engine on the host stand-in's surface, which draws into {@link #screen}. */
    private void start() throws Exception {
        service = Robolectric.setupService(Kids_Photo_Frames_Service.class);
        DisplayMetrics m = service.getResources().getDisplayMetrics();
        StartExample.BitmapSurface host = new StartExample.BitmapSurface(m.widthPixels, m.heightPixels);
        screen = host.bitmap;
        engine = StartExample.attach(service, host);
    }

    private static void frames(int n) {
        // Advances virtual time by n ms; the tests treat each millisecond as one frame of the
        // engine's posted redraws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(n));
    }

    private int count(int... colours) {
        int w = screen.getWidth(), n = 0;
        int[] px = new int[w * screen.getHeight()];
        screen.getPixels(px, 0, w, 0, 0, w, screen.getHeight());
        // Compares exact ARGB values, so anti-aliased edge pixels of a sprite are not counted.
        for (int p : px) for (int c : colours) if (p == c) n++;
        return n;
    }

    private List<?> list(String name) throws Exception {
        // Reads a field declared on the engine's concrete class. The name must match that field,
        // or getDeclaredField throws NoSuchFieldException.
        Field f = engine.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(engine);
    }

    private Sprite sprite(String list, int i) throws Exception {
        return (Sprite) list(list).get(i);
    }

    private void touch(float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void doubleTap(long t) {
        for (int i = 0; i < 4; i++) {
            engine.onTouchEvent(MotionEvent.obtain(t, t + i * 60, i % 2, 9, 9, 0));
        }
    }
}
