package com.eltalin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalin.R;
import com.eltalin.classesArtist.WidgettaConstants;

/**
 * Values shared with the ticket library: kept in the "EmtgPreferences" file under the keys that
 * the library reads (device token, APP-UID, APP-AID, app version, OEM user id, login session id).
 */
public class EmtgPreferenceHelper {
    private static final String FILE_NAME = "EmtgPreferences";

    private static final String KEY_NPF_DOMAIN = "emtg_KEY_NPF_DOMAIN";
    private static final String KEY_APP_VERSION = "emtg_KEY_APP_VERSION";
    private static final String KEY_UID = "APP-UID";
    private static final String KEY_AID = "APP-AID";
    private static final String KEY_IMEI = "emtg_KEY_IMEI";
    private static final String KEY_OEM_USER_ID = "emtg_oem_user_id";
    private static final String KEY_LOGIN_SESSION_ID = "emtg_login_session_id";
    private static final String KEY_DEVICE_TOKEN = "emtg_device_token";
    private static final String KEY_NOTIFICATION_PERMISSION_CHECKED = "emtg_notification_permission_checked";

    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(final Context context, final String key) {
        return prefs(context).getString(key, "");
    }

    private static void save(final Context context, final String key, final String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The app's server (scheme and host, no trailing slash); R.string.emtg_api_domain until one is saved. */
    public static String getNpfDomain(final Context context) {
        final String domain = get(context, KEY_NPF_DOMAIN);
        return domain.isEmpty() ? context.getString(R.string.emtg_api_domain) : domain;
    }

    /** Saves the app's server; the server URLs are built from it again at once. */
    public static void saveNpfDomain(final Context context, final String domain) {
        save(context, KEY_NPF_DOMAIN, domain);
        WidgettaConstants.load(context);
    }

    public static String getAppVersion(final Context context) {
        return get(context, KEY_APP_VERSION);
    }

    public static void saveAppVersion(final Context context, final String version) {
        save(context, KEY_APP_VERSION, version);
    }

    public static String getEmtgUid(final Context context) {
        return get(context, KEY_UID);
    }

    public static void saveEmtgUid(final Context context, final String uid) {
        save(context, KEY_UID, uid);
    }

    public static void saveEmtgAid(final Context context, final String aid) {
        save(context, KEY_AID, aid);
    }

    /** The random seed that the UID and AID are made from. */
    public static String getImei(final Context context) {
        return get(context, KEY_IMEI);
    }

    public static void saveImei(final Context context, final String imei) {
        save(context, KEY_IMEI, imei);
    }

    public static String getOemUserId(final Context context) {
        return get(context, KEY_OEM_USER_ID);
    }

    public static String getLoginSessionId(final Context context) {
        return get(context, KEY_LOGIN_SESSION_ID);
    }

    public static void saveDeviceToken(final Context context, final String token) {
        save(context, KEY_DEVICE_TOKEN, token);
    }

    public static boolean getNotificationPermissionChecked(final Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION_PERMISSION_CHECKED, false);
    }

    public static void saveNotificationPermissionChecked(final Context context) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_PERMISSION_CHECKED, true).commit();
    }
}
