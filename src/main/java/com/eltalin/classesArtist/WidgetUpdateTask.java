package com.eltalin.classesArtist;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.eltalin.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the large widget from the contents tables (background frame, main image, banner,
 * countdown with today's picture, news, battery) whenever one of the update flags is raised,
 * clears the flags and updates it. Run every 500 ms by WidgetService.
 */
public class WidgetUpdateTask implements Runnable {
	private static final String TAG = "WidgetUpdateTask";

	protected final Context context;
	protected final ComponentName component;
	protected final Resources resources;
	private int newsIndex = 0;

	public WidgetUpdateTask(Context context, ComponentName component, Resources resources) {
		this.context = context;
		this.component = component;
		this.resources = resources;
	}

	/** Shows the previous news item. */
	public synchronized void setNewsTopButton() {
		newsIndex = Math.max(0, newsIndex - 1);
	}

	/** Shows the next news item. */
	public synchronized void setNewsBottomButton() {
		newsIndex++;
	}

	protected int[] flagKeys() {
		return new int[]{R.string.widget_update_main, R.string.widget_update_news, R.string.widget_update_back, R.string.battery_change};
	}

	@Override
	public void run() {
		try {
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
			boolean update = false;
			for (int key : flagKeys()) {
				update |= preference.getBoolean(context.getString(key), false);
			}
			if (!update) {
				return;
			}
			// cleared before building, so a flag raised meanwhile (a battery change) updates on the next run
			SharedPreferences.Editor editor = preference.edit();
			for (int key : flagKeys()) {
				editor.putBoolean(context.getString(key), false);
			}
			editor.commit();
			RemoteViews views = buildViews(preference);
			// to each placed widget of the provider
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(manager.getAppWidgetIds(component), views);
		} catch (Exception e) {
			// The scheduled executor stops a task that throws, so every error is caught here.
			Log.e(TAG, "widget update error.", e);
		}
	}

	protected RemoteViews buildViews(SharedPreferences preference) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
		setCommonViews(views, preference.getString(context.getString(R.string.widgetframe_key), " frame1"));
		views.setTextViewText(R.id.widget_battery, preference.getInt(context.getString(R.string.battery), 0) + "%");

		DatabaseGet databaseGet = new DatabaseGet(context);
		List<Map<String, String>> banners = databaseGet.getBanner();
		if (!banners.isEmpty()) {
			Map<String, String> banner = banners.get(0);
			setImage(views, R.id.widget_banner, banner.get(context.getString(R.string.banner_img)));
			setLink(views, R.id.widget_banner, banner.get(context.getString(R.string.banner_url)), 1);
		}

		String today = now();
		Map<String, String> countdown = databaseGet.getCountdown("1", today);
		views.setTextViewText(R.id.widget_countdown, countdown.isEmpty() ? ""
				: countdown.get(context.getString(R.string.countdown_title)) + " " + countdown.get(context.getString(R.string.countdown_event_date)));
		if (!countdown.isEmpty()) {
			// today's picture of the countdown (its detail rows, one a day), unpacked from its archive
			for (Map<String, String> detail : databaseGet.getCountdownDetail("1", countdown.get(context.getString(R.string.countdown_start_date)),
					countdown.get(context.getString(R.string.countdown_end_date)))) {
				if (today.equals(detail.get(context.getString(R.string.detail_start_date)))) {
					setImage(views, R.id.widget_countdown_image, detail.get(context.getString(R.string.detail_img)));
					setLink(views, R.id.widget_countdown_image, detail.get(context.getString(R.string.detail_url)), 5);
				}
			}
		}

		List<Map<String, String>> news = databaseGet.getNews();
		if (!news.isEmpty()) {
			synchronized (this) {
				newsIndex = Math.min(newsIndex, news.size() - 1);
				Map<String, String> item = news.get(newsIndex);
				views.setTextViewText(R.id.widget_news_date, item.get(context.getString(R.string.news_date)));
				views.setTextViewText(R.id.widget_news_title, item.get(context.getString(R.string.news_title)));
				setLink(views, R.id.widget_news_title, item.get(context.getString(R.string.news_link)), 2);
			}
		}
		views.setOnClickPendingIntent(R.id.widget_news_prev, PendingIntent.getService(context, 3,
				new Intent("PREV_BUTTON_ACTION", null, context, WidgetService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.widget_news_next, PendingIntent.getService(context, 4,
				new Intent("NEXT_BUTTON_ACTION", null, context, WidgetService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return views;
	}

	/** Background frame and main image, which both widgets show. */
	protected void setCommonViews(RemoteViews views, String frame) {
		String name = frame.trim();
		if (name.startsWith("frame1")) {
			views.setImageViewResource(R.id.widget_background, R.drawable.bg_a);
		} else if (name.startsWith("frame2")) {
			views.setImageViewResource(R.id.widget_background, R.drawable.bg_b);
		} else if (name.startsWith("frame3")) {
			views.setImageViewResource(R.id.widget_background, R.drawable.bg_c);
		} else {
			setImage(views, R.id.widget_background, frame);
		}

		// The newest main image whose start date has come.
		String today = now();
		String img = null;
		String newest = "";
		for (Map<String, String> main : new DatabaseGet(context).getMainImg()) {
			String start = main.get(context.getString(R.string.main_start_date));
			if (start != null && start.compareTo(today) <= 0 && start.compareTo(newest) >= 0) {
				newest = start;
				img = main.get(context.getString(R.string.main_img));
			}
		}
		setImage(views, R.id.widget_main_image, img);

		views.setOnClickPendingIntent(R.id.widget_main_image, PendingIntent.getActivity(context, 0,
				new Intent(context, WidgettaSplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/** Today in the form of the contents' dates (yyyy/MM/dd, as AnalysisDate writes the news dates). */
	protected static String now() {
		return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
	}

	/** Shows an image file that DownloadContents or DownloadBackground saved in filesDir. */
	protected void setImage(RemoteViews views, int viewId, String fileName) {
		if (fileName == null || fileName.isEmpty()) {
			return;
		}
		try (FileInputStream in = context.openFileInput(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				views.setImageViewBitmap(viewId, bitmap);
			}
		} catch (FileNotFoundException e) {
			Log.d(TAG, "no file: " + fileName);
		} catch (IOException e) {
			Log.d(TAG, "close error: " + fileName);
		}
	}

	private void setLink(RemoteViews views, int viewId, String url, int requestCode) {
		if (url == null || url.isEmpty()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		views.setOnClickPendingIntent(viewId, PendingIntent.getActivity(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}
}
