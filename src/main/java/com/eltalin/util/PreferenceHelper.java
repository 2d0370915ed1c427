/*
 * Keeps the app's small persistent settings and flags in one private SharedPreferences store named
 * after the package, with static getters and setters keyed by the constants below. Every method
 * opens the store through getPreferences, so they all share one file, and a clear in
 * dropWithoutStampStatus wipes every value at once. Writers differ in durability: commit writes to
 * disk before returning, while apply updates memory at once and writes in the background. Getters
 * fall back to a fixed default when a key was never written, such as an empty string, false, zero,
 * null or a MIN_VALUE marker.
 */
package com.eltalin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltalin.NpfApplication;

public final class PreferenceHelper {
	/**
	 * The string values, not the constant names, are what is persisted, so editing any value makes
	 * previously saved data unreadable under the new key.
	 */
	private static final String KEY_SESSION_ID					= "KEY_SESSION_ID";
	private static final String KEY_UUID						= "KEY_UUID";
	private static final String KEY_USER_AGENT					= "KEY_USER_AGENT";
	private static final String KEY_APP_VERSION					= "KEY_APP_VERSION";
	private static final String KEY_TGUARD_ID					= "KEY_TGUARD_ID";
	private static final String KEY_TUTORIAL_VIEWED				= "KEY_TUTORIAL_VIEWD";
	private static final String KEY_NEW_TICKET_BLUR             = "KEY_NEW_TICKET_BLUR";
	private static final String KEY_NEW_TICKET_FIRST_VIEWED     = "KEY_NEW_TICKET_FIRST_VIEWED";
	private static final String KEY_DEVICE_TOKEN				= "KEY_DEVICE_TOKEN";
	
	private static final String KEY_STAMP_STATUS_CHANGED		= "KEY_STAMP_STATUS_CHANGED";
	private static final String KEY_DEVICE_CHANGED				= "KEY_DEVICE_CHANGED";
	private static final String KEY_HAS_LOADED_CONTENTS			= "KEY_HAS_LOADED_CONTENTS";
	private static final String KEY_LAST_CONTENTS_API_REFRESH_TIME = "KEY_LAST_CONTENTS_API_REFRESH_TIME";
	private static final String KEY_NEW_INFO					= "KEY_NEW_INFO";
	
	private static final String KEY_NOTICE_TEXT					= "KEY_NOTICE_TEXT";
	private static final String KEY_SHOW_EMTG_ID				= "KEY_SHOW_EMTG_ID";
	private static final String KEY_CONTENTS_API_MODE			= "KEY_CONTENTS_API_MODE";
	
	private static final String KEY_SHOW_USER_NAME			= "KEY_SHOW_USER_NAME";
	private static final String KEY_APP_FINISHED			= "KEY_APP_FINISHED";
	private static final String KEY_REQUIRED_FORCE_RELOAD	= "KEY_REQUIRED_FORCE_RELOAD";
	private static final String KEY_LIST_NOTICE_ID			= "KEY_LIST_NOTICE_ID";
	private static final String KEY_FACE_PICTURE_STATUS		= "KEY_FACE_PICTURE_STATUS";
	private static final String KEY_FACE_PICTURE_API_RESULT_MESSAGE = "KEY_FACE_PICTURE_API_RESULT_MESSAGE";
	private static final String KEY_LAST_DATE_VIEW_NOTIF_TAB = "KEY_LAST_DATE_VIEW_NOTIF_TAB";
	
	//suffix added to the package name.
	private static final String PREFERENCES_SUFFIX = ".preferences";

	/**
	 * Removes every key in this store; commit makes the removal finish before the method returns.
	 */
	public static void dropWithoutStampStatus(final Context context) {

		getPreferences(context).edit().clear().commit();

	}
	
	public static boolean isDeviceChanged(final Context context) {
		return getPreferences(context).getBoolean(KEY_DEVICE_CHANGED, false);
	}
	
	public static void setDeviceChanged(final Context context, final boolean changed) {
		getPreferences(context).edit().putBoolean(KEY_DEVICE_CHANGED, changed).commit();
	}
	
	public static boolean isRequiredForceReload(final Context context) {
		return getPreferences(context).getBoolean(KEY_REQUIRED_FORCE_RELOAD, false);
	}
	
	public static void setRequiredForceReload(final Context context, final boolean required) {
		getPreferences(context).edit().putBoolean(KEY_REQUIRED_FORCE_RELOAD, required).commit();
	}
	
	public static boolean hasLoadedContents(final Context context) {
		return getPreferences(context).getBoolean(KEY_HAS_LOADED_CONTENTS, false);
	}
	
