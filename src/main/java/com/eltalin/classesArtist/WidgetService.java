/*
 * Keeps the large home-screen widget refreshed by running a repeating WidgetUpdateTask and by
 * feeding it state through SharedPreferences. onCreate sets a back-update flag, schedules the task
 * every 500 ms on a two-thread executor, and registers receivers for screen on/off, battery
 * changes and minute ticks. These receivers touch no views; they only write flags and values into
 * the default preferences or the private "WidgetPreference" file. onStartCommand maps the previous
 * and next button actions to calls on the update task. The running future is kept in a static
 * NpfApplication field that onCreate fills only when empty and onDestroy cancels and clears.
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
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WidgetService extends Service {
	private static final String FILE_NAME = "WidgetPreference";
	private static final String TAG = WidgetProvider.class.getName();

	private WidgetUpdateTask updateTask;
	private ScheduledThreadPoolExecutor executor;
	private ComponentName component;
	private SharedPreferences preference;
	private BroadcastReceiver screenReceiver;

	/**
	 * Static, so one instance is shared by every service instance and holds the last level and
	 * scale it saw; it stores the charge as an integer percentage, e.g. level 45 of scale 50 gives
	 * 45*100/50 = 90, and 1 of 3 truncates to 33.
	 */
	private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		int scale = 100;
		int level = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Locks on the receiver so the level and scale fields and the preference write stay
			// paired.
			synchronized (this) {
				if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
					level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
					scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

					SharedPreferences preference = PreferenceManager
							.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preference.edit();
					editor.putInt(
							context.getString(R.string.battery),
							level * 100 / scale);
					editor.putBoolean(
							context.getString(R.string.battery_change), true);
					editor.commit();
				}
			}

		}
	};

	/**
	 * Runs on each minute tick; it writes only when both keys are stored as false, since a missing
	 * key reads as true, and then it sets widget_update_main back to true.
	 */
	private static BroadcastReceiver clockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final SharedPreferences preference = PreferenceManager
					.getDefaultSharedPreferences(context);
			if (!preference.getBoolean(
					context.getString(R.string.widget_update_main_way), true))
				if (!preference.getBoolean(
						context.getString(R.string.widget_update_main), true)) {
					SharedPreferences.Editor editor = preference.edit();
					editor.putBoolean(
							context.getString(R.string.widget_update_main),
							true);
					editor.commit();
				}
		}
	};

	/**
	 * Period of the repeating update task, in milliseconds.
	 */
	private final long REPEAT_INTERVAL_IMG = 500;
	/**
	 * Button actions compared against the intent action in onStartCommand.
	 */
	private String PREV_BUTTON_ACTION = "PREV_BUTTON_ACTION";
	private String NEXT_BUTTON_ACTION = "NEXT_BUTTON_ACTION";

	@Override
	public void onCreate() {
		super.onCreate();
		component = new ComponentName(this, WidgetProvider.class);

		final SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(WidgetService.this);
		final SharedPreferences.Editor editor = preference.edit();
		// Set on each service creation, before the update task is scheduled.
		editor.putBoolean(getString(R.string.widget_update_back), true);
		editor.commit();

		executor = new ScheduledThreadPoolExecutor(2);
		Resources resources = getResources();
		updateTask = new WidgetUpdateTask(this, component, resources);

		// Skips scheduling when a future already exists, so a second onCreate adds no second
		// repeating task; the first run starts with zero delay.
		if (NpfApplication.WidgetService_scheduledFuture == null)
			if (null != executor)
				NpfApplication.WidgetService_scheduledFuture = executor.scheduleAtFixedRate(
						updateTask, 0, REPEAT_INTERVAL_IMG,
						TimeUnit.MILLISECONDS);

		// 创建过滤意图
		IntentFilter filter = new IntentFilter();
		// 为过滤器添加屏幕解锁的动作
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// 为过滤器添加屏幕锁屏的动作
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Stores "1" or "0" under SCREEN_ON_FLAG in the private WidgetPreference file, and
		// reassigns the preference field on each broadcast.
		screenReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Log.v("ScreenReceiver", "onReceive: " + action);
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					// 当屏幕被点亮

					WidgetService.this.preference = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = WidgetService.this.preference.edit();
					editor.putString("SCREEN_ON_FLAG", "1");
					editor.commit();
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					// 当屏幕被关闭

					WidgetService.this.preference = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = WidgetService.this.preference.edit();
					editor.putString("SCREEN_ON_FLAG", "0");
					editor.commit();
				}
			}
		};

		// Registered on the application context, which is why onDestroy unregisters through that
		// same context.
		getApplicationContext().registerReceiver(screenReceiver, filter);

		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);

		IntentFilter clockFilter = new IntentFilter();
		clockFilter.addAction(Intent.ACTION_TIME_TICK);
		getApplicationContext().registerReceiver(clockReceiver, clockFilter);

		Utility.scheduleMain(getApplicationContext(), WidgetService.class, true);
		Utility.scheduleNews(getApplicationContext(), WidgetService.class, true);
	}

	/**
	 * Previous calls setNewsTopButton and next calls setNewsBottomButton; both then set the
	 * widget_update_news flag, and any other action changes nothing.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if (action != null) {
			if (action.equals(PREV_BUTTON_ACTION)) {
				updateTask.setNewsTopButton();
			} else if (action.equals(NEXT_BUTTON_ACTION)) {
				updateTask.setNewsBottomButton();
			}
			if (action.equals(PREV_BUTTON_ACTION)
					|| action.equals(NEXT_BUTTON_ACTION)) {
				SharedPreferences preference = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean(getString(R.string.widget_update_news), true);
				editor.commit();
			}
		}
		// If the process is killed, the service is restarted and the last intent is delivered
		// again.
		return Service.START_REDELIVER_INTENT;
	}

	/**
	 * Undoes onCreate: unregisters the three receivers, cancels and clears the shared future so a
	 * later onCreate can schedule anew, then stops the executor.
	 */
	public void onDestroy() {
		Log.v(TAG, "onDestory");

		Context context = getApplicationContext();
		if (screenReceiver != null)
			context.unregisterReceiver(screenReceiver);
		if (batteryReceiver != null)
			context.unregisterReceiver(batteryReceiver);
		if (clockReceiver != null)
			context.unregisterReceiver(clockReceiver);

		if (NpfApplication.WidgetService_scheduledFuture != null) {
			// Passing true interrupts an update run that is in progress.
			NpfApplication.WidgetService_scheduledFuture.cancel(true);
			NpfApplication.WidgetService_scheduledFuture = null;
		}
		executor.shutdownNow();
	}

	/**
	 * The service accepts no bindings; it is used only through started intents.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

}
