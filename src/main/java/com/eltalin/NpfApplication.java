/*
 * An Application subclass that keeps itself in a static field so static helpers can read
 * resources, build a WebView user agent and store key/value settings without a Context. The user
 * agent is a normal part taken from WebView settings plus a custom part made of device ids, app
 * version and OS version. Each part is built lazily and cached in a static string once it is
 * non-empty. Settings go through DatabaseHelper into a user_settings table, and
 * setUserSettingValue reads first to choose between insert and update. Many other public static
 * fields hold state shared between screens and services.
 */
package com.eltalin;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.eltalin.activity.web.CustomWebView;
import com.eltalin.classesArtist.AuthUtil;
import com.eltalin.classesArtist.DatabaseHelper;
import com.eltalin.util.EmtgPreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ScheduledFuture;

public final class NpfApplication extends Application implements Serializable {

    /**
     * Set by the constructor. Every static resource getter and user-agent builder dereferences it,
     * so they throw NullPointerException if called before the Application is constructed.
     */
    private static NpfApplication instance;
    /**
     * An empty string means the part is not built yet, and the getters rebuild it while it stays
     * empty.
     */
    private static String normalUserAgent = "";
    private static String customPartUserAgent = "";

    /**
     * get application instance
     * @return application instance
     */
    public static NpfApplication getInstance(){return instance;}

    public static boolean mLoggedOutDialogShowing = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public NpfApplication(){
        instance = this;
    }

    /**
     * get string resource
     * @param id id
     * @return string
     */
    public static String getStringResource(final int id) {
        return NpfApplication.getInstance().getString(id);
    }
    /**
     * get integer resource
     * @param id id
     * @return integer
     */
    public static int getIntegerResource(final int id) {
        return NpfApplication.getInstance().getResources().getInteger(id);
    }

    /**
     * get boolean resource
     * @param id id
     * @return boolean
     */
    public static boolean getBooleanResource(final int id) {
        return NpfApplication.getInstance().getResources().getBoolean(id);
    }

    /**
     * get color int
     * @param i color-id(R file generated)
     * @return color int
     */
    public static int getColorResource(int i) {
        return NpfApplication.getInstance().getResources().getColor(
                i
        );
    }

    /**
     * create normal user agent
     */
    public static String createNormalUserAgent() {
        //user agent create
        WebView tmpWv = new WebView(NpfApplication.getInstance());
        String normalUserAgentBuf = "";
        // WebSettings.getDefaultUserAgent exists from API 17. Older devices read the string from
        // the temporary WebView's settings instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            normalUserAgentBuf = WebSettings.getDefaultUserAgent(tmpWv.getContext());
        }else{
            normalUserAgentBuf = tmpWv.getSettings().getUserAgentString();
        }

