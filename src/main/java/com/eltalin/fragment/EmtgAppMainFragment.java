/*
 * Hosts the app's main WebView, which lives in the field EmtgAppMainFragment_mainWv on
 * MainTabActivity, and keeps an app-side back stack (urlHistories) and forward stack (forwardList)
 * next to the WebView's own history. Navigation goes through loadPages, which records the URL,
 * re-applies the saved login cookie while app login is enabled, loads the page and shows a
 * progress dialog. WVClient intercepts every link to route downloads, external sites and the
 * app_login, app_logout and app_regist URLs. Login results come back through onActivityResult, are
 * checked on a worker thread, and the credentials are kept in the "pref" SharedPreferences. Touch
 * handling adds edge swipes for back and forward and a pull-down reload.
 */
package com.eltalin.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.activity.dev.DevEnvListActivity;
import com.eltalin.activity.web.PblDescriptionActivity;
import com.eltalin.classesArtist.AuthUtil;
import com.eltalin.classesArtist.BootAsyncTask;
import com.eltalin.classesArtist.CustomProgressDialog;
import com.eltalin.classesArtist.ImageDownloadService;
import com.eltalin.classesArtist.JavaScriptUtil;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.WidgettaConstants;
import com.eltalin.classesArtist.WidgettaUtil;
import com.eltalin.service.MyFcmListenerService;
import com.eltalin.util.EmtgPreferenceHelper;
import com.eltalin.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import jp.glpgs.bootstrap.fragment.GlpgsConfirmDialogFragment;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

/**
 * Implements OnTouchListener so that setWebview can register this fragment as the WebView's touch
 * listener.
 */
public class EmtgAppMainFragment extends Fragment implements View.OnTouchListener {

    private static final String TAG = "EmtgAppMainFragment";

    /**
     * Overlay that onPageFinished shows after a load error; getLayoutInfo hides it at start.
     */
    private LinearLayout blackLay;
    public TextView prevUpdateDate;

    /**
     * Set in getPreferences during onCreate. loginOk, loginNg, logout and the silent login-failure
     * path all write through edit, so they need onCreate to have run while an activity was
     * attached.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;

    public PackageInfo pInfo;
    public String version = "";

    /**
     * Built in onCreateView; supplies the UID and AID for the login check and runs CheckLogin for
     * video-play URLs.
     */
    public AuthUtil mAuthUtil;

    /**
     * Pull-to-refresh header. onTouch shows it on a long enough downward drag at the top of the
     * page, and onPageStarted hides it again.
     */
    public LinearLayout goneLl;

    private TranslateAnimation udFromTop;
    private TranslateAnimation udToTop;
    private TranslateAnimation toBottom;
    private TranslateAnimation fromBottom;
    private CustomProgressDialog dialog;
    /**
     * Screen height in pixels, used by getLayoutInfo to place the bottom panel animations.
     */
    private int dispHeight;
    /**
     * Y position of the last ACTION_DOWN that happened while the WebView was scrolled to the top;
     * a move must pass it by more than 300 px to arm a reload.
     */
    private float motionDistance = 0;
    /**
     * Armed during ACTION_MOVE and consumed on ACTION_UP, which then reloads the WebView once.
     */
    private boolean reloadFlg = false;
    /**
     * X positions at finger down and finger up; their difference decides whether a release counts
     * as a back or forward swipe.
     */
    private float fromX = 0.0F;
    private float toX = 0.0F;

    /**
     * Start URL from the fragment arguments. onCreate blanks it when the activity was launched
     * from history or by an ACTION_VIEW intent, so the home page is used instead.
     */
    private String widgetUrl;
    /**
     * URL last passed to loadPages, with an empty string replaced by HOME_URL.
     */
    private String loadPageUrl = "";

    /**
     * Cookie string read for HOME_URL right after a successful login; loadPages sets it on every
     * URL it loads while app login is enabled.
     */
    public String loginCookie = "";
    /**
     * Request codes for the splash and registration screens; the login result is matched inline
     * with 7777.
     */
    private final int REQ_CD_SPLASH = 100;
    private final int REQ_CD_PBL_DESCRIPTION = 101;

    /**
     * ログイン
     */
    private String email = "";
    /**
     * Holds the stored hash after getPreferences, but the login result path overwrites it with the
     * typed password, which is hashed with SHA-256 before it is sent or saved.
     */
    private String passwd = "";

    /**
     * Builder reused by onReceivedError for the load-error dialog.
     */
    private AlertDialog.Builder dlg;
    /**
     * App-side back stack whose last element is the current page. onCreateView seeds it with the
     * start URL, and most callers still guard against it being empty before reading the top.
     */
    private final List<String> urlHistories = new ArrayList<>();

    /**
     * URLs popped off urlHistories by backAction, newest last. Each loadPages call replaces it
     * with an empty list.
     */
    private List<String> forwardList = new ArrayList<>();
    /**
     * Set by onReceivedError and read, then reset, by the next onPageFinished.
     */
    private boolean ioErrorFlg = false;
    /**
     * Set when a push notification opened the app, so that the next finished page also clears the
     * WebView's own history.
     */
    private boolean clearHistoryFlg = false;
    /**
     * True while the login form is up. It stops schemeAction2 from opening the form again on every
     * page start, and the 7777 result resets it.
     */
    private boolean loginShowFlg = false;

