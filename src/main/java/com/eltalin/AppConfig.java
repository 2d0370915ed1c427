package com.eltalin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every getInteger/getString field is read once at class load through
 * NpfApplication.getInstance(), so this class must not be loaded before the application object has
 * been constructed.
 */
public final class AppConfig {

    /**
     * An unknown resource id throws Resources.NotFoundException, which here surfaces during class
     * initialization.
     */
    private static String getString(final int id) {
        return NpfApplication.getStringResource(id);
    }

    private static int getInteger(final int id) {
        return NpfApplication.getIntegerResource(id);
    }

    public static final int MODE_ID = getInteger(R.integer.mode_id);

    public static final int MODE_ID_EMTG_DEV = getInteger(R.integer.mode_id_emtg_dev);

    public static final int MODE_ID_EMTG_STG = getInteger(R.integer.mode_id_emtg_stg);

    public static final int MODE_ID_EMTG_LIVE = getInteger(R.integer.mode_id_emtg_live);

    /**
     * Google analytics tracking id
     */
    public static final String GA_ID = getString(R.string.googleanalytics_tracking_id);

    /**
     * App Id
     */
    public static final String APP_ID = getString(R.string.app_id);

    /**
     * NPF tutorial enable or not
     */
    public static final int NPF_TUTORIAL_ENABLE = getInteger(R.integer.npf_tutorial_enable);

    /**
     * Product SKU
     */
    public static final String PBL_SKU = "com.eltalin.yearly";

    /**
     * when web url free login link, google play link open url query
     */
    public static final String QUERY_OPEN_FREE_LOGIN = "showFreeLogin";

    /**
     * when web url free registration link, google play link open url query
     */
    public static final String QUERY_OPEN_FREE_MEMBER_REGISTRATION = "showFreeMemberRegistration";

    /**
     * 使用するスキーム(URLの頭)
     */
    public static final List<String> SCHEMES = new ArrayList<String>(Arrays.asList(
            "com.eltalin",
            "com.hypster-fc"
    ));

    /**
     * 対応言語文字列一覧
     */
    public static final String DEFAULT_LANG_CODE = "en";
    /**
     * Lowercase codes with a hyphenated region; DEFAULT_LANG_CODE is among them.
     */
    public static final String[] SUPPORTED_LANG_CODE = {
            "ja",
            "en",
            "zh-tw",
            "ko",
    };

    public static final boolean WEBVIEW_RATION = false;

}
