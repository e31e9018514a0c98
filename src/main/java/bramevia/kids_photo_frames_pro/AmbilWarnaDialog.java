/*
 * Builds a colour-picker dialog in code: a vertical LinearLayout holds a preview strip 120 pixels
 * high above one SeekBar per channel, each ranging 0..255. Every slider change recomputes the
 * colour from all four sliders through getColor and repaints the preview, so the preview and the
 * value handed to onOk come from the same reading. The alpha slider is always created, but it
 * joins the layout only when alpha is supported; otherwise getColor forces alpha to 255. The
 * caller constructs the dialog and then calls show.
 */
package bramevia.kids_photo_frames_pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: one slider for each of red, green and blue, and one for alpha when alpha is
 * supported, over a preview of the colour. OK hands the colour to the listener.
 */
public class AmbilWarnaDialog {

    /**
     * onCancel has two sources, the Cancel button and the dialog's own cancel listener, so the
     * listener should expect it from either.
     */
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final boolean supportsAlpha;
    private final View preview;
    /** Alpha, red, green and blue, in that order. */
    private final SeekBar[] channels = new SeekBar[4];

    public AmbilWarnaDialog(Activity activity, Context context, int color, boolean supportsAlpha,
                            final OnAmbilWarnaListener listener) {
        this.supportsAlpha = supportsAlpha;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        // These are the starting slider values in channel order. Without alpha support the hidden
        // alpha slider starts at 255, so colour 0x80FF0000 with supportsAlpha false starts at
        // {255, 255, 0, 0}.
        int[] start = {supportsAlpha ? Color.alpha(color) : 255, Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(start[i]);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Index 0 is the alpha slider. It joins the layout only with alpha support, but it
            // still exists, so channels keeps four entries and getColor's indices stay fixed.
            if (i > 0 || supportsAlpha) {
                layout.addView(channels[i]);
            }
        }
        // setProgress runs before each listener is attached, so no listener has painted the
        // preview yet. This line paints it once all four sliders exist.
        preview.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    /**
     * Reads the colour straight from the sliders. When alpha is unsupported, the alpha slider's
     * value is ignored and 255 is used.
     */
    private int getColor() {
        return Color.argb(supportsAlpha ? channels[0].getProgress() : 255,
                channels[1].getProgress(), channels[2].getProgress(), channels[3].getProgress());
    }

    public void show() {
        dialog.show();
    }
}
