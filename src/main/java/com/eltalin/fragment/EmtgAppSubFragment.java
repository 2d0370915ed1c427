/*
 * Hosts the app's main WebView in a fragment and shares it through the static
 * NpfApplication.EmtgAppSubFragment_mainWv field. Alongside the WebView's own history it keeps an
 * app-side URL stack (urlHistories) and a forward list. onCreate reads arguments, launch flags and
 * stored credentials and installs a crash handler; onCreateView sets up the WebView, seeds the
 * history with the first URL and calls createInitDialog, which picks a version-up, first-install
 * or normal page for loadPages. Link taps pass through WVClient.shouldOverrideUrlLoading, which
 * downloads images, sends outside URLs to another app, or routes login, logout and registration
 * URLs through schemeAction. Touch handling adds pull-down reload and edge swipes for back and
 * forward.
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
import android.graphics.Color;
import android.graphics.BitmapFactory;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.MainTabActivity;
import com.eltalin.activity.SplashActivity;
import com.eltalin.activity.web.PblDescriptionActivity;
import com.eltalin.classesArtist.AuthUtil;
import com.eltalin.classesArtist.BootAsyncTask;
import com.eltalin.classesArtist.CustomProgressDialog;
import com.eltalin.classesArtist.ImageDownloadService;
import com.eltalin.classesArtist.JavaScriptUtil;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.WidgettaConstants;
import com.eltalin.classesArtist.WidgettaSplashActivity;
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
 * Registered as the WebView's touch listener in setWebview, so onTouch sees every gesture on the
 * page; it returns false so the WebView still scrolls and clicks normally.
 */
public class EmtgAppSubFragment extends Fragment implements View.OnTouchListener {
    private static final String TAG = "EmtgAppSubFragment";

    /**
     * Filled from PackageInfo.versionName by getPackageInfo; it stays "" when that lookup fails.
     */
    public String version = "";
    /**
     * Display height in pixels, captured in getLayoutInfo and used as the base of the toBottom and
     * fromBottom offsets.
     */
    private int dispHeight;
    /**
     * Y of the last ACTION_DOWN that happened while the page was scrolled to the top; a move more
     * than 300 px below it arms a reload.
     */
    private 	float motionDistance = 0f;
    /**
     * Set during ACTION_MOVE and consumed on ACTION_UP, which reloads once and clears it, so one
     * pull gives at most one reload.
     */
    private 	boolean reloadFlg = false;
    /**
     * X positions at finger down and finger up, compared on ACTION_UP to detect edge swipes.
     */
    private 	float fromX = 0;
    private float toX  = 0;

    /**
     * 40 px slide-in and slide-out animations for the pull-down banner goneLl. They are built in
     * getLayoutInfo, so onTouch and onPageStarted depend on onCreateView having run.
     */
    private 	TranslateAnimation udFromTop;
    private 	TranslateAnimation udToTop;
    /**
     * One progress dialog, created lazily and shared by showDialog and WVClient.onPageStarted.
     */
    private		CustomProgressDialog dialog;
    private TranslateAnimation toBottom;
    private TranslateAnimation fromBottom;
    /**
     * Loaded by getPreferences during onCreate. Login, login failure and logout write through edit
     * with commit, so getActivity must be non-null when onCreate runs.
     */
    private 	SharedPreferences pref;
    private 	SharedPreferences.Editor edit;
    /**
     * The last URL given to loadPages, with "" mapped to HOME_URL2; receivedPush compares against
     * it so a push for the current page loads nothing.
     */
    private 	String loadPageUrl = "";
    /**
     * Cookie string read for HOME_URL2 in loginOk; loadPages sets it on every URL it loads while
     * the global login flag is on.
     */
    public 	String loginCookie="";
    /**
     * Overlay shown by onPageFinished after a load error and hidden again after the next good
     * load.
     */
    private 	LinearLayout blackLay;

    /**
     * Created in onCreateView; it supplies the IDs sent with the login check and runs CheckLogin
     * for video URLs.
     */
    public AuthUtil mAuthUtil;
    public PackageInfo pInfo;
    public TextView prevUpdateDate;
    /**
     * Rebuilt on every onResume, and the delayed stamp-ticket request is sent each time.
     */
    private SoltaraHelper emtgHelper;
    /**
     * Builder for the load-error dialog, replaced on each onReceivedError.
     */
    private AlertDialog.Builder dlg;

    /**
     * URL to open first, taken from the arguments. It is blanked when the activity was relaunched
     * from history or by an ACTION_VIEW intent, and reused when the splash screen returns.
     */
    private String widgetUrl;
    /**
     * email and passwd start as the stored values. The login-screen result overwrites them with
     * the entered values, and loginOk hashes passwd with SHA-256 before storing it.
     */
    private String email="";
    private String passwd="";
    /**
     * Pull-down banner shown while the user drags the top of the page down.
     */
    public LinearLayout goneLl;

    /**
     * App-side back stack whose last element is the current page. loadPages,
     * shouldOverrideUrlLoading, backAction, labelJumpCheck and onPageFinished keep it in step with
     * the WebView.
     */
    private final List<String> urlHistories = new ArrayList<>();
    /**
     * Pages removed by backAction, restored by a right-edge swipe. loadPages swaps in an empty
     * list, so any new navigation drops the forward entries.
     */
    private List<String> forwardList = new ArrayList<>();
    /**
     * Raised by onReceivedError and read, then reset, by the next onPageFinished.
     */
    private boolean ioErrorFlg = false;
    /**
     * Stays false unless the arguments, the launch intent or receivedPush set it; showSplash reads
     * it to decide whether to open the splash screen.
     */
    private boolean isTransitionFromSplash = false;
    /**
     * Asks the next onPageFinished to clear the WebView's own history. It is set for push-driven
     * navigations, so canGoBack starts from the pushed page.
     */
    private boolean clearHistoryFlg = false;
    /**
     * True while a login screen opened from an app_login URL is up. schemeAction2 ignores page
     * starts while it is set, and the 7777 result clears it.
     */
    private boolean loginShowFlg = false;
    /**
     * Request codes for the splash and description screens; the login screen's result comes back
     * with the literal 7777 in onActivityResult.
     */
    private final int  REQ_CD_SPLASH = 100;
    private final int  REQ_CD_PBL_DESCRIPTION = 101;

