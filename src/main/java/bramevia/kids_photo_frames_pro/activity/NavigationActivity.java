/*
 * Runs the launcher screen: each of three buttons starts one screen, and back starts
 * ExitAddsActivity for a result instead of leaving. onCreate also starts a background thread that
 * fetches the ads list from the server named in a string resource. That thread stores new entries,
 * with their icons, in AddsDataBaseTwo. The launcher closes only when the exit screen returns
 * RESULT_OK.
 */
package bramevia.kids_photo_frames_pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import bramevia.kids_photo_frames_pro.Kids_Photo_Frames_Settings_Activity;
import bramevia.kids_photo_frames_pro.New_Gallery;
import bramevia.kids_photo_frames_pro.R;
import bramevia.kids_photo_frames_pro.SecondClass;
import bramevia.kids_photo_frames_pro.exit_adds.AddsDataBaseTwo;
import bramevia.kids_photo_frames_pro.exit_adds.AddsPojo;
import bramevia.kids_photo_frames_pro.exit_adds.ApiInterface;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsActivity;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsDataPojo;
import bramevia.kids_photo_frames_pro.exit_adds.ExitAddsResponsePojo;
import bramevia.kids_photo_frames_pro.exit_adds.ImgsPojo;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The launcher: three buttons, and the exit screen on the back key. */
public class NavigationActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult.
     */
    static final int EXIT_ADDS = 1;
    Thread addsFetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        open(R.id.photo_frames, SecondClass.class);
        open(R.id.saved_pics, New_Gallery.class);
        open(R.id.settings, Kids_Photo_Frames_Settings_Activity.class);
        final Context context = getApplicationContext();
        // fetchAdds runs off the main thread because it makes blocking network calls.
        addsFetch = new Thread(new Runnable() {
            @Override
            public void run() {
                fetchAdds(context);
            }
        });
        addsFetch.start();
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NavigationActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity itself; the exit screen decides through its result.
        startActivityForResult(new Intent(this, ExitAddsActivity.class), EXIT_ADDS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXIT_ADDS && resultCode == RESULT_OK) {
            // Any other result, such as backing out of the exit screen, keeps the launcher open.
            finish();
        }
    }

    /**
     * Asks the ads server for aptads.txt and stores each exit entry that is not stored yet, with
     * its downloaded icon. When no server answers, nothing changes.
     */
    static void fetchAdds(Context context) {
        AddsDataBaseTwo db = new AddsDataBaseTwo(context);
        try {
            OkHttpClient client = new OkHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.adds_server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // execute runs the call synchronously on this thread. Retrofit's body is null for an
            // unsuccessful HTTP status, which ends the fetch at the check below.
            ExitAddsResponsePojo response = retrofit.create(ApiInterface.class).getJSON().execute().body();
            if (response == null || response.getExitlayout() == null) {
                return;
            }
            for (ExitAddsDataPojo entry : response.getExitlayout()) {
                // isExist is asked with the icon URL, which is also the key for both rows added
                // below.
                if (db.isExist(entry.getExit_appicon())) {
                    continue;
                }
                // try-with-resources closes the response and its body after each icon.
                try (Response icon = client.newCall(new Request.Builder()
                        .url(entry.getExit_appicon()).build()).execute()) {
                    // A failed icon download skips the entry, so no entry row is added without its
                    // image row.
                    if (!icon.isSuccessful()) {
                        continue;
                    }
                    byte[] image = icon.body().bytes();
                    // The entry row and its image row share the icon URL.
                    db.addAdd(new AddsPojo(entry.getExit_applink(), entry.getExit_appname(), entry.getExit_appicon()));
                    db.addImage(new ImgsPojo(entry.getExit_appicon(), image));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any network or parse failure ends the whole fetch, and entries stored before it stay
            // stored.
            Log.d("testcase", "no ads server: " + e);
        }
    }
}
