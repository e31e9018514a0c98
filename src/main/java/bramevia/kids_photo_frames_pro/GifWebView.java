/*
 * A WebView that loads the given path as its URL as soon as it is created.
 */
package bramevia.kids_photo_frames_pro;

import android.content.Context;
import android.webkit.WebView;

public class GifWebView extends WebView {

	public GifWebView(Context context, String path) {
		super(context);

		loadUrl(path);
	}
}
