/*
 * Robolectric test that places a WatchWidget through the shadowed AppWidgetManager and checks that
 * a click on its image view starts NavigationActivity.
 */
package bramevia.kids_photo_frames_pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import bramevia.kids_photo_frames_pro.activity.NavigationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchWidgetTest {
    @Test
    public void tappingTheWidgetOpensNavigation() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager m = AppWidgetManager.getInstance(app);
        // The returned id is the handle getViewFor needs to reach the views set up for this new
        // widget.
        int id = shadowOf(m).createWidget(WatchWidget.class, R.layout.widget);
        shadowOf(m).getViewFor(id).findViewById(R.id.image).performClick();
        // Only the target class of the started intent is compared, not its flags or extras.
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
