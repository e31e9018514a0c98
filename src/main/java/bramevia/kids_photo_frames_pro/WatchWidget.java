/*
 * Home-screen widget whose image opens NavigationActivity when tapped. On each update it builds
 * one RemoteViews from R.layout.widget, attaches a PendingIntent for that activity to R.id.image,
 * and applies the same views to every widget id passed in.
 */
package bramevia.kids_photo_frames_pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import bramevia.kids_photo_frames_pro.activity.NavigationActivity;

public class WatchWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		Intent openApp = new Intent(context, NavigationActivity.class);
		PendingIntent actionPendingIntent = PendingIntent.getActivity(context, 0,
				openApp, 0);
		updateViews.setOnClickPendingIntent(R.id.image, actionPendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
	}
}