	/**
	 * Only ever stores true, so the flag returns to false only when the store is cleared by
	 * dropWithoutStampStatus.
	 */
	public static void setHasLoadedContents(final Context context) {
		getPreferences(context).edit().putBoolean(KEY_HAS_LOADED_CONTENTS, true).commit();
	}
	
	public static void saveFacePictureStatus(final Context context, final int nfacePictureStatus) {
		getPreferences(context).edit().putInt(KEY_FACE_PICTURE_STATUS, nfacePictureStatus).commit();
	}	
	
	public static void saveUuid(final Context context, final String uuid) {
		getPreferences(context).edit().putString(KEY_UUID, uuid).commit();
	}
	
	/**
	 * Returns an empty string, not null, when no UUID has been saved, so callers test for
	 * emptiness.
	 */
	public static String getUuid(final Context context) {
		return getPreferences(context).getString(KEY_UUID, "");
	}
	public static void saveUserAgent(final Context context, final String userAgentString) {
		getPreferences(context).edit().putString(KEY_USER_AGENT, userAgentString).commit();
	}
	
	public static String getUserAgent(final Context context) {
		return getPreferences(context).getString(KEY_USER_AGENT, "");
	}
	
	public static void saveTguardId(final Context context, final String tguardId) {
		getPreferences(context).edit().putString(KEY_TGUARD_ID, tguardId).commit();
	}
	
	public static String getTguardId(final Context context) {
		return getPreferences(context).getString(KEY_TGUARD_ID, "");
	}
	
	public static void saveTutorialViewed(final Context context, final boolean viewed) {
		getPreferences(context).edit().putBoolean(KEY_TUTORIAL_VIEWED, viewed).commit();
	}
	
	public static boolean getTutorialViewed(final Context context) {
		return getPreferences(context).getBoolean(KEY_TUTORIAL_VIEWED, false);
	}
	/**
	 * A zero argument resets the count to 0, and any other value is added to the stored count, so
	 * the call accumulates rather than replaces. Example: with 3 stored, a call with 2 stores 5,
	 * and a call with -1 then stores 4.
	 */
	public static void saveNewInfoCount(final Context context, final int newInfo) {
		
		if(newInfo == 0){
			getPreferences(context).edit().putInt(KEY_NEW_INFO, 0).commit();
		}else{
			int getNewInfo = getNewInfoCount(context) + newInfo;

			getPreferences(context).edit().putInt(KEY_NEW_INFO, getNewInfo).commit();
		}
	}

	/**
	 * Returns 0 when no count has been stored yet.
	 */
	public static int getNewInfoCount(final Context context) {
		return getPreferences(context).getInt(KEY_NEW_INFO,0);
	}
	/**
	 * Saved with apply, so getSessionId sees the new id at once, while the disk write happens
	 * asynchronously.
	 */
	public static void saveSessionId(final Context context, final String sessionId) {
		getPreferences(context).edit().putString(KEY_SESSION_ID, sessionId).apply();
	}
	
	public static String getSessionId(final Context context) {
		return getPreferences(context).getString(KEY_SESSION_ID, "");
	}
	
	/**
	 * Long.MIN_VALUE is returned when no refresh was ever recorded, a value no real millisecond
	 * timestamp takes.
	 */
	public static long getLastContentsApiRefreshTime(final Context context) {
		return getPreferences(context).getLong(KEY_LAST_CONTENTS_API_REFRESH_TIME, Long.MIN_VALUE);
	}
	
	public static void setLastContentsApiRefreshTime(final Context context, final long timeInMillis) {
		getPreferences(context).edit().putLong(KEY_LAST_CONTENTS_API_REFRESH_TIME, timeInMillis).commit();
	}
	
	/**
	 * The file name is the package name plus the suffix, so package com.example.app gives
	 * com.example.app.preferences. MODE_PRIVATE limits access to this app.
	 */
	private static SharedPreferences getPreferences(final Context context) {
		return context.getSharedPreferences(context.getPackageName() + PREFERENCES_SUFFIX, Context.MODE_PRIVATE);
	}
	
	private static void saveAppVersion(final Context context, final int appVersion) {
		getPreferences(context).edit().putInt(KEY_APP_VERSION, appVersion).apply();
	}
	/**
	 * The Integer.MIN_VALUE default differs from any installed versionCode, so isAppUpdated treats
	 * a first run as an update.
	 */
	private static int getAppVersion(final Context context) {
		return getPreferences(context).getInt(KEY_APP_VERSION, Integer.MIN_VALUE);
	}
	
