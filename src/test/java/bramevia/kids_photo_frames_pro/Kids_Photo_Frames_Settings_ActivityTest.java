/*
 * Drives the settings list row by row and checks that each choice lands in default
 * SharedPreferences with the type the wallpaper reads, and in the static bubblecount1. Rows 0 and
 * 4 toggle booleans, rows 1 and 2 open list dialogs that choose() answers, and row 3 opens a
 * seek-bar dialog.
 */
package bramevia.kids_photo_frames_pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Kids_Photo_Frames_Settings_ActivityTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void storesEachPreferenceWithTheTypeTheWallpaperReads() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        p.edit().putString("bubblenumber", "30").commit();
        // bubblecount1 is set to 20 so that the later 30 can only come from the activity parsing
        // the saved "bubblenumber" string.
        Kids_Photo_Frames_Settings_Activity.bubblecount1 = 20;
        ListView screen = Robolectric.setupActivity(Kids_Photo_Frames_Settings_Activity.class).getListView();
        assertEquals(30, Kids_Photo_Frames_Settings_Activity.bubblecount1);

        screen.performItemClick(null, 0, 0);
        screen.performItemClick(null, 4, 0);
        // A default of true is passed, so false proves that a stored false exists.
        assertFalse(p.getBoolean("symbolheart", true));
        assertFalse(p.getBoolean("double_tap", true));

        screen.performItemClick(null, 1, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = d.getListView();
        for (int i = 0; i < 6; i++) {
            // The centre pixel of row i's image must equal kind i's first colour, so the rows list
            // the kinds in the order the wallpaper uses.
            ImageView image = rows.getAdapter().getView(i, null, rows).findViewById(R.id.image);
            Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(Kids_Photo_Frames_ServiceTest.KINDS[i][0], b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }
        choose(5);
        assertEquals("5", p.getString("Heart_direction", null));

        screen.performItemClick(null, 2, 0);
        // Row 0 of the number dialog stores the string "5" and also updates bubblecount1 to the
        // int 5.
        choose(0);
        assertEquals("5", p.getString("bubblenumber", null));
        assertEquals(5, Kids_Photo_Frames_Settings_Activity.bubblecount1);

        screen.performItemClick(null, 3, 0);
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) shadowOf(d).getView()).setProgress(3);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, p.getInt("bubblesize", 0));
    }

    /** Picks a row of the open list dialog once its window is attached, as a tap would. */
    private static void choose(int row) {
        shadowOf(getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        shadowOf(getMainLooper()).idle();
    }
}
