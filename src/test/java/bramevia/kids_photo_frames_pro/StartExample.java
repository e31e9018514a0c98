package bramevia.kids_photo_frames_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app in its host here, doing the host's part and no more: launches the launcher
 * activity as Android's launcher would, attaches the live wallpaper engine to a bitmap surface as
 * the wallpaper host would, runs a few frames, and writes a screenshot of each to target/.
 * Run with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View decor = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        write(screen, "screenshot-launcher.png");

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        BitmapSurface surface = new BitmapSurface(display.widthPixels, display.heightPixels);
        WallpaperService.Engine engine = attach(Robolectric.setupService(Kids_Photo_Frames_Service.class), surface);
        for (int frame = 1; frame <= 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            write(surface.bitmap, "screenshot-wallpaper-" + frame + ".png");
        }
        engine.onDestroy();
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name);
    }

    /** Attaches the service's engine to the surface as the wallpaper host would, and starts its drawing. */
    static WallpaperService.Engine attach(WallpaperService service, BitmapSurface surface) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, surface);
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        return engine;
    }

    /** The wallpaper host's surface: a canvas on a bitmap. */
    static class BitmapSurface extends BaseSurfaceHolder {
        final Bitmap bitmap;

        BitmapSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        public Canvas lockCanvas() { return new Canvas(bitmap); }
        public void unlockCanvasAndPost(Canvas c) {}
        public void onUpdateSurface() {}
        public void onRelayoutContainer() {}
        public boolean onAllowLockCanvas() { return true; }
        public boolean isCreating() { return false; }
        public void setKeepScreenOn(boolean on) {}
    }
}
