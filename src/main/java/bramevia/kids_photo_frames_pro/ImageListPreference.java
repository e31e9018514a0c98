/*
 * List preference whose dialog rows each show an image, resolved from resource file names listed
 * in a string array named by a styled attribute.
 */
package bramevia.kids_photo_frames_pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference{
	private int[] resourceIds = null;
	
	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		// The attribute at the last index is read as the id of that string array.
		int arrayId = arr.getResourceId(arr.getIndexCount() - 1, -1);
		String[] resourceNames = context.getResources().getStringArray(arrayId);
		resourceIds = new int[resourceNames.length];
		for (int i = 0; i < resourceNames.length; i++) {
			String fileNameWithExtension = resourceNames[i];
			// Keeps the text between the first '/' and the last '.': "drawable/star.png" gives
			// "star"; with no '/', indexOf returns -1, so the start is 0.
			String fileNameWithoutExtension =  fileNameWithExtension.substring(fileNameWithExtension.indexOf('/')  + 1, fileNameWithExtension.lastIndexOf('.'));
			resourceIds[i] = context.getResources().getIdentifier(fileNameWithoutExtension, null, context.getPackageName());
		}
		arr.recycle();
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Falls back to "1" when nothing is stored; findIndexOfValue returns -1 for a value not in
		// the list, so then no row is checked.
		String value = getSharedPreferences().getString(getKey(), "1");
		int index = findIndexOfValue(value);
		ImageArrayAdapter adapter = new ImageArrayAdapter(getContext(), R.layout.single_list_item, getEntries(), resourceIds, index);
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}
