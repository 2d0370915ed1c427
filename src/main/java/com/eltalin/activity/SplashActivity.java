/*
 * Serves as the launch screen. It reads push and link data from the launching intent, asks for the
 * runtime permissions still missing, then runs a background task that loads or refreshes the URL
 * whitelist database, calls the FCM registration and reports a push open. Control goes from
 * onCreate or onNewIntent to requestPermissions, then to the system dialog and
 * onRequestPermissionsResult, then to splash and SplashTask, and ends in
 * startNextActivityAndFinish. That method picks the tutorial or a MainTabActivity tab from mUri
 * and the push fields. Those fields are shared state: routing reads them and clears the push ones.
 */
package com.eltalin.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltalin.AppConfig;
import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.tutorial.TutorialActivity;
import com.eltalin.classesArtist.ApiPush;
import com.eltalin.classesArtist.BootAsyncTask;
import com.eltalin.classesArtist.DatabaseHelper;
import com.eltalin.classesArtist.DefaultWhiteList;
import com.eltalin.classesArtist.DownloadWhiteList;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.dao.WhiteListDao;
import com.eltalin.classesArtist.entity.WhiteListEntity;
import com.eltalin.service.MyFcmListenerService;
import com.eltalin.util.AppUtils;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class SplashActivity extends AbstractBaseActivity {
    private static final String TAG = SplashActivity.class.getName();

    /**
     * Extra key under which start() passes a URI for internal routing; getUri falls back to it
     * only when the intent has no data URI.
     */
    private static final String ARG_URI = "ARG_URI";

    /**
     * Ties the permission dialog to onRequestPermissionsResult; a result with any other code skips
     * the denial check and goes straight to splash.
     */
    private static final int REQUEST_PERMISSION_ID = 170;

    private static final int LOADER_ID_CHECK_LOGIN = 1;

    /**
     * Link target for routing; null makes routing open Tab00 with no link. It is reset on each new
     * intent and cleared when it is a bare scheme.
     */
    private Uri mUri = null;
    private String mPushMessage = null;
    private String mPushUrl = null;
    /**
     * 0 means no push; bootApi reports only ids above zero.
     */
    private int mPushId = 0;
    private boolean mBootNotification = false;

    /**
     * Null-checked before cancel, so onPause works when no timer was ever set.
     */
    private Timer mTimer;

    /**
     * Builds the intent on the application context but starts it from the caller. The URI rides in
     * the ARG_URI extra, where getUri finds it because such an intent carries no data URI.
     */
    public static void start(AbstractBaseActivity context, final Uri uri) {
        Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
        intent.putExtra(ARG_URI, uri);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // setIntent must come first because getUri reads getIntent(); without it, mUri would come
        // from the old intent.
        setIntent(intent);
        mUri = getUri();

        // Runs the permission flow again, which ends in splash and routing for the new URI. The
        // push fields keep their earlier values.
        requestPermissions();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // フルスクリーン
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // User-agent のセット
        NpfApplication.createUserAgent();
        ensureUserAgent();
        // A new start: the exit that the user confirmed last time no longer closes the tabs on their next restart.
        PreferenceHelper.saveAppFinishedFlag(this, false);

        // Missing extras give null, false and 0, which routing treats as no push.
        mPushUrl = getIntent().getStringExtra("widget_url");
        mBootNotification = getIntent().getBooleanExtra("boot_notification", false);
        mPushId = getIntent().getIntExtra("pushId", 0);
        mUri = getUri();

        // Activityが既にtaskに属しているか判定
        if (!isTaskRoot()) {
            // Another activity already runs in this task, so the layout, the permissions and the
            // whitelist sync are skipped. BootAsyncTask gets the push id, and routing happens at
            // once.
            new BootAsyncTask(getApplicationContext()).execute(mPushId);
            startNextActivityAndFinish();
            return;
        }

        setContentView(R.layout.activity_splash);
        if (getIntent() != null && getIntent().getExtras() != null ) {
            mPushId = getIntent().getIntExtra("pushId", 0);
        }

        requestPermissions();

        // A link URI routes right away, while the permission request or task started just above
        // keeps running in the background.
        if (mUri != null) {
            startNextActivityAndFinish();
        }
    }

    /**
     * An App Link's data URI wins over the ARG_URI extra. With neither, or with no intent, null is
     * returned.
     */
    private Uri getUri() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        if (getIntent().getData() != null) {
            // From App link.
            return getIntent().getData();
        }
        else {
            // From internal routing.
            return getIntent().getParcelableExtra(ARG_URI);
        }
    }

    /**
     * Collects only the permissions not yet granted, chosen by API level: phone state up to
     * Android 10, else phone numbers; external storage up to 12L, else media audio; accounts
     * always; notifications on 13+ once. An empty list goes straight to splash; otherwise splash
     * waits for the result callback. Example: API 33 with all granted except notifications, never
     * asked before, gives a list of POST_NOTIFICATIONS alone.
     */
    protected void requestPermissions() {
        // 6.0未満は動的な権限チェック不要
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            splash();
            return;
        }

        List<String> permissionRequests = new ArrayList<>();


        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionRequests.add(Manifest.permission.READ_PHONE_STATE);
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                permissionRequests.add(Manifest.permission.READ_PHONE_NUMBERS);
            }
        }

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionRequests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionRequests.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.GET_ACCOUNTS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && !EmtgPreferenceHelper.getNotificationPermissionChecked(this)) {
                permissionRequests.add(Manifest.permission.POST_NOTIFICATIONS);
                // The flag is saved when the request is built, so notifications are asked for at
                // most once, whatever the user answers.
                EmtgPreferenceHelper.saveNotificationPermissionChecked(this);
            }
        }

        if (permissionRequests.size() > 0) {
            String[] permissions = permissionRequests.toArray(new String[permissionRequests.size()]);
            // An exception here is swallowed, and splash is not called on this path.
            try {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_ID);
            }catch (Exception ignored){

            }
        }
        else {
            splash();
        }
    }

    /**
     * A denied notification permission is only logged. Any other denial stops the loop at the
     * first one, shows the exit confirmation and skips splash. An empty or null result array goes
     * on to splash.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // 通知以外の権限が拒否されていれば終了確認を表示
        if (requestCode == REQUEST_PERMISSION_ID && grantResults != null) {
            for (int i = 0; grantResults.length > i; i++) {
                if (permissions[i].equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    Log.d(TAG, Manifest.permission.POST_NOTIFICATIONS);
                }
                else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finishWithConfirmInsufficientPrivileges();
                    return;
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        splash();
    }

    /**
     * The positive button opens this app's system settings page and finishes the splash. Any other
     * button asks for the permissions again, which can lead back to this dialog.
     */
    public void finishWithConfirmInsufficientPrivileges() {
        showConfirm(R.string.dialog_title_finish_insufficient_privileges, R.string.dialog_button_app_settings_open, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    requestPermissions();
                    return;
                }


                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs every time the screen leaves the foreground, not only on exit.
        getSupportLoaderManager().destroyLoader(LOADER_ID_CHECK_LOGIN);

        stopDelayedTransition();
    }

    /**
     * Tries routes in order, and the first match wins: the tutorial if enabled and not yet viewed,
     * then a valid push URL to Tab00, then a ticketsdk path on either of the two listed schemes to
     * Tab02, then host checks for configured schemes, and last Tab00 with mUri. Example: a
     * configured scheme with host showFreeLogin, no push URL and the tutorial seen fails the
     * ticketsdk check and opens Tab02.
     */
    private void startNextActivityAndFinish() {
        // Routed already (a link routes at once, the splash task would route a second time).
        if (isFinishing()) {
            return;
        }
        if (AppConfig.NPF_TUTORIAL_ENABLE != 0 && !PreferenceHelper.getTutorialViewed(this)) {
            TutorialActivity.start(this, mUri);
            finish();
            return;
        }

        if (AppUtils.isValidateUrl(mPushUrl)) {
            MainTabActivity.start(this, mUri, MainTabActivity.TabIdentity.Tab00, mPushUrl, mPushId, mBootNotification);
            // The push fields are cleared after use, so the same push is passed on only once.
            mPushUrl = null;
            mBootNotification = false;
            mPushId = 0;
            finish();
            return;
        }

        // getScheme() is dereferenced directly, so a non-null mUri must carry a scheme here.
        if (mUri != null && (mUri.getScheme().equals("com.eltalin") || mUri.getScheme().equals("com.hypster-fc"))
                && mUri.getPath() != null && mUri.getPath().contains("ticketsdk")) {
            MainTabActivity.start(this, mUri, MainTabActivity.TabIdentity.Tab02);
            finish();
            return;
        }

        if (mUri != null && AppConfig.SCHEMES.contains(mUri.getScheme())) {
                if (mUri != null && (mUri.getScheme().equals("com.eltalin") || mUri.getScheme().equals("com.hypster-fc"))
                    && mUri.getPath() != null && mUri.getPath().contains("ticketsdk")) {
                    MainTabActivity.start(this, mUri, MainTabActivity.TabIdentity.Tab02);
                    finish();
                    return;
            }
                // Uses the two-argument start, which leaves the tab choice to MainTabActivity.
                if (mUri.getHost() != null && mUri.getHost().contains("showFreeMemberRegistration")){
                    MainTabActivity.start(this, mUri);
                    finish();
                    return;
                }
                if (mUri.getHost() != null && mUri.getHost().contains("showFreeLogin")){
                    MainTabActivity.start(this, mUri, MainTabActivity.TabIdentity.Tab02);
                    finish();
                    return;
                }
            // A bare scheme URI with nothing after it is dropped, so the fall-through opens Tab00
            // as a plain launch.
            if (mUri != null && (mUri.toString().equals("com.eltalin://")
                    || mUri.toString().equals("com.hypster-fc://"))) {
                mUri = null;
            }
        }

        MainTabActivity.start(this, mUri, MainTabActivity.TabIdentity.Tab00);
        finish();
    }

    /**
     * Each call starts a new SplashTask; every permission pass that reaches here starts another
     * one.
     */
    private void splash() {
        new SplashTask().execute();
    }

    private void stopDelayedTransition() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Returning installs route from doInBackground after a 200 ms pause, before the whitelist
     * sync. New installs route only in onPostExecute, after the default list is stored.
     */
    private class SplashTask extends AsyncTask<Void, Void, Void> {
        private Context mContext;

        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Routing clears mPushId; the push-open report below still needs it.
            final int pushId = mPushId;
            // 初回起動時にデフォルトホワイトリストを読み込み
            if (Utility.getNewInstall(getApplicationContext())) {
                // Wipes the table first, so on a new install it holds exactly the default entries.
                DatabaseHelper dbhelper = new DatabaseHelper(SplashActivity.this);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                WhiteListDao dao = new WhiteListDao(db);
                dao.deleteAll();
                for (WhiteListEntity entity : DefaultWhiteList.getWhiteList(getApplicationContext())) {
                    dao.insert(entity);
                }
                db.close();
            }

            // ホワイトリスト定期更新
            try {
                if (!Utility.getNewInstall(getApplicationContext())){
                    Thread.sleep(200);
                    NpfApplication.getUserAgent();

                    startNextActivityAndFinish();
                }

                Date date = Utility.getWhiteListUpdate(getApplicationContext());
                Date serverDate = DownloadWhiteList.whiteListUpdate(SplashActivity.this);
                // Replaces the table only when the server reports a newer update time than the
                // saved one; a null server date keeps the current list. Example: saved 10:00 and
                // server 11:00 delete all rows, insert the downloaded ones and save the current
                // time.
                if (serverDate != null && date.getTime() < serverDate.getTime()) {
                    DatabaseHelper dbhelper = new DatabaseHelper(SplashActivity.this);
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    WhiteListDao dao = new WhiteListDao(db);
                    dao.deleteAll();
                    for (WhiteListEntity entity : DownloadWhiteList.getWhiteList(getApplicationContext())) {
                        dao.insert(entity);
                    }
                    db.close();
                    // Saves the device clock's time, not serverDate.
                    Utility.saveWhiteListUpdate(getApplicationContext(), Calendar.getInstance().getTime());

                }
            } catch (Exception e) {
                // Any failure in the sync is only logged; the empty-table check below still runs.
                Log.e("WidgettaSplashActivity", "whitelist sync error.", e);
            }

            DatabaseHelper dbhelper = new DatabaseHelper(SplashActivity.this);
            SQLiteDatabase db = dbhelper.getWritableDatabase();
            WhiteListDao dao = new WhiteListDao(db);
            // An empty table after the steps above, such as after a failed replacement, is
            // refilled with the defaults and its update time is saved.
            if (dao.getCount() == 0) {
                db.close();
                dbhelper = new DatabaseHelper(SplashActivity.this);
                db = dbhelper.getWritableDatabase();
                dao = new WhiteListDao(db);
                for (WhiteListEntity entity : DefaultWhiteList.getWhiteList(getApplicationContext())) {
                    dao.insert(entity);
                }
                db.close();
                Utility.saveWhiteListUpdate(getApplicationContext(), Calendar.getInstance().getTime());
            } else {
                db.close();
            }

            registerFCM(getApplicationContext());
            // Runs after FCM registration, on the task's background thread.
            bootApi(getApplicationContext(), pushId);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            try {
                super.onPostExecute(unused);

                // Only new installs route here. The catch makes the same call, so an exception in
                // super still leads to routing.
                if (Utility.getNewInstall(getApplicationContext())) {
                    startNextActivityAndFinish();
                }
            }catch (Exception e){
                Log.e("SplashActivity", "error.", e);
                if (Utility.getNewInstall(getApplicationContext())) {
                    startNextActivityAndFinish();
                }
            }
        }

    }

    /**
     * 開封API送信
     */
    protected void bootApi(Context context, int pushId) {
        // An id of 0 or less means there is no push open to report, but the stored id and URL are
        // reset either way.
        if (pushId > 0)
            ApiPush.boot(context, pushId);

        //使い終わったので消す
        Utility.savePushId(context, 0);
        Utility.savePushUrl(context, "");
    }

    protected void registerFCM(final Context context) {
        // Runs off the UI thread, from SplashTask.doInBackground.
        MyFcmListenerService.registerFCM(context);
    }


}
