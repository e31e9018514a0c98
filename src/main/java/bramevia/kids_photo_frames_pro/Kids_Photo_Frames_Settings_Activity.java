/*
 * Shows the settings screen from the settings XML resource and keeps two values in the default
 * shared preferences. The sprite count is copied into the static bubblecount1 when the screen
 * opens and again whenever the bubblenumber preference changes. The heart size is edited through a
 * SeekBar dialog and is stored only when OK is pressed.
 */
package bramevia.kids_photo_frames_pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

/** The wallpaper's settings screen: it writes the preferences that Kids_Photo_Frames_Service reads. */
public class Kids_Photo_Frames_Settings_Activity extends PreferenceActivity {
    /** How many sprites the wallpaper shows: bubblenumber's default until this screen or the wallpaper engine reads it. */
    static int bubblecount1 = 20;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // bubblenumber is stored as a string, so it is parsed here. When it is absent, the current
        // static value is the default, which is 20 on a first run. A stored value that is not a
        // number makes parseInt throw.
        bubblecount1 = Integer.parseInt(prefs.getString("bubblenumber", String.valueOf(bubblecount1)));
        findPreference("bubblenumber").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // This runs before the new value is saved; returning true lets the preference
                // store it.
                bubblecount1 = Integer.parseInt((String) newValue);
                return true;
            }
        });
        findPreference("bubblesize").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                final SeekBar sb = new SeekBar(Kids_Photo_Frames_Settings_Activity.this);
                // The size runs in steps from 0 to 8 and is stored as an int, unlike bubblenumber,
                // which is a string.
                sb.setMax(8);
                sb.setProgress(prefs.getInt("bubblesize", 0));
                new AlertDialog.Builder(Kids_Photo_Frames_Settings_Activity.this)
                        .setTitle(R.string.heart_size)
                        .setView(sb)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK writes the size. Cancel has a null listener and just
                                // closes the dialog, leaving the stored size unchanged.
                                prefs.edit().putInt("bubblesize", sb.getProgress()).apply();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                return true;
            }
        });
    }
}