    /**
     * Must be set before any app_login URL is handled or loginNg runs, because createLoginForm
     * calls it directly.
     */
    private OnLoginListener onLoginlistener;
    /**
     * Recreated on every onResume to send the delayed ticket stamps.
     */
    private SoltaraHelper emtgHelper;

    public void setOnLoginListener(OnLoginListener l) {
        onLoginlistener = l;
    }

    /**
     * Stores the URL under the enum constant's name, so onCreate can read it back with the same
     * key.
     */
    public static EmtgAppMainFragment newInstance(String widgetUrl) {
        Bundle args = new Bundle();
        args.putString(ArgumentKeys.WIDGET_URL.key, widgetUrl);

        EmtgAppMainFragment f = new EmtgAppMainFragment();
        f.setArguments(args);

        return f;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Publishes this instance in an app-wide static and builds the user agent, which
        // setWebViewUserAgent reads later in onCreateView.
        NpfApplication.EmtgAppMainFragment_instance = this;
        NpfApplication.createUserAgent();

        Bundle args = getArguments();
        if (args != null) {
            widgetUrl = args.getString(ArgumentKeys.WIDGET_URL.key);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Tests the FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY bit of the launching intent's flags.
            if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                // 履歴からの起動の場合URLを空に
                widgetUrl = "";
            } else if (Intent.ACTION_VIEW.equals(activity.getIntent().getAction())) {
                // schemeからのアクセスの場合URLを空に
                widgetUrl = "";
            }
            // Turns on hardware acceleration for the whole host window, not only this fragment's
            // view.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Installs a process-wide default handler, so an uncaught exception on any thread restarts
        // the app through SplashActivity.
        catchException();

        // Must run here, before onCreateView, because the login and logout paths rely on edit.
        getPreferences();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.main, container, false);

        // The WebView is wired up and stored on the activity first; setWebViewUserAgent and
        // createInitDialog below both dereference it.
        setWebview(view);
        setMenuBtn(view);

        // onCreateView can run again for the same fragment instance, so stale history is dropped
        // and the start URL becomes the only entry.
        urlHistories.clear();

        // For example, a null or empty widgetUrl gives HOME_URL, while a non-empty one replaces
        // it.
        String loadUrl = WidgettaConstants.HOME_URL;
        if (widgetUrl != null && !"".equals(widgetUrl)) {
            loadUrl = widgetUrl;
        }
        urlHistories.add(loadUrl);

        mAuthUtil = new AuthUtil(getContext());
        getPackageInfo();
        setWebViewUserAgent();


        getLayoutInfo(view);

        // Chooses between the version-up flow, the first-install flow and a normal load of
        // loadUrl.
        createInitDialog(getContext(), loadUrl);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips all resume work while the fragment is detached, since the calls below need a
        // context.
        if(getContext() == null)
            return;
        // Paired with stopSync in onPause; the sync manager was created in setWebview.
        CookieSyncManager.getInstance().startSync();

        new ResumeAsyncTask(getContext()).execute();

        emtgHelper = new SoltaraHelper(getContext());
        // The endpoint is the stored NPF domain plus the fixed API path plus the ProjectCode
        // string resource.
        String url = EmtgPreferenceHelper.getNpfDomain(getContext()) + "/api/stamp_ticket_delay_for_app/" + getString(R.string.ProjectCode);
        emtgHelper.setValueProjectCode(getString(R.string.ProjectCode));
        emtgHelper.stampTicketsDelay(url);

