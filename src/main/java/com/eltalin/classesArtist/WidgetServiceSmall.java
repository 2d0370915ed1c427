/*
 * Runs the small widget in the same way as the large one, with its own update task, its own static
 * future field on NpfApplication and preference keys that end in _small. It keeps no battery
 * receiver, so only screen on/off and minute-tick broadcasts reach it, and each writes flags into
 * preferences. onStartCommand handles no actions; it only asks for its intent to be redelivered
 * after a restart. onDestroy unregisters the two receivers, cancels and clears the future, and
 * stops the executor.
 */
package com.eltalin.classesArtist;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WidgetServiceSmall extends Service {
	private static final String FILE_NAME = "WidgetPreference";
	private static final String TAG = WidgetProvider.class.getName();
	private WidgetUpdateTaskSmall updateTask;
	private ScheduledThreadPoolExecutor executor;
	private ComponentName component;
	private SharedPreferences preference;
	private BroadcastReceiver screenReceiver;

	/**
	 * On each minute tick, writes only when both widget_update_main_way and
	 * widget_update_main_small are stored as false (a missing key reads as true), and then sets
	 * the small key back to true.
	 */
	private static BroadcastReceiver clockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final SharedPreferences preference = PreferenceManager
					.getDefaultSharedPreferences(context);
			if (!preference.getBoolean(
					context.getString(R.string.widget_update_main_way), true))
				if (!preference.getBoolean(
						context.getString(R.string.widget_update_main_small),
						true)) {
					SharedPreferences.Editor editor = preference.edit();
					editor.putBoolean(
							context.getString(R.string.widget_update_main_small),
							true);
					editor.commit();
				}
		}
	};

	/**
	 * Period of the repeating small update task, in milliseconds.
	 */
	private final long REPEAT_INTERVAL_IMG = 500;

	@Override
	public void onCreate() {
		super.onCreate();
		component = new ComponentName(this, WidgetProviderSmall.class);

		final SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(WidgetServiceSmall.this);
		final SharedPreferences.Editor editor = preference.edit();
		// Set on each creation, before the update task is scheduled.
		editor.putBoolean(getString(R.string.widget_update_back_small), true);
		editor.commit();

		executor = new ScheduledThreadPoolExecutor(2);
		Resources resources = getResources();
		updateTask = new WidgetUpdateTaskSmall(this, component, resources);

		// Schedules only when no small-widget future exists yet; the first run has zero delay.
		if (NpfApplication.WidgetServiceSmall_scheduledFuture == null)
			if (null != executor)
				NpfApplication.WidgetServiceSmall_scheduledFuture = executor.scheduleAtFixedRate(
						updateTask, 0, REPEAT_INTERVAL_IMG,
						TimeUnit.MILLISECONDS);

		// 创建过滤意图
		IntentFilter filter = new IntentFilter();
		// 为过滤器添加屏幕解锁的动作
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// 为过滤器添加屏幕锁屏的动作
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Writes "1" or "0" under SCREEN_ON_FLAG_SMALL, a key separate from the large widget's key
		// in the same WidgetPreference file.
		screenReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Log.v("ScreenReceiver", "onReceive: " + action);
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					// 当屏幕被点亮

					WidgetServiceSmall.this.preference = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = WidgetServiceSmall.this.preference.edit();
					editor.putString("SCREEN_ON_FLAG_SMALL", "1");
					editor.commit();
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					// 当屏幕被关闭

					WidgetServiceSmall.this.preference = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = WidgetServiceSmall.this.preference.edit();
					editor.putString("SCREEN_ON_FLAG_SMALL", "0");
					editor.commit();
				}
			}
		};

		// Both receivers use the application context, matching the unregister calls in onDestroy.
		getApplicationContext().registerReceiver(screenReceiver, filter);

		IntentFilter clockFilter = new IntentFilter();
		clockFilter.addAction(Intent.ACTION_TIME_TICK);
		getApplicationContext().registerReceiver(clockReceiver, clockFilter);

		Utility.scheduleMain(getApplicationContext(), WidgetServiceSmall.class,
				true);
		Utility.scheduleNews(getApplicationContext(), WidgetServiceSmall.class,
				true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is ignored; the return value only makes the system redeliver it on restart.
		return Service.START_REDELIVER_INTENT;
	}

	public void onDestroy() {
		Log.v(TAG, "onDestory");

		Context context = getApplicationContext();
		if (screenReceiver != null)
			context.unregisterReceiver(screenReceiver);
		if (clockReceiver != null)
			context.unregisterReceiver(clockReceiver);

		// cancel(true) interrupts a run in progress; clearing the field lets the next onCreate
		// schedule again.
		if (NpfApplication.WidgetServiceSmall_scheduledFuture != null) {
			NpfApplication.WidgetServiceSmall_scheduledFuture.cancel(true);
			NpfApplication.WidgetServiceSmall_scheduledFuture = null;
		}
		if (executor != null)
			executor.shutdownNow();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

}