	public static void saveNoticeText(final Context context, final String noticeText) {
		getPreferences(context).edit().putString(KEY_NOTICE_TEXT, noticeText).apply();
	}
	
	public static String getNoticeText(final Context context) {
		return getPreferences(context).getString(KEY_NOTICE_TEXT, "");
	}
	
	public static void saveShowEmtgId(final Context context, final String show_emtg_id) {
		getPreferences(context).edit().putString(KEY_SHOW_EMTG_ID, show_emtg_id).apply();
	}
	
	public static String getShowEmtgId(final Context context) {
		return getPreferences(context).getString(KEY_SHOW_EMTG_ID, "");
	}
	
	public static void saveShowUserName(final Context context, final String userName) {
		getPreferences(context).edit().putString(KEY_SHOW_USER_NAME, userName).apply();
	}
	
	public static String getShowUserName(final Context context) {
		return getPreferences(context).getString(KEY_SHOW_USER_NAME, "");
	}

	
	
	public static void saveContentsApiMode(final Context context, final int contentsAPIMode) {
		getPreferences(context).edit().putInt(KEY_CONTENTS_API_MODE, contentsAPIMode).apply();
	}
	
	/**
	 * The default is read from NpfApplication on each call, so any install that never saved a mode
	 * follows its current value.
	 */
	public static int getContentsApiMode(final Context context) {
		return getPreferences(context).getInt(KEY_CONTENTS_API_MODE, NpfApplication.mDefaultContentsApiMode);
	}

	public static void saveNoticeIds(final Context context, String listNoticeIDs) {
		getPreferences(context).edit().putString(KEY_LIST_NOTICE_ID,listNoticeIDs).apply();	
	}
	/**
	 * Unlike the other string getters here, this returns null rather than an empty string when
	 * nothing was saved.
	 */
	public static String getNoticeIds(final Context context) {
		return getPreferences(context).getString(KEY_LIST_NOTICE_ID,null);	
	}
	
	
	/**
	 * Check if the app has been updated since it was previously launched.
	 * 
	 * @param context The application context.
	 * @return TRUE is the app has been updated.
	 */
	private static boolean isAppUpdated(final Context context) {
		try {
			int appVersion = getAppVersion(context);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// Saving the new versionCode before returning true makes an update report only once,
			// because the next call sees a match and returns false.
			if (appVersion != packageInfo.versionCode) {
				saveAppVersion(context, packageInfo.versionCode);
				return true;
			}
		} catch (PackageManager.NameNotFoundException exception) {
			// A missing entry for the app's own package is rethrown unchecked, so callers need no
			// checked-exception handling.
			throw new RuntimeException("Could not get package name: " + exception);
		}

		return false;
	}
	
    /**
     * The Base64 string is stored exactly as given; no encoding or decoding happens here.
     */
    public static void saveNewTicketBlur(final Context context, final String base64str) {
        getPreferences(context).edit().putString(KEY_NEW_TICKET_BLUR, base64str).apply();
    }
    public static String getNewTicketBlur(final Context context) {
        return getPreferences(context).getString(KEY_NEW_TICKET_BLUR, "");
    }

    /**
     * The first-viewed marker is kept as a string, empty when never set, rather than as a boolean.
     */
    public static void saveNewTicketFirstViewed(final Context context, final String flg) {
        getPreferences(context).edit().putString(KEY_NEW_TICKET_FIRST_VIEWED, flg).apply();
    }
    public static String getNewTicketFirstViewed(final Context context) {
        return getPreferences(context).getString(KEY_NEW_TICKET_FIRST_VIEWED, "");
    }
    /** Save finish status
     * @param context
     * @param finish
     */
    public static void saveAppFinishedFlag(final Context context, final boolean finish) {
		getPreferences(context).edit().putBoolean(KEY_APP_FINISHED, finish).apply();
	}
	
	/** Check if last launched app is finished by user.
	 * @param context
	 * @return boolean boolean
	 */
	public static boolean getAppFinishedFlag(final Context context) {
		return getPreferences(context).getBoolean(KEY_APP_FINISHED, false);
	}
	/**
	 * Written with commit, unlike the apply-based setters around it; getLastDateViewNotif returns
	 * 0 when nothing was saved.
	 */
	public static void saveLastDateViewNotif(final Context context, final long lastDateViewNotifTab) {
		getPreferences(context).edit().putLong(KEY_LAST_DATE_VIEW_NOTIF_TAB, lastDateViewNotifTab).commit();
	}
	
	public static long getLastDateViewNotif(final Context context) {
		return getPreferences(context).getLong(KEY_LAST_DATE_VIEW_NOTIF_TAB, 0);
	}
	
	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private PreferenceHelper() {}
}
