/*
 * Collects static helpers that persist app flags and push data, build language-aware URLs and
 * manage the two repeating download alarms. Most values live in the private "pref"
 * SharedPreferences file and are written with commit(), which writes to disk before returning. The
 * version and install flags instead go through NpfApplication user settings as "1"/"0" strings,
 * and the last notification id uses its own "push_info" file with apply(). The two scheduling
 * methods record which caller classes want each alarm in collections held by NpfApplication, and
 * they cancel an alarm only when the last of those callers unregisters.
 */
package com.eltalin.classesArtist;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.eltalin.AppConfig;
import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Utility {

	private static final String TAG = "Utility";

	/**
	 * Separate preferences file used only by the notification id pair at the end, so its key never
	 * mixes with the "pref" file.
	 */
	private static final String PUSH_ID_FILE = "push_info";
	private static final String KEY_LAST_NOTIFICATION_ID = "notification_id";

	public Utility() {
	}

	/**
	 * for Version up
	 * @param context
	 * @return
	 */
	public static boolean getVersionUp(final Context context) {
		String version = NpfApplication.getUserSettingValue("version_up");
		// Only the exact string "1" counts as true; an unset setting (null) or "0" gives false.
		return (version != null && version.equals("1")) ? true : false;
	}

	public static void saveVersionUp(final Context context, final boolean versionup) {
		if (versionup) {
			NpfApplication.setUserSettingValue("version_up", "1");
		} else {
			NpfApplication.setUserSettingValue("version_up", "0");
		}
	}

	/**
	 * for new install App
	 * @param context
	 * @return
	 */
	public static boolean getNewInstall(final Context context) {
		String isNewInstall = NpfApplication.getUserSettingValue("new_install");
		// As with getVersionUp, a missing setting reads as false until saveNewInstall(context,
		// true) has stored "1".
		return (isNewInstall != null && isNewInstall.equals("1")) ? true : false;
	}

	public static void saveNewInstall(final Context context, final boolean newInstall) {
		if (newInstall) {
			NpfApplication.setUserSettingValue("new_install", "1");
		} else {
			NpfApplication.setUserSettingValue("new_install", "0");
		}
	}

	/**
	 * for Vibration
	 * @param context
	 */
	public static void savePushVibrationFlag(final Context context, final boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("push_vibration_flag", enabled);
		// commit() writes synchronously to disk before returning, unlike apply() used by
		// savePushNotificationID.
		editor.commit();
	}

	public static boolean getPushVibrationFlag(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Defaults to true, so vibration counts as on until a choice has been saved.
		return settings.getBoolean("push_vibration_flag", true);
	}

	/**
	 * for Push
	 * @param context
	 */
	public static void savePushFlag(final Context context, final boolean enabled) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("push_flag", enabled);
		editor.commit();
	}

	public static boolean getPushFlag(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Same default as the vibration flag: push is treated as enabled until
		// savePushFlag(context, false) is stored.
		return settings.getBoolean("push_flag", true);
	}

	/**
	 * Get Version Name
	 * @param context
	 * @return
	 */
	public static String getVersionName(final Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the app's own package name is not found; callers get null instead of
			// a version string.
			return null;
		}
	}

	/**
	 * Save and Get Push Url
	 * @param context
	 * @param url
	 */
	public static void savePushUrl(final Context context, final String url) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("push_url", url);
		editor.commit();
	}

	public static String getPushUrl(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no URL has been saved.
		return settings.getString("push_url", "");
	}

	/**
	 * Save and Get Push ID
	 * @param context
	 * @param id
	 */
	public static void savePushId(final Context context, final int id) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("push_id", id);
		editor.commit();
	}

	public static int getPushId(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns 0 when nothing has been saved, so a missing id cannot be told apart from a
		// stored id of 0.
		return settings.getInt("push_id", 0);
	}

	/**
	 * Save and Get Registration ID
	 * @param context
	 * @param registrationId
	 */
	public static void saveRegistrationId(final Context context, final String registrationId) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("registration_id", registrationId);
		editor.commit();
	}

	public static String getRegistrationId(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns null when no registration id has been saved, unlike getPushUrl, which returns an
		// empty string.
		return settings.getString("registration_id", null);
	}

	/**
	 * for Device Token
	 * @param context
	 * @param deviceToken
	 */
	public static void saveDeviceToken(final Context context, final String deviceToken) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sp_key_device_token", deviceToken);
		editor.commit();
	}

	public static String getDeviceToken(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Returns null until saveDeviceToken has run; the token is kept under a key separate from
		// the registration id.
		return settings.getString("sp_key_device_token", null);
	}

	/**
	 * for Save And Load WhiteList Update
	 * @param context
	 * @param date
	 */
	public static void saveWhiteListUpdate(final Context context, Date date) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored as epoch milliseconds; a null date throws NullPointerException here.
		editor.putLong("sp_whitelist_update", date.getTime());
		editor.commit();
	}

	public static Date getWhiteListUpdate(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// With nothing saved this is new Date(0), the epoch, so any real update time compares as
		// later.
		return new Date(settings.getLong("sp_whitelist_update", 0));
	}

	/**
	 * 先読み更新をアラーム設定
	 * @param context
	 * @param pClass
	 * @param on
	 */
	public static void scheduleMain(final Context context, final Class<?> pClass, final boolean on) {
		// Locks on the shared registrant collection, so concurrent callers cannot interleave the
		// add/remove with the alarm calls.
		synchronized (NpfApplication.Utility_mainSet) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Intent i = new Intent(Intent.ACTION_SYNC, null, context, DownloadContentsService.class);
			// Request code 0 with the same action and component gives a PendingIntent that matches
			// earlier ones, which is what lets cancel() clear an alarm set by a previous call.
			// From Android 12 one of FLAG_IMMUTABLE or FLAG_MUTABLE must be given.
			PendingIntent piOrigin = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			if (on) {
				long interval;
				long start;

				// Any class other than Settings and DownloadContents counts as a registrant: it is
				// recorded and the alarm restarts almost at once.
				if (pClass != Settings.class && pClass != DownloadContents.class) {
					// 通常起動
					interval = Settings.getUpdateInterval(context);
					start = System.currentTimeMillis() + 3000;	//3秒後にスタート

					am.cancel(piOrigin);

					// RTC uses wall-clock time and does not wake a sleeping device; an alarm that
					// falls due during sleep is delivered at the next wake.
					am.setRepeating(AlarmManager.RTC, start, interval, piOrigin);
					NpfApplication.Utility_mainSet.add(pClass);
				} else if (!NpfApplication.Utility_mainSet.isEmpty() && pClass == Settings.class) {
					// 設定変更による起動
					interval = Settings.getUpdateInterval(context);
					// A settings change re-times the alarm only when some registrant exists, and
					// pushes the first run a full interval out. For example, with a one-hour
					// interval saved at 10:00, the next download is at 11:00 and hourly after
					// that. Settings itself is never added to the collection.
					start = System.currentTimeMillis() + interval;

					am.cancel(piOrigin);

					am.setRepeating(AlarmManager.RTC, start, interval, piOrigin);
				} else if (!NpfApplication.Utility_mainSet.isEmpty() && pClass == DownloadContents.class) {
					//アラームからの起動
					interval = Settings.getUpdateInterval(context);
					// Alarm-driven run: the next run moves 3 minutes (180000 ms) out and then
					// follows the normal interval. Like the Settings branch, this does nothing
					// when no registrant exists and does not add itself.
					start = System.currentTimeMillis() + 3 * 60 * 1000;

					am.cancel(piOrigin);

					am.setRepeating(AlarmManager.RTC, start, interval, piOrigin);
				}
			} else {
				// Turning off removes only this caller. With WidgetService and WidgetServiceSmall
				// both registered, disabling one leaves the alarm running; disabling the second
				// cancels it.
				NpfApplication.Utility_mainSet.remove(pClass);
				if (NpfApplication.Utility_mainSet.isEmpty()) {
					am.cancel(piOrigin);
				}
			}
		}
	}

	/**
	 * RSS更新をアラーム設定
	 * @param context
	 * @param pClass
	 * @param on
	 */
	public static void scheduleNews(final Context context, final Class<?> pClass, final boolean on) {
		// Same registration scheme as scheduleMain, but with a fixed hourly interval.
		synchronized (NpfApplication.Utility_newsSet) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			Intent i = new Intent(Intent.ACTION_SYNC, null, context, DownloadNewsService.class);
			// Targets a different service than scheduleMain, so the news alarm and the contents
			// alarm use separate PendingIntents and cancel independently.
			PendingIntent piOrigin = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			if (on) {
				// Fixed at AlarmManager.INTERVAL_HOUR (3600000 ms); the Settings interval has no
				// effect on this alarm.
				long interval = AlarmManager.INTERVAL_HOUR;
				long start;

				// Every caller except DownloadNews registers here, including Settings, and its
				// first run starts immediately with no delay.
				if (pClass != DownloadNews.class) {
					// 通常起動
					start = System.currentTimeMillis();

					am.cancel(piOrigin);

					am.setRepeating(AlarmManager.RTC, start, interval, piOrigin);
					NpfApplication.Utility_newsSet.add(pClass);
				} else {
					//アラームからの起動
					start = System.currentTimeMillis() + 3 * 60 * 1000;

					// The alarm-driven reschedule runs even when no registrant is recorded, which
					// differs from the matching branch in scheduleMain.
					am.cancel(piOrigin);

					am.setRepeating(AlarmManager.RTC, start, interval, piOrigin);
				}
			} else {
				NpfApplication.Utility_newsSet.remove(pClass);
				if (NpfApplication.Utility_newsSet.isEmpty()) {
					am.cancel(piOrigin);
				}
			}
		}
	}

	/**
	 * ユーザーレビュー表示状態を保存
	 *
	 * @param context Context
	 * @param status ユーザー表示状態
	 */
	public static void saveReviewStatus(final Context context, final int status) {
		final SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("review_status", status);
		editor.commit();
	}

	/**
	 * ユーザーレビュー表示状態を取得
	 *
	 * @param context Context
	 * @return ユーザーレビュー表示状態
	 */
	public static int getReviewStatus(final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// The fallback comes from an integer resource, so the initial review state is set in
		// resources rather than in code.
		int defaultValue = NpfApplication.getIntegerResource(R.integer.review_mode_default_value);
		return preferences.getInt("review_status", defaultValue);
	}

	/**
	 * 言語コードを取得
	 *
	 * @return 言語コード
	 */
	public static String getLanguageCode() {
		String code = Locale.getDefault().getLanguage().toLowerCase();

		// Chinese also takes the region: zh-CN becomes "zh-cn", zh-TW gives "zh-tw", and zh-HK is
		// folded into "zh-tw".
		if (code.equals("zh")) {
			String country = Locale.getDefault().getCountry().toLowerCase();
			if (country.equals("hk")) {
				country = "tw";
			}
			code += "-" + country;
		}

		// Any code not listed in AppConfig.SUPPORTED_LANG_CODE falls back to "en". For example, a
		// bare zh locale with no country yields "zh-", which is replaced unless that exact code is
		// listed.
		if (!Arrays.asList(AppConfig.SUPPORTED_LANG_CODE).contains(code)) {
			code = "en";
		}

		return code;
	}

	/**
	 * Urlに言語コードを追加
	 *
	 * @param url Url
	 * @param langCode 言語コード
     * @return 言語コードの追加されたUrl
     */
	public static String generateUrlWithLangCode(String url, String langCode) {
		final Uri uri = Uri.parse(url);
		String sequence = "?";
		// A URL that already has a query gets "&", otherwise "?". For example, with "ja",
		// "news?x=1" becomes "news?x=1&lang=ja" and "news" becomes "news?lang=ja".
		if (uri.getQuery() != null) {
			sequence = "&";
		}
		// A URL that already carries a non-empty lang parameter is returned unchanged, so calling
		// this twice does not add a second one.
		if (TextUtils.isEmpty(uri.getQueryParameter("lang"))) {
			url = url + sequence + "lang=" + langCode;
		}
		return url;
	}

	/**
	 * 現在のプッシュ通知のIDを保存
	 * @param context Context
	 */
	public static void savePushNotificationID(final Context context, final int id) {
		final SharedPreferences preferences = context.getSharedPreferences(PUSH_ID_FILE, Context.MODE_PRIVATE);
		// apply() writes to disk asynchronously, but loadPushNotificationID in this process sees
		// the new value immediately.
		preferences.edit().putInt(KEY_LAST_NOTIFICATION_ID, id).apply();
	}

	/**
	 * 現在のプッシュ通知のIDを読み取り
	 * @param context Context
	 * @return プッシュ通知のID
	 */
	public static int loadPushNotificationID(final Context context) {
		final SharedPreferences preferences = context.getSharedPreferences(PUSH_ID_FILE, Context.MODE_PRIVATE);
		// Returns 0 when no id has been stored yet.
		return preferences.getInt(KEY_LAST_NOTIFICATION_ID, 0);
	}
}
