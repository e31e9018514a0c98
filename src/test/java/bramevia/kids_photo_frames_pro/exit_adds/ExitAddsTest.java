/*
 * Tests the exit screen and its ad storage: the rows it lists and the links they open, the result
 * code each way out returns, and the AddsDataBaseTwo calls for both the plain and the Frnt sets of
 * records. rows() is public and static so AdsFetchTest can reuse it to count entries after a
 * fetch.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bramevia.kids_photo_frames_pro.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAddsTest {

    /** The exit screen's rows, each bound by its own adapter. */
    public static List<AddsAdapter.MyViewHolder> rows(Activity exit) {
        RecyclerView rv = (RecyclerView) exit.findViewById(R.id.recycler_view);
        AddsAdapter adapter = (AddsAdapter) rv.getAdapter();
        List<AddsAdapter.MyViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, bound straight through the adapter, so every item is
            // checked even if the RecyclerView has not laid them all out.
            rows.add(adapter.createViewHolder(rv, 0));
            adapter.bindViewHolder(rows.get(i), i);
        }
        return rows;
    }

    @Test
    public void listsTheSixBuiltInsAndTapsOpenTheirLinks() {
        ExitAddsActivity exit = Robolectric.setupActivity(ExitAddsActivity.class);
        String[] names = exit.getResources().getStringArray(R.array.appnameexit);
        String[] links = exit.getResources().getStringArray(R.array.applinkexit);
        List<AddsAdapter.MyViewHolder> rows = rows(exit);
        assertEquals(6, rows.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], rows.get(i).title.getText().toString());
        }
        RecyclerView rv = (RecyclerView) exit.findViewById(R.id.recycler_view);
        // Unlike rows(), this click reaches the second child the RecyclerView itself laid out, so
        // it exercises the listener attached during real binding; the intent must carry links[1].
        rv.getChildAt(1).findViewById(R.id.relativeLayoutClickId).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(links[1], view.getDataString());
        exit.findViewById(R.id.rateus).performClick();
        view = shadowOf(exit).getNextStartedActivity();
        // The rate-us button opens the app's own store page as a market URI built from its package
        // id.
        assertEquals("market://details?id=bramevia.kids_photo_frames_pro", view.getDataString());
    }

    @Test
    public void yesAndBackAnswerOkNoCancels() {
        // Each case pairs a view id with the expected result code; 0 is no view id here and
        // selects the back key instead.
        int[][] cases = {{R.id.btnyes, RESULT_OK}, {R.id.btnno, RESULT_CANCELED}, {0, RESULT_OK}};
        for (int[] c : cases) {
            // A new activity per case, since every way out finishes it.
            ExitAddsActivity exit = Robolectric.setupActivity(ExitAddsActivity.class);
            if (c[0] == 0) {
                exit.onBackPressed();
            } else {
                exit.findViewById(c[0]).performClick();
            }
            assertEquals(c[1], shadowOf(exit).getResultCode());
            assertTrue(exit.isFinishing());
        }
    }

    /**
     * Joins the three getters with | so a record compares as one string, e.g. link l, name n, url
     * u gives l|n|u.
     */
    private static String text(AddsPojo a) {
        return a.getLink() + "|" + a.getName() + "|" + a.getUrl();
    }

    @Test
    public void databaseKeepsWhatItStores() {
        AddsDataBaseTwo db = new AddsDataBaseTwo(RuntimeEnvironment.getApplication());
        byte[] img = {1, 2, 3};
        db.addAdd(new AddsPojo("l", "n", "u"));
        db.addImage(new ImgsPojo("u", img));
        db.addFrntAdd(new AddsPojo("fl", "fn", "fu"));
        db.addFrntImage(new ImgsPojo("fu", new byte[]{9}));
        // getAddsCount counts only plain records: the Frnt record added above does not raise it to
        // 2.
        assertEquals(1, db.getAddsCount());
        assertEquals("l|n|u", text(db.getAdd("l")));
        // A link that was never stored yields null rather than an exception.
        assertNull(db.getAdd("m"));
        assertArrayEquals(img, db.getImg("u"));
        assertTrue(db.isExist("u"));
        // isExist looks only at plain images, so the url stored through addFrntImage is not found.
        assertFalse(db.isExist("fu"));
        // Each update reports one affected row, changing name n to m and the image bytes to {4},
        // as the reads right after confirm.
        assertEquals(1, db.updateAdd(new AddsPojo("l", "m", "u")));
        assertEquals(1, db.updateImg(new ImgsPojo("u", new byte[]{4})));
        assertEquals("l|m|u", text(db.getAllAdds().get(0)));
        assertArrayEquals(new byte[]{4}, db.getAllImgs().get(0).getImage());
        db.deleteImg("u");
        db.deleteAdds();
        assertFalse(db.isExist("u"));
        assertEquals(0, db.getAddsCount());

        // The Frnt record survives deleteImg and deleteAdds, so the two sets are kept apart and
        // must be cleared separately.
        assertEquals(1, db.getFrntAddsCount());
        assertEquals("fl|fn|fu", text(db.getAllFrntAdds().get(0)));
        assertEquals("fu", db.getAllFrntImgs().get(0).getUrl());
        assertArrayEquals(new byte[]{9}, db.getFrntImg("fu"));
        assertTrue(db.isFrntExist("fu"));
        assertFalse(db.isFrntExist("u"));
        db.deleteFrntImg("fu");
        db.deleteFrntAdds();
        assertFalse(db.isFrntExist("fu"));
        assertEquals(0, db.getFrntAddsCount());
    }
}
