/*
 * Drives NavigationActivity through Robolectric: each of three buttons must start its own screen,
 * and back must open ExitAddsActivity for a result whose code decides whether the activity
 * finishes.
 */
package bramevia.kids_photo_frames_pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import bramevia.kids_photo_frames_pro.Kids_Photo_Frames_Settings_Activity;
import bramevia.kids_photo_frames_pro.New_Gallery;
import bramevia.kids_photo_frames_pro.R;
import bramevia.kids_photo_frames_pro.SecondClass;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void buttonsOpenTheirScreensAndBackAsksTheExitScreen() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // buttons and screens are parallel arrays, so index i pairs a button with the activity it
        // must start.
        int[] buttons = {R.id.photo_frames, R.id.saved_pics, R.id.settings};
        Class<?>[] screens = {SecondClass.class, New_Gallery.class, Kids_Photo_Frames_Settings_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadow.getNextStartedActivityForResult();
        assertEquals(ExitAddsActivity.class.getName(), exit.intent.getComponent().getClassName());
        // Answering RESULT_CANCELED as the exit screen's reply must keep the navigation screen
        // open.
        shadow.receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press starts a new exit request; answering RESULT_OK with an empty intent
        // must make the activity finish.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
