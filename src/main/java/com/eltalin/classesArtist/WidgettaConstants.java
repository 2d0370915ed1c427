package com.eltalin.classesArtist;

import android.content.Context;

import com.eltalin.NpfApplication;
import com.eltalin.util.EmtgPreferenceHelper;

/**
 * The app server's URLs, built from the app's server setting (EmtgPreferenceHelper.getNpfDomain),
 * and the salts of the device ids.
 */
public class WidgettaConstants {

    /** Salts of the UID and AID; DownloadContents makes the same ids with the same words. */
    public static final String UID_KEY = "UID_SALT_PLACEHOLDER";
    public static final String AID_KEY = "AID_SALT_PLACEHOLDER";

    public static String HOME_URL;
    public static String HOME_URL2;
    public static String VIDEO_PLAY_URL;
    public static String MARKET_URL;
    public static String PUSH_REGIST_URL;
    public static String VERSION_CHECK_URL;
    public static String AUTHORIZE_URL;
    public static String VERIFY_RECEIPT_URL;
    public static String WHITELIST_URL;
    public static String WHITELIST_UPDATE_URL;
    public static String NEWS_URL;
    public static String WIDGET_BASE_URL;
    public static String WIDGET_CONTENTS_URL;
    public static String WIDGET_BACKGROUND_URL;

    private static String sDomain;

    static {
        load(NpfApplication.getInstance());
    }

    /** Builds the URLs again from the stored server setting. */
    public static synchronized void load(final Context context) {
        sDomain = EmtgPreferenceHelper.getNpfDomain(context);
        HOME_URL = sDomain + "/home";
        HOME_URL2 = sDomain + "/home2";
        VIDEO_PLAY_URL = sDomain + "/video/";
        MARKET_URL = "market://details?id=" + context.getPackageName();
        PUSH_REGIST_URL = sDomain + "/app/push/regist";
        VERSION_CHECK_URL = sDomain + "/app/version_check";
        AUTHORIZE_URL = sDomain + "/app/authorize";
        VERIFY_RECEIPT_URL = sDomain + "/app/verify_receipt";
        WHITELIST_URL = sDomain + "/app/whitelist";
        WHITELIST_UPDATE_URL = sDomain + "/app/whitelist/update";
        NEWS_URL = sDomain + "/app/news";
        WIDGET_BASE_URL = sDomain + "/widget/";
        WIDGET_CONTENTS_URL = sDomain + "/widget/contents/";
        WIDGET_BACKGROUND_URL = sDomain + "/widget/background/";
    }

    /** @param flag 1 = push on, 0 = off */
    public static String getPushSettingUrl(final int flag) {
        return sDomain + "/app/push/setting/" + flag;
    }

    public static String getPushBootUrl(final int pushId) {
        return sDomain + "/app/push/boot/" + pushId;
    }

    public static String getLoginCheckUrl(final String carrier) {
        return sDomain + "/app/login_check/" + carrier;
    }
}