        // The server version check is skipped on a fresh install. Its result goes to
        // createVersionDialog.
        if (!Utility.getNewInstall(getContext())) {
            new AsyncHttpRequest(getActivity()).execute();
        }
    }

    /**
     * Push受信時の処理
     *
     * @param url
     * @param isLaunchedFromNotification
     */
    public void receivedPush(String url, boolean isLaunchedFromNotification, int push_open_cnt) {
        // Pushes that did not launch the app from the notification are ignored.
        if (!isLaunchedFromNotification) {
            return;
        }

        // 起動
        new BootAsyncTask(getContext()).execute(push_open_cnt);

        clearHistoryFlg = true;
        // An empty URL becomes null. With neither the version-up nor the new-install flag set,
        // createInitDialog then loads nothing and the current page stays.
        if (url == null || "".equals(url)) {
            url = null;
        }

        createInitDialog(getContext(), url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == REQ_CD_SPLASH) {
            // スプラッシュからの画面遷移

            String initUrl = widgetUrl;
            // Turns null into "", which createInitDialog replaces with HOME_URL, so returning from
            // the splash screen always loads a page.
            if (null == initUrl) {
                initUrl = "";
            }

            createInitDialog(getContext(), initUrl);

        } else if (requestCode == REQ_CD_PBL_DESCRIPTION) {
            // 登録完了画面からの画面遷移
            if (resultCode == 100) {
                // Result code 100 from the registration screen sends the user home: inside the
                // WebView for an artist-site URL, otherwise in an external browser.
                if (WidgettaUtil.checkEmtgArtistSite(getContext(), WidgettaConstants.HOME_URL)) {
                    widgetUrl = WidgettaConstants.HOME_URL;
                    loadPages(widgetUrl);
                } else {
                    nomalWeb(WidgettaConstants.HOME_URL);
                }
            }

        } else if (requestCode == 7777) {
            // ログイン
            loginShowFlg = false;
            // Login form result; the typed email and password come in the extras intent_key_email
            // and intent_key_passwd.
            if (data!=null){

                email = data.getExtras().getString("intent_key_email");
                passwd = data.getExtras().getString("intent_key_passwd");
                final Context context = getContext();
                // The Handler is created on the calling (main) thread, so the result dialog is
                // built there while loginCheck runs on the new thread.
                final Handler handler = new Handler();
                new Thread(() -> {
                    // The password goes to loginCheck as its SHA-256 hash together with the stored
                    // UID and AID.
                    final HashMap<String, String> map = AuthUtil.loginCheck(context, NpfApplication.getUserAgent(), mAuthUtil.getmUID(), mAuthUtil.getmAID(), email, AuthUtil.hash(passwd, "SHA-256"));
                    handler.post(() -> createLoginResultDialog(map, false));
                }).start();
            }
        }
    }

    /**
     * Treats a negative "retcode" as failure and anything else as success. With autoFlg false the
     * outcome is shown in a dialog; with autoFlg true it is applied silently. A null map means no
     * usable response and ends in a dialog that finishes the activity. A missing or non-numeric
     * retcode makes parseInt throw.
     */
    private void createLoginResultDialog(final HashMap<String, String> map, final boolean autoFlg) {
        if (map != null) {
            final int retCd = Integer.parseInt(map.get("retcode"));
            AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
            if (retCd < 0) {
                // ログイン失敗時
                if (!autoFlg) {
                    dlg.setTitle(getString(R.string.login_failed));
                    dlg.setMessage(map.get("reason"));
                    // Close goes back to the home page, while OK runs loginNg, which reopens the
                    // login form.
                    dlg.setNegativeButton(getString(R.string.push_dialog_button_close2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            loadPages(WidgettaConstants.HOME_URL);
                        }
                    });
                    dlg.setCancelable(false);
                    dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int arg1) {
                            dialog.dismiss();
                            if (retCd < 0) {
                                dialog.dismiss();
                                loginNg();
                            }
                        }
                    });
                    dlg.show();
                } else {
                    // The silent path clears the stored credentials like loginNg, but goes home
                    // instead of reopening the form.
                    edit.putString("sp_key_email", "");
                    edit.putString("sp_key_password", "");
                    edit.commit();
                    NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
                    loadPages(WidgettaConstants.HOME_URL);
                }
            } else {
                // ログイン完了時
                if (!autoFlg) {
                    dlg.setTitle(getString(R.string.login_success));
                    dlg.setCancelable(false);
                    dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int arg1) {
                            dialog.dismiss();
                            loginOk();
                        }
                    });
                    dlg.show();
                } else {
                    loginOk();
                }
            }
        } else {
            // データがnullだった場合
            MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
            // Hides the WebView so only the error dialog is visible before the activity is closed.
            mainTabActivity.EmtgAppMainFragment_mainWv.setVisibility(View.INVISIBLE);
            AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
            dlg.setTitle(getString(R.string.login_failed));
            dlg.setCancelable(false);
            dlg.setMessage(getString(R.string.error_dialog_message));
            dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int arg1) {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            dlg.show();
        }
    }

    /**
     * Saves the email and the hashed password, enables app login, registers for FCM and loads
     * home. The login cookie is read right after the load starts, and loadPages re-applies it on
     * later navigations.
     */
    private void loginOk() {
        edit.putString("sp_key_email", email);
        edit.putString("sp_key_password", AuthUtil.hash(passwd, "SHA-256"));
        edit.commit();

        NpfApplication.EmtgAppMainActivity_appLoginEnable = true;

        // FCM登録
        MyFcmListenerService.registerFCM(getContext());
        loadPages(WidgettaConstants.HOME_URL);
        loginCookie = CookieManager.getInstance().getCookie(WidgettaConstants.HOME_URL);
    }

    /**
     * Clears the stored credentials, disables app login, reloads the current page and opens the
     * login form again through the listener.
     */
    private void loginNg() {
        edit.putString("sp_key_email", "");
        edit.putString("sp_key_password", "");
        edit.commit();
        NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
        mainTabActivity.EmtgAppMainFragment_mainWv.reload();
        createLoginForm();
    }

    /**
     * dialog_flagの値から、設定値判定
     *
     * @return
     */
    protected boolean isDialog() {
        String flg = getString(R.string.dialog_flag);
        if (flg != null && !"".equals(flg)) {
            int dialogFlag = 0;
            try {
                dialogFlag = Integer.parseInt(flg);
                if (dialogFlag == 1) {
                    return true;
                }
            } catch (Exception e) {
                // NOP
            }
        }

        return false;
    }

    /**
     * Checks version-up before new-install, and both flags are cleared before anything is shown,
     * so each flow runs once. Example: after a version-up with dialog_flag off and version_up_url
     * empty, loadUrl is loaded. In the normal branch an empty loadUrl becomes HOME_URL, and a null
     * loadUrl loads nothing.
     */
    protected void createInitDialog(Context context, String loadUrl) {
        if (Utility.getVersionUp(context)) {
            Utility.saveNewInstall(context, false);
            Utility.saveVersionUp(context, false);

            if (isDialog()) {
                createVersionUpDialog(context, loadUrl);
            } else {
                String versionUpUrl = getString(R.string.version_up_url);
                if (versionUpUrl != null && !"".equals(versionUpUrl)) {
                    loadPages(versionUpUrl);
                } else {
                    loadPages(loadUrl);
                }
            }
        } else if (Utility.getNewInstall(context)) {
            Utility.saveNewInstall(context, false);
            Utility.saveVersionUp(context, false);
            createFirstInstallDialog(context, loadUrl);
        } else if(loadUrl != null) {
            if("".equals(loadUrl)){
                loadUrl = WidgettaConstants.HOME_URL;
            }

            if (WidgettaUtil.checkEmtgArtistSite(context, loadUrl)) {
                loadPages(loadUrl);
            } else {
                nomalWeb(loadUrl);
            }
        }
    }

    /**
     * Shows no dialog; it loads first_install_url when that string is non-empty, otherwise
     * loadUrl.
     */
    protected void createFirstInstallDialog(Context context, String loadUrl) {
        String firstInstallUrl = getString(R.string.first_install_url);
        if (firstInstallUrl != null && !"".equals(firstInstallUrl)) {
            loadPages(firstInstallUrl);
        } else {
            loadPages(loadUrl);
        }
    }

    /**
     * A non-cancelable dialog, so the user must press a button. The detail button exists only when
     * version_up_url is set and loads that URL; close loads loadUrl.
     */
    protected void createVersionUpDialog(Context context, final String loadUrl) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        dlg.setTitle(getString(R.string.version_up_title));
        dlg.setCancelable(false);
        dlg.setMessage(getString(R.string.version_up_description));

        final String versionUpUrl = getString(R.string.version_up_url);
        if (versionUpUrl != null && !"".equals(versionUpUrl)) {
            dlg.setPositiveButton(getString(R.string.init_dialog_detail), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    loadPages(versionUpUrl);
                }
            });
        }

        dlg.setNegativeButton(getString(R.string.init_dialog_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dlg, final int arg1) {
                loadPages(loadUrl);
            }
        });
        dlg.show();
    }

    /**
     * バージョンダイアログ作成
     *
     * @param ver
     */
    private void createVersionDialog(final String ver) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getResources().getString(R.string.ver_info_title));
        dialog.setCancelable(false);
        if ("1".equals(ver)) {
            dialog.setMessage(getResources().getString(R.string.ver_info_2));
            dialog.setPositiveButton(getResources().getString(R.string.ver_info_3), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int buttonId) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ver_info_4), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int buttonId) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    // Finishes the host activity, then opens MARKET_URL through ACTION_VIEW for
                    // the update.
                    Uri uri = Uri.parse(WidgettaConstants.MARKET_URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        } else if ("2".equals(ver)) {
            dialog.setMessage(getResources().getString(R.string.ver_info_1));
            dialog.setPositiveButton(getResources().getString(R.string.ver_info_5), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int buttonId) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ver_info_4), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int buttonId) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    Uri uri = Uri.parse(WidgettaConstants.MARKET_URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        } else if ("-1".equals(ver)) {
            dialog.setMessage(getResources().getString(R.string.ver_info_6));
            dialog.setPositiveButton(getResources().getString(R.string.ver_info_5), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int buttonId) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else if ("-2".equals(ver)) {
            //version0はチェックせず

            return;
        }
        dialog.show();
    }

    /**
     * ヒストリに追加して、ページを表示します
     *
     * @param strURL
     */
    public void loadPages(String strURL) {

        // ログインチェック
        if (strURL.startsWith(WidgettaConstants.VIDEO_PLAY_URL)) {
            // A video-play URL also starts a background login check before the page loads.
            new CheckLoginAsyncTask().execute();
        }

        if (strURL.startsWith(WidgettaConstants.VIDEO_PLAY_URL)) {
        }

        // A fresh navigation discards the forward stack, as a browser does.
        forwardList = new ArrayList<>();

        loadPageUrl = strURL;
        if ("".equalsIgnoreCase(strURL)) {
            loadPageUrl = WidgettaConstants.HOME_URL;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Re-applies the cookie captured at login to the target URL before loading, then flushes
        // it with sync.
        if (NpfApplication.EmtgAppMainActivity_appLoginEnable) {
            cookieManager.setCookie(loadPageUrl, loginCookie);
            CookieSyncManager.getInstance().sync();
        }

        //直前のヒストリと同じURLの場合は追加しない
        if (!urlHistories.isEmpty()) {
            if (!loadPageUrl.equals(urlHistories.get(urlHistories.size() - 1))) {
                urlHistories.add(loadPageUrl);
            }
        } else {
            urlHistories.add(loadPageUrl);
        }
        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
        mainTabActivity.EmtgAppMainFragment_mainWv.loadUrl(loadPageUrl);
        // The progress dialog is dismissed by onPageFinished or closes itself after 5 seconds.
        showDialog();
    }


    /**
     * Needs NpfApplication.createUserAgent to have run, which onCreate does.
     */
    public void setWebViewUserAgent() {
        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setUserAgentString(NpfApplication.getUserAgent());
    }
    /**
     * Delegates with postCheck set to true.
     */
    private void backAction(String reloadUrl) {
        backAction(reloadUrl, true);
    }

    /**
     * Example: with history [A, B, C], C moves to forwardList, history becomes [A, B] and the
     * WebView goes back one step. With one entry or none, nothing happens. Exceptions are logged
     * and swallowed.
     */
    private void backAction(String reloadUrl, boolean postCheck) {

        try {
            if (urlHistories.size() > 1) {
                String tmpUrl = urlHistories.get(urlHistories.size() - 1).toString();
                // forwardListにとっておく
                forwardList.add(tmpUrl);
                // urlHistory削除
                urlHistories.remove(urlHistories.size() - 1);
                reloadUrl = urlHistories.get(urlHistories.size() - 1).toString();
                MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                mainTabActivity.EmtgAppMainFragment_mainWv.goBack();
            }
        } catch (Exception e) {
            Log.e(TAG, "back action exception.", e);
            return;
        }
    }

    /**
     * 読み込み中ダイアログを表示し、5秒後に自動で閉じる
     */
    private void showDialog() {

        if (dialog == null) {
            dialog = new CustomProgressDialog(getContext());
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (dialog.isShowing() && isAdded()) {
                    dialog.dismiss();
                }
            }
        };

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                handler.removeCallbacks(r);
            }
        });

        handler.postDelayed(r, 5000);
    }

    /**
     * Keeps the default alert behaviour by passing every call to the superclass.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, final String alert, JsResult result) {
            return super.onJsAlert(view, url, alert, result);
        }
    }

    /**
     * ラベルジャンプ判定
     *
     * @param currentUrl
     */
    private void labelJumpCheck(final String currentUrl) {
        String[] urlLabel = currentUrl.split("#");
        if (urlLabel.length > 1 && urlHistories.size() > 0) {
            String checkUrl = urlHistories.get(urlHistories.size() - 1);
            String checkUrlLabel[] = checkUrl.split("#");
            if (checkUrlLabel[0].equals(urlLabel[0])) {
                // 現在のURLがL移動先であるため置き換え
                urlHistories.set(urlHistories.size() - 1, currentUrl);
            }
        }
    }

    /**
     * 画像ダウンロード
     *
     * @param imgUrl
     * @param title
     */
    private void getImageFile2(String imgUrl, String title, String filename, String ext) {

        Intent msgIntent = new Intent(".ImageDownloadService");
        msgIntent.setClass(getContext(), ImageDownloadService.class);
        msgIntent.putExtra("image_url", imgUrl);// 引数1
        msgIntent.putExtra("image_name", filename);// 引数1
        msgIntent.putExtra("image_extension", ext);// 引数1
        msgIntent.putExtra("image_title", title);// 引数2
        msgIntent.putExtra("ua", NpfApplication.getUserAgent());// 引数3

        if (getActivity() != null) {
            getActivity().startService(msgIntent);
        } else {
            return;
        }
        Toast.makeText(getContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * デコメ用
     */
    private void getImageFile(String url) {

        Intent msgIntent = new Intent(".ImageDownloadService");
        msgIntent.setClass(getContext(), ImageDownloadService.class);
        msgIntent.putExtra("image_url", url);// 引数1
        msgIntent.putExtra("image_title", "Decomail");// 引数2
        msgIntent.putExtra("ua", NpfApplication.getUserAgent());// 引数3

        if (getActivity() != null) {
            getActivity().startService(msgIntent);
        } else {
            return;
        }
        Toast.makeText(getContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on every page start. When the URL contains "app_login:" anywhere, it opens the login
     * form, sets loginShowFlg so later pages do not reopen it, and steps back off that page.
     */
    private void schemeAction2(final String url) {

        if (loginShowFlg) {
            return;
        }

        // ログイン
        if (Pattern.compile(".*app_login:.*").matcher(url).matches()) {
            createLoginForm();
            loginShowFlg = true;
            // Guarantees backAction has a top entry to read.
            if (urlHistories.size() == 0) {
                urlHistories.add(WidgettaConstants.HOME_URL);
            }
            backAction(urlHistories.get(urlHistories.size() - 1));
            return;
        }
    }

    /**
     * 戻るアクション
     */
    public void onBackPressed() {
        if (urlHistories.size() > 1) {
            backAction(urlHistories.get(urlHistories.size() - 1));
        }
    }

    /**
     * Only the positive button acts: it saves the app-finished flag and then finishes the task and
     * removes it from recents.
     */
    public void finishWithConfirm() {
        GlpgsConfirmDialogFragment.showConfirm(getActivity(), R.string.dialog_title_finish, R.string.dialog_button_yes, R.string.dialog_button_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            PreferenceHelper.saveAppFinishedFlag(getContext(), true);
                            if (getActivity() != null) {
                                getActivity().finishAndRemoveTask();
                            }
                        }
                    }
                });
    }

    /**
     * Checks for app_login, app_logout and app_regist in that order, each anywhere in the URL; any
     * other URL is loaded through loadPages. Example: a URL containing "app_logout:" logs out and
     * loads home.
     */
    private void schemeAction(String url) {
        // ログイン
        if (Pattern.compile(".*app_login:.*").matcher(url).matches()) {
            loginShowFlg = true;
            createLoginForm();
            return;
        }
        // ログアウト
        if (Pattern.compile(".*app_logout:.*").matcher(url).matches()) {
            logout();
            return;
        }
        // PUBLISHER使って登録
        if (Pattern.compile(".*app_regist:.*").matcher(url).matches()) {

            // Its result returns to onActivityResult under REQ_CD_PBL_DESCRIPTION.
            startActivityForResult(
                    new Intent(getContext(), PblDescriptionActivity.class),
                    REQ_CD_PBL_DESCRIPTION);
            return;
        }
        loadPages(url);
    }

    /**
     * Shows nothing itself; the host's listener is expected to display the login screen.
     */
    private void createLoginForm() {

        onLoginlistener.onLogin();
    }

    /**
     * The login result this fragment reads arrives in onActivityResult with request code 7777 and
     * the extras intent_key_email and intent_key_passwd.
     */
    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * ログアウト
     */
    private void logout() {
        Toast.makeText(getContext(), getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
        edit.putString("sp_key_email", "");
        edit.putString("sp_key_password", "");
        edit.commit();
        NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
        loadPages(WidgettaConstants.HOME_URL);
    }

    /**
     * 通常ブラウザ表示
     *
     * @param url
     */
    private void nomalWeb(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (Exception e) {
            showDialogNoAppMatchingScheme();
        }
    }

    private void showDialogNoAppMatchingScheme() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
        dlg.setMessage(getString(R.string.no_app_install));
        dlg.setPositiveButton("OK", null);
        dlg.show();
    }


    /**
     * Schedules SplashActivity through AlarmManager 1500 ms ahead and then exits with status 2,
     * which restarts the app. When the fragment has no activity it just exits.
     */
    public class EMTGUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            if (getActivity() == null) {
                System.exit(2);
                return;
            }
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // FLAG_IMMUTABLE is added because recent Android versions reject a PendingIntent that
            // declares no mutability.
            PendingIntent p_intent = PendingIntent.getActivity(getActivity(), 0, intent, intent.getFlags() | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, p_intent);
            System.exit(2);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                fromX = e.getX();
                MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                // A down point is recorded only at scroll top, so pull-to-refresh starts from the
                // top of the page.
                if (mainTabActivity.EmtgAppMainFragment_mainWv.getScrollY() == 0)
                    motionDistance = e.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                toX = e.getX();
                // Example: on a 1080 px wide screen the edge zone is 90 px. A right swipe longer
                // than 200 px that starts at x 90 or less goes back, and a left swipe longer than
                // 200 px that starts at x 990 or more goes forward.
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display disp = wm.getDefaultDisplay();
                int dispWidth = disp.getWidth();
                if (reloadFlg) {
                    reloadFlg = false;
                    MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                    mainTabActivity.EmtgAppMainFragment_mainWv.reload();
                }
                if (fromX < toX) {
                    if (toX - fromX > 200 && fromX <= dispWidth / 12) {
                        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                        if (mainTabActivity.EmtgAppMainFragment_mainWv.canGoBack() && isFlick()) {
                            if (urlHistories.size() == 0) {
                                urlHistories.add(WidgettaConstants.HOME_URL);
                            }
                            backAction(urlHistories.get(urlHistories.size() - 1), false);
                        }
                    }
                }
                if (toX < fromX) {
                    if (fromX - toX > 200 && fromX >= dispWidth - dispWidth / 12 && forwardList.size() > 0) {
                        if (isFlick()) {
                            // Forward pops forwardList onto urlHistories and loads the page
                            // directly, not through loadPages, so the rest of the forward stack
                            // survives.
                            String reloadUrl = forwardList.get(forwardList.size() - 1).toString();
                            urlHistories.add(reloadUrl);
                            forwardList.remove(forwardList.size() - 1);
                            MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                            mainTabActivity.EmtgAppMainFragment_mainWv.loadUrl(reloadUrl);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                // Arms a reload when the page is at the top, the finger is more than 300 px below
                // the down point and the page allows flicks. The header is shown and animated only
                // if it is not already visible.
                if (mainTabActivity.EmtgAppMainFragment_mainWv.getScrollY() == 0 && (e.getY() > motionDistance + 300) && isFlick()) {
                    reloadFlg = true;
                    if (!goneLl.isShown()) {
                        goneLl.setBackgroundColor(NpfApplication.getColorResource(R.color.webview_pulldown_refresh_background));
                        goneLl.setVisibility(View.VISIBLE);
                        goneLl.startAnimation(udFromTop);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * onResume starts one each time. Its background step only sets result to an empty string.
     */
    public class ResumeAsyncTask extends AsyncTask<Void, Void, Void> {
        public volatile String result = null;
        Context context;

        public ResumeAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Void doInBackground(Void... param) {
            result = "";
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {

        }
    }

    /**
     * Registers for FCM off the main thread, returning early if the fragment has no context.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String userAgent = NpfApplication.getUserAgent();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Context context = getContext();
            if(context == null) {
                return null;
            }

            // FCM登録
            MyFcmListenerService.registerFCM(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
            } catch (Exception e) {
                Log.e(TAG, "error.", e);
            }
        }

    }

    /**
     * Stores the WebView on MainTabActivity and sets its clients, JavaScript, touch listener,
     * cache and window settings and cookies. The requireActivity cast needs the host to be a
     * MainTabActivity.
     */
    public void setWebview(View view) {
        if (getContext() == null && (!(getActivity() instanceof MainTabActivity))) {
            return;
        }

        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
        mainTabActivity.EmtgAppMainFragment_mainWv = view.findViewById(R.id.webView);
        mainTabActivity.EmtgAppMainFragment_mainWv.setWebViewClient(new WVClient());
        mainTabActivity.EmtgAppMainFragment_mainWv.setWebChromeClient(new MyWebChromeClient());

        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setJavaScriptEnabled(true);
        JavaScriptUtil jsUtil = new JavaScriptUtil((MainTabActivity) getActivity());
        // Page scripts can call JavaScriptUtil's exposed methods through the global object named
        // emtgbrowsingutil.
        mainTabActivity.EmtgAppMainFragment_mainWv.addJavascriptInterface(jsUtil, "emtgbrowsingutil");

        mainTabActivity.EmtgAppMainFragment_mainWv.setVerticalScrollbarOverlay(true);
        mainTabActivity.EmtgAppMainFragment_mainWv.setHorizontalScrollBarEnabled(false);
        mainTabActivity.EmtgAppMainFragment_mainWv.setOnTouchListener(this);


        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setDatabaseEnabled(true);
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setSupportMultipleWindows(false);
        // Consuming every long press blocks the WebView's context menu and text selection.
        mainTabActivity.EmtgAppMainFragment_mainWv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        mainTabActivity.EmtgAppMainFragment_mainWv.setBackgroundColor(Color.argb(0, 0, 0, 0));

        //load cookie
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeExpiredCookie();
    }

    /**
     * webviewクライアント WebViewClient
     */
    private class WVClient extends WebViewClient {
        // 画像DL処理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //facebookログイン認証の場合 ログイン完了後のパスを指定
            if (WidgettaUtil.checkFacebookLoginFinish(getContext(), url)) {
                // When the login-finish URL is detected, the page that was current before the
                // login is reloaded.
                view.loadUrl(urlHistories.get(urlHistories.size() - 1));
                return true;
            }
            //履歴に残さないサイトの場合
            if (WidgettaUtil.checkNoHistory(getContext(), url)) {
                view.loadUrl(url);
                return true;
            }
            // Any URL that contains "download.php" is downloaded as a file instead of being shown.
            String[] tmpList = url.split("download.php");
            if (tmpList.length > 1) {
                getImageFile2(url, "Decomail", null, null);
                return true;
            }

            // Example: "...downloadContents[img/a/b.png]" gives the path img/a/b.png, filename
            // b.png and extension png. A name without a dot keeps the default extension jpeg.
            tmpList = url.split("downloadContents");
            if (tmpList.length > 1) {
                tmpList = tmpList[1].split("\\[");

                if (tmpList.length > 1) {
                    tmpList = tmpList[1].split("\\]");
                    if (tmpList.length >= 1) {
                        url = tmpList[0];

                        String filename = "";
                        String extension = "jpeg";
                        String[] tmpListSlash = url.split("\\/");
                        if (tmpListSlash.length > 0) {
                            filename = tmpListSlash[tmpListSlash.length - 1];
                            tmpListSlash = filename.split("\\.");
                            if (tmpListSlash.length > 1) {
                                extension = tmpListSlash[tmpListSlash.length - 1];
                            }
                        }

                        // The download URL is the wallpaper URL resource with its API domain
                        // replaced by the current NPF domain, followed by the path.
                        getImageFile2(NpfApplication.getStringResource(R.string.wallpaper_image_dl_url).replace(getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(getContext())) + url, "Download Image", filename, extension);
                        return true;
                    }
                }
            }

            // 自社サイト
            if (WidgettaUtil.checkEmtgArtistSite(getContext(), url)) {
                if (WidgettaUtil.checkEmtgExteriorSite(getContext(), url)) {
                    // 外部サイトの場合は通常ブラウザで表示する
                    nomalWeb(url);

                } else if (urlHistories.size() > 1 && url.equals(urlHistories.get(urlHistories.size() - 2))) {
                    // 戻る操作
                    backAction(urlHistories.get(urlHistories.size() - 1));
                } else {
                    if (urlHistories.isEmpty() || !url.equals(urlHistories.get(urlHistories.size() - 1))) {
                        urlHistories.add(url);
                    }
                    schemeAction(url);
                }
            } else {
                // Other sites open in an external browser.
                nomalWeb(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //facebookログイン認証の場合 ログイン完了後のパスを指定
            if (WidgettaUtil.checkFacebookLoginFinish(getContext(), url)) {
                view.loadUrl(urlHistories.get(urlHistories.size() - 1));
            } else {
                try {
                    MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
                    mainTabActivity.EmtgAppMainFragment_mainWv.setVisibility(View.VISIBLE);

                    schemeAction2(url);

                    goneLl.startAnimation(udToTop);
                    goneLl.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e(TAG, "exception.", e);
                }

            }

            showDialog();
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                labelJumpCheck(url);

                if (ioErrorFlg) {
                    blackLay.setVisibility(View.VISIBLE);
                    // The failed URL is removed so that back does not return to it; the overlay
                    // stays until a later load finishes without an error.
                    urlHistories.remove(urlHistories.size() - 1);
                } else {
                    blackLay.setVisibility(View.GONE);
                    ioErrorFlg = false;
                }
            } catch (Exception e) {
                Log.e(TAG, "onPageFinished excetion.", e);
            }

            ioErrorFlg = false;

            if (clearHistoryFlg) {
                view.clearHistory();
                clearHistoryFlg = false;
            }
            if (dialog != null && dialog.isShowing() && isAdded()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ioErrorFlg = true;
            dlg = new AlertDialog.Builder(getContext());
            dlg.setTitle(getString(R.string.error_dialog_title));
            dlg.setMessage(getString(R.string.error_dialog_message));
            dlg.setPositiveButton(getString(R.string.error_dialog_positive_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dlg.show();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            String userName = "";
            String password = "";
            userName = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            password = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            if ((!userName.equals("") || !password.equals("")) && Uri.parse(EmtgPreferenceHelper.getNpfDomain(getContext())).getHost().equalsIgnoreCase(host)) {
                handler.proceed(userName, password);
            } else {
                handler.cancel();
            }
        }
    }

    /**
     * Runs mAuthUtil.CheckLogin off the main thread; onPostExecute only calls the superclass.
     */
    public class CheckLoginAsyncTask extends AsyncTask<Boolean, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            return mAuthUtil.CheckLogin();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Holds a single name through its getter and setter.
     */
    public class DataForm {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Places the menu button 120 px from the right edge and 200 px from the top, for example x 960
     * on a 1080 px wide screen. Tapping it opens DevEnvListActivity.
     */
    public void setMenuBtn(View view) {
        WindowManager wm = getActivity().getWindowManager();
        Display disp = wm.getDefaultDisplay();
        int dispWidth = disp.getWidth();
        int dispHeight = disp.getHeight();
        final Button btn = (Button) view.findViewById(R.id.btnMenu);
        btn.setX(dispWidth - 20 * 6);
        btn.setY(20 * 10);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), DevEnvListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the saved email and password hash and keeps an editor for later writes. Without an
     * activity both stay null.
     */
    private void getPreferences() {
        if (getActivity() == null) {
            return;
        }

        pref = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
        email = pref.getString("sp_key_email", "");
        passwd = pref.getString("sp_key_password", "");
        edit = pref.edit();
    }


    /**
     * The pull header slides 40 px in or out over 200 ms. The bottom panel animations use the
     * menu_header bitmap height; for example, a 1920 px screen with a 100 px panel slides 1820 to
     * 1920 out and 1970 to 1820 in.
     */
    public void getLayoutInfo(View view) {
        udFromTop = new TranslateAnimation(0, 0, -40, 0);
        udFromTop.setDuration(200);
        udToTop = new TranslateAnimation(0, 0, 0, -40);
        udToTop.setDuration(200);
        goneLl = (LinearLayout) view.findViewById(R.id.goneLl);
        prevUpdateDate = (TextView) view.findViewById(R.id.prev_update_date);
        prevUpdateDate.setText(WidgettaUtil.getDate());

        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            dispHeight = disp.getHeight();
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.menu_header);
            int panelHeight = bmp.getHeight();
            toBottom = new TranslateAnimation(0, 0, dispHeight - panelHeight, dispHeight);
            toBottom.setDuration(500);
            fromBottom = new TranslateAnimation(0, 0, dispHeight + 50, dispHeight - panelHeight);
            fromBottom.setDuration(500);
        }

        blackLay = (LinearLayout) view.findViewById(R.id.black_lay);
        blackLay.setVisibility(View.GONE);
    }

    /**
     * Fills version from versionName. On failure pInfo stays null and version stays "".
     */
    public void getPackageInfo() {
        try {
            pInfo = Objects.requireNonNull(getActivity()).getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        Log.v(TAG, "onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
        mainTabActivity.EmtgAppMainFragment_mainWv.getSettings().setUserAgentString(null);
        mainTabActivity.EmtgAppMainFragment_mainWv.destroy();
    }

    /**
     * The handler captures this fragment instance, so the restart uses whatever activity it holds
     * when the crash happens.
     */
    public void catchException() {
        try {
            // 集約エラーハンドラ設定
            Thread.setDefaultUncaughtExceptionHandler(new EMTGUncaughtExceptionHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the WebView's original URL contains "_noflick_=1" after its first
     * character, and also when a null URL causes a NullPointerException. For example,
     * page?_noflick_=1 disables the swipe and pull gestures.
     */
    private boolean isFlick() {
        boolean ret = false;
        try {
            MainTabActivity mainTabActivity = (MainTabActivity)requireActivity();
            if (mainTabActivity.EmtgAppMainFragment_mainWv.getOriginalUrl().indexOf("_noflick_=1") > 0) {
                ret = false;
            } else {
                ret = true;
            }
        } catch (NullPointerException e) {
            ret = false;
        }
        return ret;
    }


    /**
     * Runs the server version check off the main thread, then shows the version dialog for any
     * result other than "0".
     */
    public class AsyncHttpRequest extends AsyncTask<Void, Void, String> {
        private Activity mainActivity;

        public AsyncHttpRequest(Activity activity) {
            mainActivity = activity;
        }

        @Override
        protected String doInBackground(Void... param) {
            String ret = AuthUtil.versionCheck(getContext(), NpfApplication.getUserAgent());
            return ret;
        }

        @Override
        protected void onPostExecute(String ret) {
            if (!"0".equals(ret)) {
                createVersionDialog(ret);
            }
        }
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Each constant's key equals its name, so WIDGET_URL stores its value under "WIDGET_URL".
     */
    public enum ArgumentKeys {
        WIDGET_URL;

        public String key;

        ArgumentKeys() {
            key = name();
        }
    }
}
