/*
 * Hosts a CustomWebView in a screen with a navigation toolbar, a loading overlay and fullscreen
 * video support, and leaves the first page load to subclasses through onInitialLoad. onCreate
 * installs an inline WebViewClient whose callbacks drive each page: onPageStarted hides the page
 * behind the overlay and may switch orientation, onReceivedError sets mIsError, and onPageFinished
 * either shows an alert or reveals the page after a short delay. The client then calls the
 * overridable onPageStarted and onPageFinished hooks. mIsError is shared state that load() and a
 * connected reload clear. The URL, CID and upload settings survive recreation through the
 * saved-state bundle, together with the WebView's own history.
 */
package com.eltalin.activity.web;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import androidx.core.content.ContextCompat;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.AbstractBaseActivity;
import com.eltalin.util.Analytics;
import com.eltalin.util.EmtgPreferenceHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

import jp.glpgs.bootstrap.utils.SystemInfo;
import jp.glpgs.bootstrap.widget.webview.FullscreenVideoWebChromeClient;

/**
 * WebViewを表示するActivityの抽象クラスです。
 *
 */
public abstract class AbstractBaseWebActivity extends AbstractBaseActivity
        implements CustomWebView.OnScrollDirectionChangeListener, Animator.AnimatorListener {

    /**
     * Keys used both for the saved-state bundle and, for the CID, for the launching intent; the
     * upload API and its parameters are read back only from saved state.
     */
    protected static final String ARG_CID = "ARG_CID";
    protected static final String ARG_UPLOAD_API = "ARG_UPLOAD_API";
    protected static final String ARG_UPLOAD_PARAMS = "ARG_UPLOAD_PARAMS";
    /**
     * Read once when the class is initialized; any URL starting with this prefix goes to
     * handleMovieUrl, which hands it to an external video player instead of loading it here.
     */
    private static final String PREFIX_MOVIE_URL = NpfApplication.getStringResource(R.string.url_fook_webview_movie);
    /**
     * Matched with find(), so a match anywhere in the URL counts; a match switches the screen to
     * sensor orientation with zoom, and no code here switches it back for later pages.
     */
    private static final Pattern PATTERN_SCREEN_LANDSCAPE = Pattern.compile(NpfApplication.getStringResource(R.string.url_landscape_zoom_pattern));

    /**
     * Static default shared by every instance; onPageStarted copies it into mIsBackButtonShow for
     * each page except the registration-complete page.
     */
    protected static boolean mIsBackButtonShowDefault = true;
    protected CustomWebView mWebView;
    protected View mProgressOverlay;
    /**
     * Set only in onCreate, and only when a saved bundle was passed in.
     */
    protected boolean mRestored = false;
    protected String mUrl;
    /**
     * Bound to this activity at construction; finishFullscreen asks it whether a video is in
     * fullscreen.
     */
    private FullscreenVideoWebChromeClient mFullScreenWebChromeClient = new FullscreenVideoWebChromeClient(this);
    private String mCId;
    private String mUploadApi;
    private HashMap<String, Object> mUploadApiParams;
    private TextView mTitleView;
    private View mToolbar;
    private TextView mToolbarBackButton;
    /**
     * Set by onReceivedError, read by onPageFinished to choose between the alert and the reveal,
     * and cleared by load() and by a connected reload.
     */
    private boolean mIsError;
    /**
     * Per-instance flag returned by isBackButtonShow; onPageStarted recomputes it for each page.
     */
    protected boolean mIsBackButtonShow = true;

    /**
     * Static, so it is shared by all instances; onCreate resets it to CLOSE, and onAnimationEnd
     * hides the two views below only in that state.
     */
    static ButtonState mButtonState;
    static View mFabBackground;
    static RelativeLayout mFabCompassLayout;
    enum ButtonState { OPEN, CLOSE }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // The hook runs before the toolbar lookup and before the clients are installed, so any
        // WebView client a subclass sets there is replaced further down.
        mWebView = (CustomWebView) findViewById(R.id.webview);
        onCreateWebviewAfter();
        mToolbar = findViewById(R.id.navigation_bar);
        mToolbarBackButton = (TextView) mToolbar.findViewById(R.id.nav_bar_left_button);
        setBackButtonColor(ContextCompat.getColor(this, R.color.color_title_text), mToolbarBackButton);
        View mToolbarForwardButton = mToolbar.findViewById(R.id.nav_bar_Image_button2);
        // When the back button is hidden, only the forward button is changed here; the back button
        // keeps its layout visibility until onPageStarted sets it.
        if (isBackButtonShow()) {
            mToolbarBackButton.setVisibility(View.VISIBLE); // ツールバーの戻るボタン
            mToolbarForwardButton.setVisibility(View.VISIBLE); // ツールバーの進むボタン
        } else {
            mToolbarForwardButton.setVisibility(View.INVISIBLE); // ツールバーの進むボタン
        }
        mProgressOverlay = findViewById(R.id.loading_overlay);	// ローディング面
        mTitleView = (TextView) mToolbar.findViewById(R.id.nav_bar_title);

        mWebView.setOnScrollDirectionChangeListener(this);
        mWebView.setWebChromeClient(mFullScreenWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {

            // Used as the 200 ms delay before a successfully loaded page is shown and the overlay
            // is removed.
            private static final int DELAY_HIDE_ERROR = 200;

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // The movie check runs first; if starting the player fails, handleMovieUrl returns
                // false and the URL falls through to the activity's own shouldOverrideUrlLoading.
                return handleMovieUrl(url) || AbstractBaseWebActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Analytics.sendWebScreen(AbstractBaseWebActivity.this, url);
                // The orientation check runs on every started URL, before the toolbar and the
                // visibility updates.
                changeScreenOrientation(url);

                updateToolbarState();
                mToolbar.setVisibility(View.VISIBLE);
                // The page stays hidden behind the overlay until onPageFinished decides whether to
                // reveal it.
                view.setVisibility(View.INVISIBLE);
                mProgressOverlay.setVisibility(View.VISIBLE);

                AbstractBaseWebActivity.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                updateToolbarState();
                mToolbar.setVisibility(View.VISIBLE);
                setTitle(view);

                // On error the page stays hidden, the overlay is removed, and an alert with no
                // click handler is shown in place of the content.
                if (mIsError) {
                    view.setVisibility(View.INVISIBLE);
                    mProgressOverlay.setVisibility(View.GONE);
                    showAlert(R.string.alert_message_network_error, null);
                } else {
                    // The Handler is bound to the main looper because this callback runs on the UI
                    // thread; the post delays the reveal by DELAY_HIDE_ERROR.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                            mProgressOverlay.setVisibility(View.GONE);
                        }

                    }, DELAY_HIDE_ERROR);
                }
                // The hook gets the error flag as it stands after this page, so overrides can
                // react to a failed load.
                AbstractBaseWebActivity.this.onPageFinished(mIsError, url);
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode,
                    final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Failures for URLs that contain this fixed ticket-scheme prefix never set
                // mIsError, so such pages are still revealed.
                if (!failingUrl.contains("akb48gtikecenetike://ticket/")) {
                    mIsError = true;
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
                    final String host, final String realm) {
                String username = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
                String password = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

                // Credentials are sent only when at least one of them is non-empty and the
                // challenging host equals the NPF domain's host, ignoring case; every other
                // challenge is cancelled.
                if ((!username.equals("") || !password.equals("")) && Uri.parse(EmtgPreferenceHelper.getNpfDomain(AbstractBaseWebActivity.this)).getHost().equalsIgnoreCase(host)){
                    handler.proceed(username,  password);
                } else {
                    handler.cancel();
                }
            }
        });

        // Starts with an empty title; setTitle fills it in after each page finishes.
        setNavigationBarResource(R.string.title_empty);

        // When offline at creation, the alert's button closes the activity, and the early return
        // skips restoring the URL, onInitialLoad and the reset of mButtonState.
        if (!SystemInfo.isConnectInternet(this)) {
            showAlert(R.string.alert_message_network_error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            });
            return;
        }

        // A recreated activity takes its URL and upload settings from the bundle; a fresh one
        // takes only the URL and CID from the intent.
        if (savedInstanceState != null) {
            mRestored = true;

            mUrl = savedInstanceState.getString("ARG_URL");
            mCId = savedInstanceState.getString(ARG_CID);
            mUploadApi = savedInstanceState.getString(ARG_UPLOAD_API);
            Serializable serialized = savedInstanceState.getSerializable(ARG_UPLOAD_PARAMS);
            // The instanceof test also rejects null, so mUploadApiParams stays unset when the
            // bundle has no map.
            if (serialized instanceof HashMap){
                mUploadApiParams = (HashMap<String, Object>) serialized;
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mUrl = intent.getStringExtra("ARG_URL");
                mCId = intent.getStringExtra(ARG_CID);
            }
        }
        // Runs only after mUrl is set, so subclasses can load it from here.
        onInitialLoad();
        mButtonState = ButtonState.CLOSE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the WebView through reflection.
        setWebViewResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves fullscreen video before the WebView is paused.
        finishFullscreen();
        setWebViewResumed(false);
    }

    /**
     * 画面回転にも対応。
     */
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Flushes cookies to storage before the state is saved.
        CookieSyncManager.getInstance().sync();

        bundle.putString("ARG_URL", mUrl);
        bundle.putString(ARG_CID, mCId);
        bundle.putString(ARG_UPLOAD_API, mUploadApi);
        bundle.putSerializable(ARG_UPLOAD_PARAMS, mUploadApiParams);
        // The WebView writes its back/forward history into the same bundle as the keys above.
        mWebView.saveState(bundle);
    }

    /**
     * 画面回転にも対応。
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this after onCreate, so the restored history is applied after
        // onInitialLoad has already run.
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    protected boolean isWebView() {
        return true;
    }

    /**
     * WebView生成時の処理。
     */
    void onCreateWebviewAfter(){
    }

    /**
     * 各Activityで呼ばれる初回初期化処理。
     */
    abstract void onInitialLoad();

    /**
     * Discards every activity result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    /**
     * 左上ボタンを戻るボタンとして機能させる。
     * @param v 戻るボタンのView
     */
    public void onToolbarBackButtonClick(final View v) {
        // Unlike the navigation-bar left button, this never closes the activity when there is no
        // history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onNavigationBarLeftButtonClick(final View v) {
        // Steps back through the WebView history first, and closes the screen only when there is
        // nowhere left to go.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 右上ボタンを進むボタンとして機能させる。
     * @param v 進むボタンのView
     */
    public void onToolbarForwardButtonClick(final View v) {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * 再読み込みボタンの処理。
     * @param v 再読み込みボタンのView
     */
    public void onToolbarReloadButtonClick(final View v) {
        // The reload is skipped when offline. Clearing mIsError right after the call still comes
        // before any error callback, because those callbacks run later on this same UI thread.
        if (SystemInfo.isConnectInternet(this)) {
            mWebView.reload();
            mIsError = false;
        } else {
            showAlert(R.string.alert_message_network_error, null);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first leaves fullscreen video, then steps back through the history, and
        // only then performs the default back handling.
        if (finishFullscreen()) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            // Subclasses that return false from isFinishAnimation close without a transition
            // animation.
            if (!isFinishAnimation()) {
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onImageButtonClick(final View v) {
        super.onImageButtonClick(v);
        // The image button behaves exactly like the back key.
        onBackPressed();
    }

    /**
     * Scroll direction changes reported by the WebView are ignored at this level.
     */
    @Override
    public void onScrollDirectionChanged(final boolean isDown) {
    }

    @Override
    protected boolean isLeftMenuEnable() {
        return false;
    }

    @Override
    protected boolean isBackButtonShow() {
        return mIsBackButtonShow;
    }

    @Override
    protected void setNavigationBarResource(final int titleId) {
        // Returns early when the layout has no navigation bar.
        View navigationBarView = findViewById(R.id.navigation_bar);
        if (navigationBarView == null) {
            return;
        }
        TextView navigationBarTitle = (TextView) navigationBarView.findViewById(R.id.nav_bar_title);
        navigationBarTitle.setText(titleId);
        // isWebView() is true in this class, so the image button is hidden unless a subclass
        // overrides it.
        if (isWebView() || isBackButtonShow()) {
            navigationBarView.findViewById(R.id.nav_bar_Image_button).setVisibility(View.INVISIBLE);
        } else {
            navigationBarView.findViewById(R.id.nav_bar_Image_button).setVisibility(View.VISIBLE);
        }
    }

    protected void load(final int apiId, final Object... args) {
        // Formats the string resource with args and loads the result relative to the NPF domain.
        load(getString(apiId, args), true);
    }

    protected void load(final String url, final boolean isRelative) {
        // A relative URL is joined to the domain by plain concatenation, with no separator added.
        String requestUrl = (isRelative)
                ? EmtgPreferenceHelper.getNpfDomain(this) + url
                : url;
        mWebView.loadUrl(requestUrl);
        // A new load always starts with the error flag cleared.
        mIsError = false;
    }

    /**
     * URL遷移時の処理。falseを返すとWebViewでの遷移。
     * @param view WebView
     * @param url  URL
     * @return true : このクラスで処理する,false : WebViewで処理する
     */
    protected boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        if (!SystemInfo.isConnectInternet(this)) {
            showAlert(R.string.alert_message_network_error, null);
            // When offline, the navigation is consumed and an alert is shown, so the current page
            // stays.
            return true;
        }

        // A URL that startBrowerIfNeed reports as handled is not loaded in the WebView.
        if (startBrowerIfNeed(url)) {
            return true;
        }

        return false;
    }

    /**
     * WebViewでLoadされた時の処理。
     * @param url  URL
     */
    protected void onPageStarted(final String url) {
        // Android3系以上でレンダリング最適化の設定をする
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The query value "1" forces a hardware layer and "0" a software layer; otherwise
            // movie pages get hardware. Any other page keeps the layer from before, and parse
            // errors are ignored.
            try {
                Uri uri = Uri.parse(url);
                String hardwareAccelerated = uri.getQueryParameter("hardware_accelerated");
                if (hardwareAccelerated != null && hardwareAccelerated.equals("1")) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (hardwareAccelerated != null && hardwareAccelerated.equals("0")) {
                    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } else if (isMoviePage(uri)) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } catch (Exception e) {
                // 何もしない
            }
        }
        // On the registration-complete page both buttons are hidden and back-button display is
        // turned off; on any other page the static default is restored.
        View mToolbarForwardButton = mToolbar.findViewById(R.id.nav_bar_Image_button2);
        if(url.contains(getString(R.string.link_regist_complete))){
            mToolbarBackButton.setVisibility(View.INVISIBLE); // 戻るボタンを消す
            mToolbarForwardButton.setVisibility(View.INVISIBLE);
            mIsBackButtonShow = false;
        } else {
            mIsBackButtonShow = mIsBackButtonShowDefault;
            if (isBackButtonShow()) {
                mToolbarBackButton.setVisibility(View.VISIBLE); // 戻るボタンを表示
                mToolbarForwardButton.setVisibility(View.VISIBLE);
            } else {
                mToolbarBackButton.setVisibility(View.INVISIBLE);
                mToolbarForwardButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * WebViewでLoad終了時の処理。
     * @param isError Load中にエラーが出たかどうか。
     * @param url     対象ページのURL。
     */
    protected void onPageFinished(final boolean isError, final String url) {
    }

    private void setWebViewResumed(final boolean resume) {
        // WebView.onResume and onPause are looked up and called by name; any reflection failure is
        // ignored.
        String methodName = resume ? "onResume" : "onPause";
        try {
            Class.forName("android.webkit.WebView").getMethod(methodName).invoke(mWebView);
        } catch (Exception e) {
            // 何もしない
        }
    }

    private boolean finishFullscreen() {
        // Returns true only when fullscreen video was showing and has now been closed, which lets
        // onBackPressed consume the key.
        if (mFullScreenWebChromeClient.isFullscreen()) {
            mFullScreenWebChromeClient.finishFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Returns false by default, so no page is treated as a movie unless a subclass overrides this.
     */
    boolean isMoviePage(Uri uri) {
        return false;
    }

    private boolean handleMovieUrl(final String url) {
        if (url.startsWith(PREFIX_MOVIE_URL)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Called from both page callbacks, but it does nothing at this level.
     */
    private void updateToolbarState() {
    }

    private void setTitle(final WebView view) {
        String domain = EmtgPreferenceHelper.getNpfDomain(this);

        // This skips the scheme and "//": for a five-letter scheme the first "/" is at index 6, so
        // the substring starts at index 8, right at the host.
        String withoutHttpScheme = domain.substring(domain.indexOf("/") + 2);
        String title = view.getTitle();
        // The title is blanked when the page has none, or when it contains the domain text, so
        // that address-like titles are not shown.
        String showTitle = (TextUtils.isEmpty(title) || title.contains(withoutHttpScheme)) ?
                "" : title;
        mTitleView.setText(showTitle);
    }

    private void changeScreenOrientation(final String url) {
        // Only ever widens the allowed orientations; a non-matching URL leaves the settings as
        // they are.
        if (PATTERN_SCREEN_LANDSCAPE.matcher(url).find()) {
            setScreenSensor();
        }
    }

    private void setScreenSensor() {
        // Lets the screen rotate freely and turns on zoom with a wide viewport.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Keeps pinch zoom while hiding the on-screen zoom buttons. On older versions the button
        // container is hidden through reflection, and failures are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);
        } else {
            try {
                Method method = mWebView.getClass().getMethod("getZoomButtonsController");
                ZoomButtonsController zoom = (ZoomButtonsController) (method.invoke(mWebView));
                View zoomView = zoom.getContainer();
                zoomView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The compass and background views are hidden only when the button state is still CLOSE
        // once the animation ends.
        if(mButtonState == ButtonState.CLOSE) {
            mFabCompassLayout.setVisibility(View.GONE);
            mFabBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