    /**
     * Callback the host supplies for opening the login screen. createLoginForm calls it without a
     * null check, so setOnLoginListener must be called before any app_login URL or failed login.
     */
    public interface OnLoginListener {
        public void onLogin();
    }
    private OnLoginListener onLoginlistener;

    public void setOnLoginListener(OnLoginListener listener){
        onLoginlistener = listener;
    }

    /**
     * Public no-argument constructor so the framework can recreate the fragment.
     */
    public EmtgAppSubFragment(){}

    /**
     * Sets no arguments, so onCreate skips the bundle branch; widgetUrl stays null and
     * onCreateView starts at HOME_URL2.
     */
    public static EmtgAppSubFragment newInstance(){
        EmtgAppSubFragment fragment = new EmtgAppSubFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Publishes this instance statically for other code, and builds the user agent before
        // onCreateView applies it to the WebView.
        NpfApplication.EmtgAppSubFragment_instance = this;
        NpfApplication.createUserAgent();

        Bundle bundle = this.getArguments();
        if(bundle != null){
            // When a bundle exists but lacks this key, the default is true.
            isTransitionFromSplash = bundle.getBoolean(ArgumentKeys.IS_TRANSITION_FROM_SPLASH.key,true);
            widgetUrl = bundle.getString(ArgumentKeys.WIDGET_URL.key);
        }

        FragmentActivity activity = getActivity();
        if(activity != null){
            // A relaunch from recents, or an ACTION_VIEW launch, forces the splash flag and blanks
            // widgetUrl so the widget URL is not reopened.
            if((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
                isTransitionFromSplash = true;
                widgetUrl = "";
            }else if(Intent.ACTION_VIEW.equals(activity.getIntent().getAction())){
                isTransitionFromSplash = true;
                widgetUrl = "";
            }
            // Enables hardware acceleration for the whole window hosting the WebView.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Installs the crash handler first. Preferences are read here so that edit exists before
        // any login callback writes to it.
        catchException();
        getPreferences();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setWebview must run before anything that touches the static WebView, such as
        // setWebViewUserAgent and the loadPages call made by createInitDialog.
        View v = inflater.inflate(R.layout.main, container, false);
        setWebview(v);
        // History restarts on every view creation and is seeded with the start URL. backAction
        // needs more than one entry, so back never pops this first entry.
        urlHistories.clear();
        String url = WidgettaConstants.HOME_URL2;
        // A null or empty widgetUrl leaves the start URL at HOME_URL2.
        if(widgetUrl!=null){
            if(!"".equals(widgetUrl)){
                url = widgetUrl;
            }
        }
        urlHistories.add(url);
        mAuthUtil = new AuthUtil(this.getContext());
        getPackageInfo();
        setWebViewUserAgent();
        getLayoutInfo(v);
        // createInitDialog chooses the page that actually loads. If that page equals the seeded
        // entry, loadPages does not add it again because it matches the last element.
        createInitDialog(this.getContext(),url);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext is null when the fragment is not attached, and every step below needs it.
        if(this.getContext()==null){
            return;
        }
        // Restarts the cookie sync that onPause stopped.
        CookieSyncManager.getInstance().startSync();

        // ResumeAsyncTask only writes its own result field.
        new ResumeAsyncTask(this.getContext()).execute();

        emtgHelper = new SoltaraHelper(this.getContext());
        // Built as <domain>/api/stamp_ticket_delay_for_app/<ProjectCode>, with the domain read
        // from EmtgPreferenceHelper.
        String stampTicketDelayUrl = EmtgPreferenceHelper.getNpfDomain(this.getContext()) + "/api/stamp_ticket_delay_for_app/" + getString(R.string.ProjectCode);
        emtgHelper.setValueProjectCode(getString(R.string.ProjectCode));
        emtgHelper.stampTicketsDelay(stampTicketDelayUrl);

        // No version check on a first install; AsyncHttpRequest shows a dialog for any answer
        // other than "0".
        if (!Utility.getNewInstall(this.getContext())) {
            new AsyncHttpRequest(this.getActivity()).execute();
        }
    }

    /**
     * Handles a push message, either one that launched the app or one received while it is
     * running.
     */
    public void receivedPush(String url, boolean isLaunchedFromNotification, int notificationId){
        if(isLaunchedFromNotification){
            // Launched from a notification: reports the notification ID, then asks for native
            // history to be cleared. An empty URL becomes null, and with null the ordinary branch
            // of createInitDialog loads nothing.
            new BootAsyncTask(this.getContext()).execute(notificationId);
            clearHistoryFlg = true;

            // 画面遷移処理
            if(url!=null){
                if("".equals(url)){
                    url = null;
                }
            }
            createInitDialog(this.getContext(), url);
        }else{
            // Push received while running: an empty URL means HOME_URL2, and a URL equal to
            // loadPageUrl is ignored. HOME_URL2 only sets the splash flag; any other URL clears
            // history and goes through createInitDialog.
            if(url==null || url.length()<=0){
                url = WidgettaConstants.HOME_URL2;
            }
            if(!url.equals(loadPageUrl)){
                if(url.equals(WidgettaConstants.HOME_URL2)){
                    isTransitionFromSplash = true;
                }else{
                    clearHistoryFlg = true;
                    createInitDialog(this.getContext(), url);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Back from the splash screen: reopens widgetUrl; null becomes "", which createInitDialog
        // maps to HOME_URL2.
        if(requestCode==REQ_CD_SPLASH){
            String url = widgetUrl;
            if(url==null){
                url = "";
            }
            createInitDialog(this.getContext(), url);
        }else if(requestCode == REQ_CD_PBL_DESCRIPTION) {
            // Result code 100 from the description screen opens HOME_URL, in the WebView when
            // checkEmtgArtistSite accepts it and in another app otherwise.
            if(resultCode == 100){
                String loadUrl = WidgettaConstants.HOME_URL;
                if(WidgettaUtil.checkEmtgArtistSite(this.getContext(), loadUrl)){
                    this.widgetUrl = loadUrl;
                    loadPages(loadUrl);
                }else{
                    nomalWeb(loadUrl);
                }
            }
        }else if(requestCode == 7777) {
            // Result from the login screen. The flag is cleared first so URL login triggers work
            // again; the extras are assumed present whenever intent is non-null.
            loginShowFlg = false;
            if (intent != null) {
                email = intent.getExtras().getString("intent_key_email");
                passwd = intent.getExtras().getString("intent_key_passwd");
                // パスワードはハッシュ化する。

                final Context context = this.getContext();
                // The Handler is created here on the main thread, so the post below runs
                // createLoginResultDialog there while loginCheck runs on a new thread.
                final Handler handler = new Handler();
                new Thread(() -> {
                    // The password is sent as its SHA-256 hash, together with the user agent and
                    // the IDs from mAuthUtil.
                    final HashMap<String, String> hashMap = AuthUtil.loginCheck(context, NpfApplication.getUserAgent(), mAuthUtil.getmUID(), mAuthUtil.getmAID(), email, AuthUtil.hash (passwd, "SHA-256"));
                    handler.post(() -> createLoginResultDialog(hashMap, false));
                }).start();
            }
        }
    }

    /**
     * A null map means no result: the WebView is hidden and closing the error finishes the
     * activity. Otherwise a negative retcode means failure. autoFlg true handles the result
     * silently; the only call here passes false.
     */
    private void createLoginResultDialog(HashMap<String, String> hashMap, boolean autoFlg){
        if (hashMap != null) {
            // parseInt throws NumberFormatException if retcode is missing or not an integer.
            final int retCd = Integer.parseInt(hashMap.get("retcode"));

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            // On failure the dialog's close button goes home, while OK calls loginNg, which clears
            // the credentials and reopens the login form.
            if (retCd < 0) {
                if(!autoFlg) {
                    builder.setTitle(getString(R.string.login_failed));
                    builder.setMessage(hashMap.get("reason"));
                    builder.setNegativeButton(getString(R.string.push_dialog_button_close2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadPages(WidgettaConstants.HOME_URL2);
                        }
                    });
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // ログイン失敗
                            if (retCd < 0) {
                                dialog.dismiss();

                                // ログインエラー
                                loginNg();
                            }
                        }
                    });
                    builder.show();
                }else{
                    // Silent failure: clears the stored credentials, turns the global login flag
                    // off and goes home.
                    edit.putString("sp_key_email", "");
                    edit.putString("sp_key_password", "");
                    edit.commit();

                    NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
                    loadPages(WidgettaConstants.HOME_URL2);
                }
            }else{
                // On success, loginOk runs either at once or after the user taps OK.
                if(!autoFlg){
                    builder.setTitle(getString(R.string.login_success));
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // ログイン成功
                            loginOk();
                        }
                    });
                    builder.show();
                }else{
                    loginOk();
                }
            }
        } else {
            // No result at all: the shared WebView is hidden until the next onPageStarted makes it
            // visible, and OK finishes the activity.
            NpfApplication.EmtgAppSubFragment_mainWv.setVisibility(View.INVISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            builder.setTitle(getString(R.string.login_failed));
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.error_dialog_message));

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Stores email and the SHA-256 hash of passwd, sets the global flag and registers for push
     * messages. Because the flag is set first, loadPages applies the previous loginCookie to this
     * load; the new cookie is read only after the load has started.
     */
    private void loginOk(){
        edit.putString("sp_key_email", email);
        edit.putString("sp_key_password", AuthUtil.hash(passwd, "SHA-256"));
        edit.commit();
        NpfApplication.EmtgAppMainActivity_appLoginEnable = true;

        // FCM登録
        MyFcmListenerService.registerFCM(this.getContext());

        loadPages(WidgettaConstants.HOME_URL2);
        loginCookie = CookieManager.getInstance().getCookie(WidgettaConstants.HOME_URL2);
    }

    /**
     * Clears the stored credentials and the login flag, reloads the current page and asks the host
     * for the login form again.
     */
    private void loginNg(){
        edit.putString("sp_key_email", "");
        edit.putString("sp_key_password", "");
        edit.commit();

        NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
        NpfApplication.EmtgAppSubFragment_mainWv.reload();
        createLoginForm();
    }

    /**
     * True only when the dialog_flag resource parses to the integer 1. For example "1" gives true,
     * while "", "0" or "abc" give false, because a parse failure leaves dialogFlag at 0.
     */
    protected boolean isDialog(){
        String isDialog = getString(R.string.dialog_flag);
        if(isDialog!=null){
            if(!"".equals(isDialog)){
                int dialogFlag = 0;
                try{
                    dialogFlag = Integer.parseInt(isDialog);
                }catch(Exception ex){
                    ;
                }
                if(dialogFlag == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A pending version-up takes precedence over a first install, and both flags are cleared when
     * either branch runs, so each case is handled once. Without either flag the given URL is
     * opened.
     */
    protected void createInitDialog(final Context context, String loadUrl){
        if (Utility.getVersionUp(context)) {
            Utility.saveNewInstall(context, false);
            Utility.saveVersionUp(context, false);

            if(isDialog()){
                // ダイアログを表示するか
                createVersionUpDialog(context, loadUrl);
            }else{
                // ダイアログ表示でない場合は、アップデートを個別ページで表示する
                String url = WidgettaConstants.HOME_URL2;
                // The HOME_URL2 value is overwritten at once; an empty version_up_url falls back
                // to loadUrl.
                url = getString(R.string.version_up_url);
                if(url!=null){
                    if("".equals(url)){
                        url = loadUrl;
                    }
                }else{
                    url = loadUrl;
                }
                loadPages(url);
            }
        } else {
            String url = WidgettaConstants.HOME_URL2;
            // First install: the flags are cleared before the first-install page is chosen.
            if (Utility.getNewInstall(context)) {
                Utility.saveNewInstall(context, false);
                Utility.saveVersionUp(context, false);
                createFirstInstallDialog(context, loadUrl);
            }else{
                // A null loadUrl loads nothing, and "" means HOME_URL2. checkEmtgArtistSite
                // decides between the WebView and another app.
                if(loadUrl!=null){
                        if("".equals(loadUrl)){
                            loadUrl = url;
                        }
                        if(WidgettaUtil.checkEmtgArtistSite(context, loadUrl)){
                            url = loadUrl;
                            loadPages(url);
                        }else{
                            nomalWeb(loadUrl);
                        }
                }
            }
        }
    }

    /**
     * Shows no dialog: it loads first_install_url, or loadUrl when that resource is empty.
     */
    protected void createFirstInstallDialog(Context context, String loadUrl){
        String url = WidgettaConstants.HOME_URL2;
        url = getString(R.string.first_install_url);
        if(url!=null){
            if("".equals(url)){
                url = loadUrl;
            }
        }else{
            url = loadUrl;
        };
        loadPages(url);
    }

    /**
     * Not cancelable, so the user must press a button. The detail button exists only when
     * version_up_url is non-empty, and close loads the URL the caller wanted.
     */
    protected void createVersionUpDialog(Context context, String loadUrl) {
        AlertDialog.Builder builderUpdate = new AlertDialog.Builder(context);
        final String closeUrl = loadUrl;
        builderUpdate.setTitle(getString(R.string.version_up_title));
        builderUpdate.setCancelable(false);
        builderUpdate.setMessage(getString(R.string.version_up_description));
        final String url = getString(R.string.version_up_url);
        if(url!=null){
            if(!"".equals(url)){
                builderUpdate.setPositiveButton(getString(R.string.init_dialog_detail), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadPages(url);
                    }
                });
            };
        }
        builderUpdate.setNegativeButton(getString(R.string.init_dialog_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadPages(closeUrl);
            }
        });
        builderUpdate.show();
    }

    /**
     * バージョン情報用ダイアログを表示します
     * @param updateFlag
     */
    private void createVersionDialog(String updateFlag){
        // updateFlag "1" offers dismiss or the store page, "2" finishes the activity either way,
        // "-1" only finishes, and "-2" shows nothing. Any other value, null included, shows the
        // title alone.
        AlertDialog.Builder builderUpdate = new AlertDialog.Builder(this.getContext());
        builderUpdate.setTitle(getResources().getString(R.string.ver_info_title));
        builderUpdate.setCancelable(false);

        if("1".equals(updateFlag)){
            // レコメンドアップデート
            builderUpdate.setMessage(getResources().getString(R.string.ver_info_2));
            builderUpdate.setPositiveButton(getResources().getString(R.string.ver_info_3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderUpdate.setNegativeButton(getResources().getString(R.string.ver_info_4),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity is finished before the store intent starts; startActivity still
                    // runs from this fragment.
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }

                    //Google Playを開いてアップデートURLにとぶ
                    Uri uri = Uri.parse(WidgettaConstants.MARKET_URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }else if("2".equals(updateFlag)){
            // フォーシングアップデート

            builderUpdate.setMessage(getResources().getString(R.string.ver_info_1));
            builderUpdate.setPositiveButton(getResources().getString(R.string.ver_info_5), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }
                }
            });
            builderUpdate.setNegativeButton(getResources().getString(R.string.ver_info_4), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }

                    //Google Playを開いてアップデートURLにとぶ
                    Uri uri = Uri.parse(WidgettaConstants.MARKET_URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }else if("-1".equals(updateFlag)) {
                // lisence/version まちがっているエラー
                builderUpdate.setMessage(getResources().getString(R.string.ver_info_6));
                builderUpdate.setPositiveButton(getResources().getString(R.string.ver_info_5), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(getActivity()!=null) {
                            getActivity().finish();
                        }
                    }
                });
        }else if("-2".equals(updateFlag)) {
                return;
        }
        builderUpdate.show();
    }

    /**
     * URLを読み込む
     *
     * @param strURL
     */
    public void loadPages(String strURL){
        // strURL must be non-null because startsWith is called on it first. Video URLs also start
        // CheckLoginAsyncTask, which runs alongside the load.
        if (strURL.startsWith(WidgettaConstants.VIDEO_PLAY_URL)) {
            new CheckLoginAsyncTask().execute();
        }

        /** 進むリストのクリア */
        forwardList = new ArrayList<String>();

        loadPageUrl = strURL;

        // "" is loaded as HOME_URL2 and recorded that way in the history.
        if("".equalsIgnoreCase(strURL)){
            loadPageUrl = WidgettaConstants.HOME_URL2;
        }

        //セッションの確立
        CookieManager cm = CookieManager.getInstance();
        // While logged in, the saved login cookie is set on each URL before it loads.
        if(NpfApplication.EmtgAppMainActivity_appLoginEnable){
            cm.setCookie(loadPageUrl, loginCookie);
            CookieSyncManager.getInstance().sync();
        }

        //履歴に追加
        if(!urlHistories.isEmpty()){
            if(!loadPageUrl.equals(urlHistories.get(urlHistories.size()-1))){
                urlHistories.add(loadPageUrl);
            }
        }else{
            urlHistories.add(loadPageUrl);
        }

        //画面の遷移
        NpfApplication.EmtgAppSubFragment_mainWv.loadUrl(loadPageUrl);
        // Shows the progress dialog, capped at 5 seconds.
        showDialog();

    }

    /**
     * webViewのUserAgentを変更する
     */
    public void setWebViewUserAgent(){
        // Applies the user agent built in onCreate to the shared WebView.
        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setUserAgentString(NpfApplication.getUserAgent());
    }

    /**
     * 戻るの制御を行う
     *　@param String 読み込みURL
     * */
    private void backAction(String strURL){
        // Same as the two-argument form with isFinish set to true.
        backAction(strURL, true);
    }
    /**
     * 戻るの制御を行う
     *　@param String 読み込みURL
     * */
    private void backAction(String strURL, boolean isFinish){
        try {
            // Needs at least two entries, so the first page is never popped. For [A,B,C], C moves
            // to forwardList, the history becomes [A,B] and the WebView steps back in its own
            // history.
            if(urlHistories.size()>1) {
                String currentUrl = urlHistories.get(urlHistories.size() - 1);
                forwardList.add(currentUrl);
                urlHistories.remove(urlHistories.size() - 1);

                String loadUrl = urlHistories.get(urlHistories.size() - 1);

                NpfApplication.EmtgAppSubFragment_mainWv.goBack();
            }
        }catch(Exception ex){
            Log.e(TAG, "back action exception.", ex);
        };
    }

    /**
     * ダイアログ表示制御
     */
    private void showDialog() {
        // When the dialog is already showing, neither a second show nor a second timer is added.
        // Otherwise it auto-dismisses after 5 s, and an earlier dismissal removes the timer
        // through the dismiss listener.
        if (dialog == null) {
            dialog = new CustomProgressDialog( this.getContext());
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });

        handler.postDelayed(runnable, 5 * 1000);
    }

    /**
     * 履歴に存在するURLを読み込んだ場合、履歴の内容を完全一致のものを上書きする。
     * @param nextURL
     */
    private void labelJumpCheck(String nextURL){
        // If only the fragment differs from the last entry, that entry is replaced instead of a
        // new one being added. For example, last "p#a" plus next "p#b" makes the last entry "p#b";
        // a next URL without "#" changes nothing.
        String[] url = nextURL.split("#");

        if(url.length>1 && urlHistories.size()>0){

            //履歴の最後のURLを取得
            String[] lastURL = urlHistories.get(urlHistories.size() - 1).split("#");

            //ラベルを取り除いたURLが一致しているか
            if (lastURL[0].equals(url[0])) {
                urlHistories.set(urlHistories.size() - 1, nextURL);

            }
        }
    }

    /**
     * 画像ダウンロード
     */
    private void getImageFile2(String imageUrl, String title, String name, String extension) {
        // The explicit class decides which service receives the intent. The service starts, and
        // the toast shows, only while an activity is attached.
        Intent service = new Intent(".ImageDownloadService");
        service.setClass(this.getContext(), ImageDownloadService.class);
        service.putExtra("image_url", imageUrl);
        service.putExtra("image_name", name);
        service.putExtra("image_extension", extension);
        service.putExtra("image_title", title);
        service.putExtra("ua", NpfApplication.getUserAgent());
        if(getActivity()!=null) {
            getActivity().startService(service);
            Toast.makeText(this.getContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 画像ダウンロード
     */
    private void getImageFile(String url) {
        // Same as getImageFile2, but with a fixed title and no name or extension extras.
        Intent service = new Intent(".ImageDownloadService");
        service.setClass(this.getContext(), ImageDownloadService.class);
        service.putExtra("image_url", url);
        service.putExtra("image_title", "Decomail");
        service.putExtra("ua", NpfApplication.getUserAgent());
        if(getActivity()!=null) {
            getActivity().startService(service);
            Toast.makeText(this.getContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * schemeの模倣2
     * @param nextURL
     */
    private void schemeAction2(String nextURL){
        // Called from onPageStarted for every page, so the early return keeps one login screen
        // from opening several times.
        if(loginShowFlg){
            return;
        }

        // 1番目の判断
        if (Pattern.compile(".*app_login:.*").matcher(nextURL).matches()) {
            createLoginForm();
            loginShowFlg = true;

            if(urlHistories.size()==0){
                urlHistories.add(WidgettaConstants.HOME_URL2);
            }
            backAction(urlHistories.get(urlHistories.size()-1));
        }
    }

    /**
     * Does nothing with one entry or fewer, so the first page is never popped.
     */
    public void onBackPressed() {
        if(urlHistories.size() > 1) {
            backAction(urlHistories.get(urlHistories.size() - 1));
        }
    }

    /**
     * On the positive button, saves the finished flag before removing the task.
     */
    public void finishWithConfirm(){
        GlpgsConfirmDialogFragment.showConfirm(getActivity(),
                R.string.dialog_title_finish, R.string.dialog_button_yes, R.string.dialog_button_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            PreferenceHelper.saveAppFinishedFlag(getContext(), true);
                            if(getActivity()!=null) {
                                getActivity().finishAndRemoveTask();
                            }
                        }
                    }
                });
    }

    /**
     * schemeの模倣
     * @param nextURL
     */
    private void schemeAction(String nextURL){

        // 1番目の判断
        if (Pattern.compile(".*app_login:.*").matcher(nextURL).matches()) {
            // Checked in order login, logout, registration; a URL matching none of them is loaded
            // normally through loadPages.
            loginShowFlg = true;
            createLoginForm();
            return;
        }else{

            // 2番目の判断
            if (Pattern.compile(".*app_logout:.*").matcher(nextURL).matches()) {
                logout();
                return;
            }else{

                // 3番目の判断
                if (Pattern.compile(".*app_regist:.*").matcher(nextURL).matches()) {
                    // The description screen answers with REQ_CD_PBL_DESCRIPTION, and result 100
                    // opens HOME_URL in onActivityResult.
                    startActivityForResult(new Intent(this.getContext(), PblDescriptionActivity.class), REQ_CD_PBL_DESCRIPTION);
                    return;
                }
            }
        }

        loadPages(nextURL);
    }

    private void createLoginForm(){
        // Requires setOnLoginListener to have been called, as the listener is used without a null
        // check.
        onLoginlistener.onLogin();
    }

    private void logout(){
        // Clears the stored credentials and the login flag, then loads HOME_URL2.
        Toast.makeText(this.getContext(), getString(R.string.logged_out), Toast.LENGTH_SHORT).show();

        edit.putString("sp_key_email", "");
        edit.putString("sp_key_password", "");
        edit.commit();
        NpfApplication.EmtgAppMainActivity_appLoginEnable = false;

        loadPages(WidgettaConstants.HOME_URL2);
    }

    /**
     * 外部アプリの判別
     * 非iframe領域ならデバイスのブラウザを表示させる
     * @param nextUrl
     */
    private void nomalWeb(String nextUrl){
        // Opens the URL with ACTION_VIEW in whatever app handles it. If startActivity throws, for
        // example when no app matches, a notice is shown instead.
        try{
            Uri uri = Uri.parse(nextUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }catch(Exception e){
            showDialogNoAppMatchingScheme();
        }
    }

    /**
     * 対応するアプリがない場合のダイアログを表示
     */
    private void showDialogNoAppMatchingScheme() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setMessage(getString(R.string.no_app_install));
        // A null listener lets OK simply close the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /** WebView用のTouchListener */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fromX = event.getX();
                 // The start Y is recorded only when the page is at the top; otherwise
                 // motionDistance keeps its earlier value.
                 if(NpfApplication.EmtgAppSubFragment_mainWv.getScrollY() == 0){
                     motionDistance =  event.getY();
                }

                break;

            case MotionEvent.ACTION_MOVE: {
                 // Pull to reload: down at y=100 and moved to y=401 passes, because 401 > 100 +
                 // 300. isFlick turns this off for pages marked _noflick_=1.
                 if(NpfApplication.EmtgAppSubFragment_mainWv.getScrollY() == 0 && event.getY() > motionDistance + 300 && isFlick()){

                     // isShown keeps the banner animation from restarting on every move event.
                     if(!goneLl.isShown()){
                         goneLl.setBackgroundColor(NpfApplication.getColorResource(R.color.webview_pulldown_refresh_background));
                         goneLl.setVisibility(View.VISIBLE);
                         goneLl.startAnimation(udFromTop);

                     }
                     reloadFlg = true;
                 }
                break;
            }
            case MotionEvent.ACTION_UP:
                toX = event.getX();
                // getActivity must be non-null here, as its window service gives the screen width.
                Display display = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int screenSizeX = display.getWidth();
                if(reloadFlg){
                    reloadFlg = false;
                    NpfApplication.EmtgAppSubFragment_mainWv.reload();
                }

                // 左からフリックするか
                if(fromX < toX && toX-fromX > 200 && fromX<=(screenSizeX/12) && NpfApplication.EmtgAppSubFragment_mainWv.canGoBack() && isFlick()){
                            if(urlHistories.size()==0){
                                urlHistories.add(WidgettaConstants.HOME_URL2);
                            }
                            backAction(urlHistories.get(urlHistories.size()-1), false);

                } else if (fromX > toX &&  fromX-toX > 200 && (fromX>=(screenSizeX-(screenSizeX/12))
                        && forwardList.size()>0) && isFlick()) {
                    // 右からフリックした場合は進む
                    final String url = forwardList.get(forwardList.size()-1);

                    urlHistories.add(url);
                    forwardList.remove(forwardList.size() - 1);
                    NpfApplication.EmtgAppSubFragment_mainWv.loadUrl(url);
                }
                break;
        }

        // Returning false leaves the event to the WebView.
        return false;
    }

    public void setWebview(View v){
        // Returns early only when there is no context and the host is not a MainTabActivity. The
        // cast at the JavaScript bridge assumes the host is a MainTabActivity.
        if(this.getContext()==null && !(getActivity() instanceof MainTabActivity)){
            return;
        }

        // The view is kept in a static field shared by this class and other code; each new view
        // replaces the previous one.
        NpfApplication.EmtgAppSubFragment_mainWv = (WebView)v.findViewById(R.id.webView);

        NpfApplication.EmtgAppSubFragment_mainWv.setWebViewClient(new WVClient());
        NpfApplication.EmtgAppSubFragment_mainWv.setWebChromeClient(new MyWebChromeClient());

        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setJavaScriptEnabled(true);  // JavaScriptの有効化
        //JS連携設定のためのクラスのインスタンスを生成
        JavaScriptUtil util = new JavaScriptUtil((MainTabActivity)getActivity());
        // The object is exposed to page scripts under the global name emtgbrowsingutil.
        NpfApplication.EmtgAppSubFragment_mainWv.addJavascriptInterface(util,"emtgbrowsingutil");// JavaScriptを制御するクラスのインスタンスをJSから見えるようにバインドする

        NpfApplication.EmtgAppSubFragment_mainWv.setVerticalScrollbarOverlay(true);
        // 横スクロールバーを表示しない
        NpfApplication.EmtgAppSubFragment_mainWv.setHorizontalScrollBarEnabled(false);

        NpfApplication.EmtgAppSubFragment_mainWv.setOnTouchListener(this);

        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //ウェッブストレージを有効
        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setDatabaseEnabled(true);
        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
         NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // マルチウィンドウを許可しない
         NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setSupportMultipleWindows(false);

        //ロングプレス禁止
        NpfApplication.EmtgAppSubFragment_mainWv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        // 背景を透明にする
        NpfApplication.EmtgAppSubFragment_mainWv.setBackgroundColor(Color.TRANSPARENT);

        // Sets up cookie sync for the WebView, accepts cookies and drops expired ones before the
        // first page loads.
        CookieSyncManager.createInstance(this.getContext());  // クッキーの作成(WV用)
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);  // クッキーを有効にする
        CookieManager.getInstance().removeExpiredCookie();  // 期限切れクッキーを除去する
    }

    public class DataForm {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String _name) {
            name = _name;
        }
    }

    //JSからのダイアログを処理するクラス
    public class MyWebChromeClient extends WebChromeClient{
        private CustomProgressDialog dialog;

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * Routes navigations, answers HTTP auth and tracks page starts, finishes and errors for the
     * shared WebView.
     */
    private class WVClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            // Cache mode is reset to LOAD_DEFAULT on each resource load.
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // アプリのサーバーのbasic認証の場合、リソースのユーザー名、パスワードで応答する
            String userName = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
            // Credentials are sent only when at least one of them is non-empty and the host equals
            // the host of the configured domain, compared ignoring case. Any other request is
            // cancelled.
            String passWord = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

            if ((!userName.equals("") || !passWord.equals("")) && Uri.parse(EmtgPreferenceHelper.getNpfDomain(getContext())).getHost().equalsIgnoreCase(host)) {
                handler.proceed(userName, passWord);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every path returns true, so the WebView never loads a tapped URL on its own. The
            // first two cases reload the last history entry or load the URL without recording it.
            if(WidgettaUtil.checkFacebookLoginFinish(EmtgAppSubFragment.this.getContext(), url)){
                view.loadUrl(urlHistories.get(urlHistories.size() - 1));
            }else if(WidgettaUtil.checkNoHistory(EmtgAppSubFragment.this.getContext(), url)){
                view.loadUrl(url);
            }else {

                // 画像ダウンロード
                String[] isJqueryDownload = url.split("download.php");
                if (isJqueryDownload.length > 1) {
                    getImageFile2(url, "Decomail", null, null);
                    return true;
                }

                // 画像ダウンロード マイ壁紙ダウンロード
                String[] isJqueryDownload2 = url.split("downloadContents");
                // The path comes from the first [...] after "downloadContents". For
                // "x/downloadContents[/img/a/b.png]" the path is "/img/a/b.png", the name "b.png"
                // and the extension "png"; with no dot the extension stays "jpeg".
                if (isJqueryDownload2.length > 1) {
                    String[] isJqueryDownload3 = isJqueryDownload2[1].split("\\[");
                    if (isJqueryDownload3.length > 1) {
                        String s = isJqueryDownload3[1];
                        String url2= "";
                        String extension = "jpeg";
                        String[] isJqueryDownload4 = s.split("\\]");
                        // split returns an empty array when s holds only "]" characters, so this
                        // check skips the download in that case.
                        if (isJqueryDownload4.length >= 1) {
                            url2 = isJqueryDownload4[0];
                            String[] imageNameList = url2.split("\\/");
                            String name = "";
                            if(imageNameList.length>0){
                                name = imageNameList[imageNameList.length-1];
                                String[] extensionList = name.split("\\.");
                                if(extensionList.length>1){
                                    extension = extensionList[extensionList.length-1];
                                }
                            }
                            // The wallpaper URL resource has its API domain replaced by the
                            // configured domain, and the extracted path is appended.
                            String targetUrl = NpfApplication.getStringResource(R.string.wallpaper_image_dl_url).replace(getString(R.string.emtg_api_domain), EmtgPreferenceHelper.getNpfDomain(getContext())) + url2;
                            getImageFile2(targetUrl, "Download Image", name, extension);
                            return true;
                        }
                    }
                }

                // アーティストドメイン内以外か
                // ドメイン外なら、デバイスのブラウザを表示させる。
                if(!WidgettaUtil.checkEmtgArtistSite(EmtgAppSubFragment.this.getContext(), url)){
                    nomalWeb(url);
                }else if(WidgettaUtil.checkEmtgExteriorSite(EmtgAppSubFragment.this.getContext(), url)){
                    // 外部サイト扱いのURLもデバイスのブラウザを表示させる。
                    nomalWeb(url);
                }else{
                    // 直前(履歴)と同じかどうか。
                    // → 同じ場合、通常のURLを処理する。
                    if(urlHistories.isEmpty() || !url.equals(urlHistories.get(urlHistories.size()-1))){

                        // 特定スキーム処理
                        if(urlHistories.size()>0 && !url.equals(urlHistories.get(urlHistories.size()-1))){
                            urlHistories.add(url);
                        }

                        schemeAction(url);
                    }else{
                        // Tapping a link to the current page acts as a back step.
                        backAction(urlHistories.get(urlHistories.size()-1));
                    }
                }
                return true;

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {

            if(WidgettaUtil.checkFacebookLoginFinish(EmtgAppSubFragment.this.getContext(), url)){
                // When checkFacebookLoginFinish accepts the URL, the last history entry is
                // reloaded instead.
                view.loadUrl(urlHistories.get(urlHistories.size() - 1));
            }else{
                try {
                    // Makes the WebView visible again after it was hidden by a failed login check,
                    // checks the URL for app_login, and slides the pull-down banner away.
                    NpfApplication.EmtgAppSubFragment_mainWv.setVisibility(View.VISIBLE);
                    schemeAction2(url);
                    goneLl.startAnimation(udToTop);
                    goneLl.setVisibility(View.GONE);
                } catch(Exception ex){
                    Log.e(TAG, "exception.", ex);
                }
            }

            // Uses the same progress dialog as showDialog, but with a 500 ms cap; onPageFinished
            // closes it sooner when the page loads.
            if (dialog == null) {
                dialog = new CustomProgressDialog( EmtgAppSubFragment.this.getContext());
            }
            dialog.show();

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(runnable);
                }
            });

            handler.postDelayed(runnable, 500);

            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try{
                // On error the overlay is shown and the last history entry is dropped, so back
                // does not return to the failed page. An exception from an empty history is caught
                // and logged.
                labelJumpCheck(url);
                if(ioErrorFlg){
                    blackLay.setVisibility(View.VISIBLE);
                    urlHistories.remove(urlHistories.size() - 1);
                }else{
                    blackLay.setVisibility(View.GONE);
                    ioErrorFlg = false;
                }

            } catch(Exception ex){
                Log.e(TAG, "onPageFinished excetion.", ex);
            }
            // Reset outside the try, so an exception above cannot leave the error state behind.
            ioErrorFlg = false;

            if (clearHistoryFlg) {
                // Clears the WebView's own history once after a push navigation, so canGoBack
                // starts from the pushed page.
                view.clearHistory();
                clearHistoryFlg = false;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * IOエラーの場合にエラーフラグを立てる
         *
         * @param view   WebViewオブジェクト
         * @param errorCode errorコード
         * @param description description　エラー情報
         * @param failingUrl 失敗したURL
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            // Raises the flag that onPageFinished reads, and shows a separate error dialog for
            // each error reported.
            ioErrorFlg = true;

            dlg = new AlertDialog.Builder(EmtgAppSubFragment.this.getContext());
            dlg.setTitle(getString(R.string.error_dialog_title));
            dlg.setMessage(getString(R.string.error_dialog_message));
            dlg.setPositiveButton(getString(R.string.error_dialog_positive_button),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dlg.show();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    private void showSplash(){
        if(getActivity()==null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if(intent==null){
            return;
        }
        // A launcher start or a set splash flag opens WidgettaSplashActivity, whose result returns
        // as REQ_CD_SPLASH. Otherwise the widget URL goes straight to createInitDialog.
        if(Intent.ACTION_MAIN.equals(intent.getAction()) || isTransitionFromSplash){
            isTransitionFromSplash = true;
            Intent intentSplash = new Intent(getActivity(), WidgettaSplashActivity.class);
            if(intent.getExtras()!=null){
                // The extra is copied as an int read with getIntExtra and default 0.
                intentSplash.putExtra("widget_url",intent.getIntExtra("widget_url", 0));
            }
            startActivityForResult(intentSplash, REQ_CD_SPLASH);
        }else{
            createInitDialog(this.getContext(), widgetUrl);
        }
    }

    private void getPreferences(){
        if(getActivity()==null) {
            return;
        }
        // Reads the stored credentials and opens the single editor used for all later writes.
        pref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        email = pref.getString("sp_key_email", "");
        passwd = pref.getString("sp_key_password", "");
        edit = pref.edit();
    }

    /**
     * 各レイアウトの情報を取得
     */
    public void getLayoutInfo(View v){

        // Both banner animations move 40 px vertically over 200 ms.
        udFromTop=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -40, Animation.ABSOLUTE, 0);
        udFromTop.setDuration(200);

        udToTop =new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -40);
        udToTop.setDuration(200);

        goneLl = (LinearLayout)v.findViewById(R.id.goneLl);
        prevUpdateDate = ((TextView)v.findViewById(R.id.prev_update_date));
        // The banner shows the date from WidgettaUtil.getDate, set once when the view is created.
        prevUpdateDate.setText(WidgettaUtil.getDate());

        // ディスプレイの高さを取得
        if(this.getContext() != null) {
            dispHeight = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getHeight();
            //メニューバーの高さを取得
            Bitmap header = BitmapFactory.decodeResource(getResources(), R.drawable.menu_header);
            // The header height is the pixel height of the decoded menu_header bitmap.
            int headerHeight = header.getHeight();
            //menur_lay上げ下げアニメーション
            toBottom = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    dispHeight - headerHeight, Animation.ABSOLUTE, dispHeight);
            toBottom.setDuration(500);

            fromBottom = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    dispHeight + 50, Animation.ABSOLUTE, dispHeight - headerHeight);
            fromBottom.setDuration(500);
        }
        blackLay = (LinearLayout)v.findViewById(R.id.black_lay);
        // The error overlay starts hidden.
        blackLay.setVisibility(View.GONE);

    }

    /**
     * パッケージ情報を取得
     */
    public void getPackageInfo() {
        try {

            // requireNonNull throws when the fragment is detached; the catch leaves version as "".
            pInfo = Objects.requireNonNull(getActivity()).getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startSync in onResume.
        CookieSyncManager.getInstance().stopSync();
        Log.v(TAG, "onPause()");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the shared WebView. The static reference still points at it until setWebview
        // stores a new one.
        NpfApplication.EmtgAppSubFragment_mainWv.getSettings().setUserAgentString(null);
        NpfApplication.EmtgAppSubFragment_mainWv.destroy();
    }

    public void onNewIntent(Intent intent){
    }
    public void catchException(){
        try{
            // Applies to every thread in the process, not only the main thread.
            Thread.setDefaultUncaughtExceptionHandler(new EMTGUncaughtExceptionHandler());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public class EMTGUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Holds the default handler that existed at construction; when onCreate runs again, that
         * is the previous instance's handler.
         */
        private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable ex){
            // If the fragment is detached, the crash is logged and passed to the earlier handler.
            // Otherwise SplashActivity is scheduled 1500 ms ahead and the process exits with
            // status 2, so the app restarts.
            if(getActivity()==null) {
                Log.e(TAG, "uncaught exception.", ex);
                if(defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
                return;
            }
            Intent intentSplash = new Intent(getActivity(), SplashActivity.class);
            // A new Intent has no flags, so the PendingIntent flags come down to FLAG_IMMUTABLE.
            PendingIntent startIntent = PendingIntent.getActivity(getActivity(), 0, intentSplash, intentSplash.getFlags() | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarMmanager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
            alarMmanager.set(AlarmManager.RTC, System.currentTimeMillis()+1500, startIntent);
            System.exit(2);

        }
    }

    public class AsyncHttpRequest extends AsyncTask<Void, Void, String> {

        private Activity mainActivity;

        public AsyncHttpRequest(Activity activity) {
            mainActivity = activity;
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Runs the version check off the main thread with the current user agent.
            return AuthUtil.versionCheck(EmtgAppSubFragment.this.getContext(), NpfApplication.getUserAgent());
        }

        @Override
        protected void onPostExecute(String updateFlag) {
            // Any answer other than "0", null included, goes to createVersionDialog, which shows
            // the title alone for codes it does not know.
            if(!"0".equals(updateFlag)){
                createVersionDialog(updateFlag);
            }
        }
    }

    private boolean isFlick(){
        boolean bool = false;

        // Returns false only when the original URL contains "_noflick_=1" after its first
        // character; a null URL counts as flickable.
        if(NpfApplication.EmtgAppSubFragment_mainWv.getOriginalUrl() != null && NpfApplication.EmtgAppSubFragment_mainWv.getOriginalUrl().indexOf("_noflick_=1")>0){
        }else{
            bool = true;
        }
        return bool;
    }

    public enum ArgumentKeys{
        IS_TRANSITION_FROM_SPLASH,
        WIDGET_URL,
        IS_LAUNCHED_FROM_NOTIFICATION,
        BOOT_PUSH_ID
        ;
        public String key;
        ArgumentKeys(){
            // Each key is the constant's name, so WIDGET_URL.key is "WIDGET_URL"; onCreate reads
            // IS_TRANSITION_FROM_SPLASH and WIDGET_URL.
            key = name();
        }
    }

    public class CheckLoginAsyncTask extends AsyncTask<Boolean, Boolean, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Boolean... params)  {
            // Calls CheckLogin off the main thread; onPostExecute only defers to the base class.
            return mAuthUtil.CheckLogin();
        }

        @Override
        protected void onPostExecute(Boolean loginStatus) {
            super.onPostExecute(loginStatus);
        }
    }

public class ResumeAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * volatile makes the value written on the worker thread visible to other threads.
     */
    public volatile String result = null;
    Context context;

    public ResumeAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        // The background step only sets result to "".
        result="";
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {

    }
}
}