        // An empty result falls back to the last value saved in default shared preferences, which
        // is also empty if nothing was ever saved.
        if(normalUserAgentBuf.equals("")){
            normalUserAgentBuf =
                    PreferenceManager.getDefaultSharedPreferences(getInstance()).getString(getInstance().getString(R.string.keep_webview_normal_user_agent_key), "");
        }else{
            SharedPreferences.Editor tmpEdit = PreferenceManager.getDefaultSharedPreferences(getInstance()).edit();
            tmpEdit.putString(getInstance().getString(R.string.keep_webview_normal_user_agent_key), normalUserAgentBuf);
            // commit writes synchronously, so the saved value is stored before the method returns.
            tmpEdit.commit();
        }
        return normalUserAgentBuf;
    }

    /**
     * create the custom part of the user agent.
     * user agent template:
     * **boundary** X-SMARTPHONE-UID:X;X-SMARTPHONE-AID:X;v=X;osv=X;X-APP-ID:X;
     */
    public static String createCustomPartUserAgent() {
        String customPartUserAgentBuf = "";
        // Any exception is logged and swallowed. If one is thrown before the appends, for example
        // by getPackageInfo, the empty string is returned, the cache stays empty, and the next
        // getter call retries.
        try {
            AuthUtil authUtil = new AuthUtil(getInstance());
            String uid = authUtil.getmUID();
            String aid = authUtil.getmAID();
            PackageInfo info = getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);

            String boundaryString = "**boundary**";
            //common
            String UidTemplate = "X-SMARTPHONE-UID:" + uid + ";";
            String aidTemplate = "X-SMARTPHONE-AID:" + aid + ";";
            String appVer = "v=" + info.versionName + ";";
            String osv = "osv=" + Build.VERSION.RELEASE + ";";
            String xAppIdTemplate = "X-APP-ID:" + NpfApplication.getStringResource(R.string.app_id) + ";";
            String delimiter = " ";

            //build user agent
            customPartUserAgentBuf += boundaryString + delimiter;
            // With uid "u1", aid "a1", version "2.0" and OS "13", the result is "**boundary**
            // X-SMARTPHONE-UID:u1;X-SMARTPHONE-AID:a1;v=2.0;osv=13;X-APP-ID:" followed by the
            // app_id string and ";".
            customPartUserAgentBuf += UidTemplate;
            customPartUserAgentBuf += aidTemplate;
            customPartUserAgentBuf += appVer;
            customPartUserAgentBuf += osv;
            customPartUserAgentBuf += xAppIdTemplate;
            // The ids and version are saved to preferences only after the string is built, and
            // these saves run on every successful build.
            EmtgPreferenceHelper.saveEmtgUid(getInstance(), uid);
            EmtgPreferenceHelper.saveEmtgAid(getInstance(), aid);
            EmtgPreferenceHelper.saveAppVersion(getInstance(), info.versionName);
        } catch (Exception e) {
            Log.e("NpfApplication", "createUserAgent exception.", e);
        }
        return customPartUserAgentBuf;
    }

    public static void createUserAgent() {
        // Builds only the parts that are still empty, so repeated calls reuse the cached strings.
        if(normalUserAgent.equals("")){
            normalUserAgent = createNormalUserAgent();
        }
        if(customPartUserAgent.equals("")){
            customPartUserAgent = createCustomPartUserAgent();
        }
    }

    public static String getNormalUserAgent() {
        if(normalUserAgent.equals("")){
            normalUserAgent = createNormalUserAgent();
        }
        return normalUserAgent;
    }

    public static String getCustomPartUserAgent() {
        if(customPartUserAgent.equals("")){
            customPartUserAgent = createCustomPartUserAgent();
        }
        return customPartUserAgent;
    }

    public static String getUserAgent(){
        createUserAgent();
        // The two parts are joined with no separator, so the normal agent runs straight into the
        // boundary marker, as in "agentString**boundary** X-SMARTPHONE-UID:u1;...".
        return normalUserAgent + customPartUserAgent;
    }

    /**
     * ユーザー設定の保存
     * @param key
     * @param value
     */
    public static boolean setUserSettingValue(String key, String value){
        // Returns false only when an exception is caught inside the try, and the database is
        // closed in every case.
        boolean r=true;
        DatabaseHelper helper = new DatabaseHelper(NpfApplication.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // 挿入する値を設定
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);

            // 挿入済みか確認
            String ret = getUserSettingValue(key);
            // 登録されていれば更新、なければ挿入
            db = helper.getWritableDatabase();	// ここで接続しなおす
            // When getUserSettingValue returns null, as it does for a key with no row, a new row
            // is inserted. Otherwise every row matching the key is updated.
            if(ret == null) {
                db.insert("user_settings", //挿入するテーブルの名前
                        null,
                        values);
            }
            else {
                db.update("user_settings",
                        values,
                        "key=?",
                        new String[]{key});
            }
        } catch (Exception e) {
            r = false;
            Log.e("SQLDo ERR", "SQLDo: " + e.getMessage());
        }
        finally {
            // Closes whichever connection db holds last, which is the one fetched again after the
            // lookup.
            db.close();
        }
        return r;
    }

    /**
     * ユーザー設定の取得
     * @param key
     */
    public static String getUserSettingValue(String key) {
        String r=null;
        DatabaseHelper helper = new DatabaseHelper(NpfApplication.getInstance());
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // Selects all columns of the rows whose key column equals key, which is passed as a
            // bound argument.
            Cursor cursor = db.query("user_settings", null, "key=?", new String[] { key }, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Reads column 1 of the first matching row only. The value is taken by position,
                // so the result depends on the table's column order.
                r = cursor.getString(1);
            }
            cursor.close();

        }
        finally {
            // There is no catch here, so a query failure propagates to the caller after the
            // database is closed.
            db.close();
        }
        return r;
    }

    /**
     * The fields below are public, static and mutable. They are shared by every class in the
     * process without synchronization and live as long as the process.
     */
    public static HashMap<String, String> AuthUtil_xmlHm;
    public static String AuthUtil_seqno;
    public static String AuthUtil_retcode = "";
    public static String AuthUtil_reason = "";
    public static String AuthUtil_duedate = "";

    public static SharedPreferences Settings_sharedPreferences;

    public static WebView EmtgAppSubFragment_mainWv;
    public static Fragment EmtgAppSubFragment_instance;
    public static CustomWebView mWebView;
    public static Fragment EmtgAppMainFragment_instance;
    /**
     *  動画再生関連で使用
     */
    public static WebView EmtgAppVideoActivity_mainWv;
    public static Activity EmtgAppVideoActivity_instance;
    /**
     * 汎用HashSet
     */
    public static HashSet<Class<?>> Utility_mainSet = new HashSet<>();
    public static HashSet<Class<?>> Utility_newsSet = new HashSet<>();
    public static int mDefaultContentsApiMode = 1;
    public static ScheduledFuture<?> WidgetService_scheduledFuture = null;
    public static ScheduledFuture<?> WidgetServiceSmall_scheduledFuture = null;
    public static SharedPreferences WidgetUpdateTask_sharedPreferences;
    public static SharedPreferences WidgetUpdateTaskSmall_sharedPreferences;
    public static ArrayList<String> ImageDownloadService_downloadTask = new ArrayList<>();
    public static boolean EmtgAppMainActivity_appLoginEnable = false;
}
