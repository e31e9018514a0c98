/*
 * Checks what NavigationActivity.fetchAdds leaves in the database by rebuilding the exit screen's
 * rows through ExitAddsTest.rows before and after fetching. app() redirects one string resource to
 * the mock server, and ads() builds a JSON reply with one exit entry whose icon lives on that same
 * server. Each test queues its responses in the order fetchAdds will request them, then checks the
 * recorded requests and the resulting row count.
 */
package bramevia.kids_photo_frames_pro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bramevia.kids_photo_frames_pro.R;
import bramevia.kids_photo_frames_pro.exit_adds.AddsAdapter;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsActivity;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsTest;

/** NavigationActivity.fetchAdds against a local server on a free port (its address given as the app's ads server). */
@RunWith(RobolectricTestRunner.class)
public class AdsFetchTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Context app() {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources r = app.getResources();
        final String url = server.url("/").toString();
        // Only getString(int) is overridden, so every other lookup still goes through the real
        // assets, metrics and configuration.
        final Resources res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only adds_server_url is redirected, to the server's root URL; the asserted
                // /aptads.txt path below is resolved against it.
                return id == R.string.adds_server_url ? url : super.getString(id);
            }
        };
        // The wrapper hands out the patched Resources while every other call reaches the real
        // application.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    /**
     * The icon URL is absolute on this server, so downloading the icon shows up as a recorded
     * request of its own.
     */
    private MockResponse ads() {
        return new MockResponse().setBody("{\"exitlayout\":[{\"exit_appname\":\"Zoo\",\"exit_applink\":\"market://z\","
                + "\"exit_appicon\":\"" + server.url("/zoo.png") + "\"}],\"newfrontlayout\":[]}");
    }

    /**
     * Each call sets up a fresh ExitAddsActivity, so the rows reflect whatever is stored at that
     * moment.
     */
    private static List<AddsAdapter.MyViewHolder> exitRows() {
        return ExitAddsTest.rows(Robolectric.setupActivity(ExitAddsActivity.class));
    }

    @Test
    public void fetchStoresANewEntryOnceAndTheExitScreenShowsIt() throws Exception {
        // Six rows before any fetch are the built-in entries; one stored entry should make seven.
        assertEquals(6, exitRows().size());
        Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Queue order matters: the first fetch takes the list and then the icon, the second fetch
        // takes only the list.
        server.enqueue(ads());
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(ads());
        NavigationActivity.fetchAdds(app());
        // The second fetch returns the same entry; seven rows afterwards show it is not stored
        // twice, and three requests in all show the icon is not downloaded again.
        NavigationActivity.fetchAdds(app());
        assertEquals("/aptads.txt", server.takeRequest().getPath());
        assertEquals("/zoo.png", server.takeRequest().getPath());
        assertEquals(3, server.getRequestCount());

        List<AddsAdapter.MyViewHolder> rows = exitRows();
        assertEquals(7, rows.size());
        assertEquals("Zoo", rows.get(6).title.getText().toString());
        // Pixel (1,1) of the thumbnail being red shows the bytes served as PNG are the ones
        // displayed.
        assertEquals(Color.RED, ((BitmapDrawable) rows.get(6).thumbnail.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void aFailingServerLeavesTheListAsItWas() throws Exception {
        exitRows();
        // Three failure shapes follow: a 500 on the list, a list whose icon download gets a 404,
        // and a shut-down server that refuses the connection.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(ads());
        server.enqueue(new MockResponse().setResponseCode(404));
        Context app = app();
        NavigationActivity.fetchAdds(app);
        NavigationActivity.fetchAdds(app);
        server.shutdown();
        NavigationActivity.fetchAdds(app);
        // Still six rows: no failure added an entry, not even the second one, whose list arrived
        // but whose icon did not.
        assertEquals(6, exitRows().size());
    }
}
