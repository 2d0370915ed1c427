/*
 * Hosts a WebView for video pages and publishes it and the activity through static fields on
 * NpfApplication, so other code can reach them. onCreate reads the launch intent, configures the
 * WebView, and then createInitDialog picks the first page: a version-up page, a first-install
 * page, or the normal start URL. Navigation is tracked in urlHist, a back stack whose last entry
 * is the current page, and forwardList, which backAction fills and loadPages empties; touch
 * gestures on the WebView drive pull-to-refresh and edge swipes back and forward. WVClient sends
 * each tapped link to a download, an external app, a login or logout action, or an in-app load,
 * while myWebChromeClient swaps the WebView for a fullscreen video view. setWebview must run
 * before setWebViewUserAgent and loadPages, because both read the static WebView it stores.
 */
package com.eltalin.activity.web;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.activity.SplashActivity;
import com.eltalin.classesArtist.AuthUtil;
import com.eltalin.classesArtist.CustomProgressDialog;
import com.eltalin.classesArtist.ImageDownloadService;
import com.eltalin.classesArtist.JavaScriptUtil;
import com.eltalin.classesArtist.Utility;
import com.eltalin.classesArtist.WidgettaConstants;
import com.eltalin.classesArtist.WidgettaUtil;
import com.eltalin.util.EmtgPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.soltara.tixpluslib.helper.SoltaraHelper;

public class VideoWebActivity extends FragmentActivity implements View.OnTouchListener {

	/**
	 * Intent extra holding the URL to open; a non-empty value replaces the home URL as the first
	 * page in onCreate.
	 */
	public static final String INTENT_KEY_VIDEO_UEL = "INTENT_KEY_VIDEO_UEL";
    /**
     * Replaced by a new builder on each onReceivedError, so it holds only the latest error dialog.
     */
    private AlertDialog.Builder dlg;

    private static final String TAG = "VideoWebActivity";

    /**
     * The client kept here is the one onCreate installs last, so it is the one the WebView
     * actually uses.
     */
    private myWebChromeClient mWebChromeClient;
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while a fullscreen custom view is shown; onShowCustomView refuses a second
     * view while it is set.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public AuthUtil mAuthUtil;
    public LinearLayout goneLl;

    private SoltaraHelper emtgHelper;

    private Button btnMenu;

    public PackageInfo pInfo;


    private int dispHeight;
    /**
     * Slide animations built in getLayoutInfo; udFromTop and udToTop move the pull-down banner by
     * 40 pixels.
     */
    private TranslateAnimation toBottom;
    private TranslateAnimation fromBottom;
    private TranslateAnimation udFromTop;
    private TranslateAnimation udToTop;
    private LinearLayout blackLay;

    public String version = "";

    /**
     * Y position of an ACTION_DOWN taken while the page is scrolled to the top; a move more than
     * 300 pixels below it arms a reload.
     */
    private float motionDistance = 0;
    /**
     * Set on ACTION_MOVE and consumed on ACTION_UP, so a pull-to-refresh reloads once per gesture.
     */
    private boolean reloadFlg = false;
    /**
     * Horizontal positions of ACTION_DOWN and ACTION_UP, compared to detect edge swipes.
     */
    private float fromX = 0;
    private float toX = 0;
    private String loadPageUrl = "";
    public String loginCookie = "";
    private String email = "";
    private String passwd = "";
    /**
     * Back stack of visited URLs with the current page last; onCreate seeds it with the start URL
     * so it is normally non-empty.
     */
    private List<String> urlHist = new ArrayList<>();
    /**
     * Pages popped by backAction, restored last-in-first-out by a forward swipe; loadPages
     * replaces it with an empty list.
     */
    private List<String> forwardList = new ArrayList<>();
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    /**
     * Set by onReceivedError and read and cleared in onPageFinished, linking an error to the load
     * that caused it.
     */
    private boolean ioErrorFlg = false;
    /**
     * True when the splash extra is set, and forced true when launched from recents or by
     * ACTION_VIEW.
     */
    private boolean splashFlg = false;

    /**
     * Called by createLoginForm without a null check, so it must be set before a page uses the
     * app_login scheme.
     */
    private OnLoginListener onLoginlistener;

    public interface OnLoginListener
    {
        void onLogin();
    }

    public void setOnLoginListener(OnLoginListener listener)
    {
        this.onLoginlistener = listener; //コールバックを登録
    }

    public TextView prevUpdateDate;

    private String widgetUrl;
    /**
     * When true, onPageFinished clears the WebView's own history once and resets the flag.
     */
    private boolean clearHistoryFlg = false;

    /**
     * Set once a login scheme is handled; while it is true schemeAction2 returns at once, and no
     * code in this class clears it.
     */
    private boolean loginShowFlg = false;

    /**
     * onCreate
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this instance statically; onDestroy clears it only if it still points here.
        NpfApplication.EmtgAppVideoActivity_instance = VideoWebActivity.this;
        NpfApplication.createUserAgent();

        Intent intent = getIntent();
        this.splashFlg = intent.getBooleanExtra(getString(R.string.splash_flg), false);
        this.widgetUrl = intent.getStringExtra(INTENT_KEY_VIDEO_UEL);

        // Launches from recents or through ACTION_VIEW drop the widget URL, so the start page
        // falls back to the home URL.
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
        	splashFlg = true;
        	this.widgetUrl = "";
        }else if(Intent.ACTION_VIEW.equals(intent.getAction())){
        	splashFlg = true;
        	this.widgetUrl = "";
        }

        // Hardware acceleration is requested only above API 10.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);

        // Order matters: the crash handler goes in first, getPreferences creates the editor logout
        // uses, and setWebview stores the WebView that setWebViewUserAgent and loadPages read.
        catchException();
        getPreferences();
        setWebview();

        // A null or empty widget URL keeps HOME_URL; seeding urlHist with it means loadPages later
        // sees the same URL on top and does not push it twice.
        String defUrl = WidgettaConstants.HOME_URL;
        if(this.widgetUrl != null && !"".equals(this.widgetUrl)){
        	defUrl = this.widgetUrl;
        }
        urlHist.add(defUrl);

        mAuthUtil = new AuthUtil(this);

        getPackageInfo();


        setWebViewUserAgent();
        getLayoutInfo();
        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        // Fetches the same WebView again and installs fresh clients, replacing the ones setWebview
        // set, so mWebChromeClient is the client in use.
        NpfApplication.EmtgAppVideoActivity_mainWv = (WebView)findViewById(R.id.webViewVideo);
        mWebChromeClient = new myWebChromeClient();
        NpfApplication.EmtgAppVideoActivity_mainWv.setWebChromeClient(mWebChromeClient);
        NpfApplication.EmtgAppVideoActivity_mainWv.setWebViewClient(new WVClient());

        // Picks and loads the first page; nothing is loaded before this call.
        this.createInitDialog(this, defUrl);


        // The close button simply finishes the activity.
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "closeButton click!");
				finish();
			}

        });

    }

    @Override
    protected void onDestroy() {
        // Static references are cleared only if they still belong to this activity, so a newer
        // instance that registered in the meantime keeps its own.
        if (NpfApplication.EmtgAppVideoActivity_instance == this) {
            NpfApplication.EmtgAppVideoActivity_instance = null;
        }
        if (NpfApplication.EmtgAppVideoActivity_mainWv == findViewById(R.id.webViewVideo)) {
            NpfApplication.EmtgAppVideoActivity_mainWv = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true only when dialog_flag parses to 1: "1" gives true, "0" gives false, and "abc"
     * fails to parse, leaves i at 0 and gives false; an empty flag also gives false.
     */
    protected boolean isDialog(){
    	boolean isDialog = true;
    	String dialogFlag = this.getString(R.string.dialog_flag);
    	if(dialogFlag != null && !"".equals(dialogFlag)){
    		int i = 0;
    		try{
    			i = Integer.parseInt(dialogFlag);
    		}catch(Exception e){}
    		if(i == 1){
    			isDialog = true;
    		}else{
    			isDialog = false;
    		}

    	}else{
    		isDialog = false;
    	}

    	return isDialog;
    }

    protected void createInitDialog(Context context ,String url){

		//バージョンUPした場合
		if(Utility.getVersionUp(context)){
			Utility.saveNewInstall(context, false);
			Utility.saveVersionUp(context, false);

			if(isDialog()){
				this.createVersionUpDialog(context, url);
			}else{
				// Without a dialog, the version-up page loads directly if configured, otherwise
				// the normal start URL.
				String versionUpUrl = this.getString(R.string.version_up_url);
				if(versionUpUrl != null && !"".equals(versionUpUrl)){
					this.loadPages(versionUpUrl);
				}else{
					this.loadStartUrl(context, url);
				}
			}
		//初回起動した場合
		}else if(Utility.getNewInstall(context)){
			Utility.saveNewInstall(context, false);
			Utility.saveVersionUp(context, false);

			this.createFirstInstallDialog(context, url);
		// 通常起動
		}else{
			// A null URL loads nothing; an empty one becomes the home URL.
			if(url != null){
				if("".equals(url)){
					url = WidgettaConstants.HOME_URL;
				}

				this.loadStartUrl(context, url);
			}
		}
    }

    private void loadStartUrl(Context context, String url){
    	// Only URLs that belong to the artist site and are not marked exterior load in this
    	// WebView; every other URL is handed to an external app.
    	if(WidgettaUtil.checkEmtgArtistSite(context, url) && !WidgettaUtil.checkEmtgExteriorSite(context, url)){
    		this.loadPages(url);
    	}else{
    		this.nomalWeb(url);
    	}
    }

    protected void createFirstInstallDialog(Context context, final String url){
    	// Shows no dialog: loads first_install_url when that resource is non-empty, otherwise the
    	// start URL.
    	String firstInstallUrl = this.getString(R.string.first_install_url);
    	if(firstInstallUrl != null && !"".equals(firstInstallUrl)){
    		this.loadPages(firstInstallUrl);
    	}else{
    		this.loadStartUrl(context, url);
    	}
    }

    protected void createVersionUpDialog(final Context context, final String closeUrl){
    	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    	dialog.setTitle(this.getString(R.string.version_up_title));
    	// Not cancelable, so the user must press a button, and each button leads to a page load.
    	dialog.setCancelable(false);
    	dialog.setMessage(this.getString(R.string.version_up_description));

    	final String versionUpUrl = this.getString(R.string.version_up_url);
    	// The detail button is added only when a version-up URL is configured; the close button
    	// always loads the start URL.
    	if(versionUpUrl != null && !"".equals(versionUpUrl)){
	    	dialog.setPositiveButton(this.getString(R.string.init_dialog_detail),  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface in, int which) {
					loadPages(versionUpUrl);
				}
	    	});
    	}

    	dialog.setNegativeButton(this.getString(R.string.init_dialog_close),  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface in, int which) {
				loadStartUrl(context, closeUrl);
			}
    		});
    	dialog.show();
    }


    /**
	 * URL読み込み
	 * @param strURL
	 */
	public void loadPages(String strURL){
		// A fresh navigation invalidates forward pages, so the forward swipe has nothing to
		// restore after it.
		this.forwardList = new ArrayList<String>();
		this.loadPageUrl = strURL;

        if("".equalsIgnoreCase(this.loadPageUrl)){
        	this.loadPageUrl = WidgettaConstants.HOME_URL;
        }

        // The login cookie is written for the target URL before loading, but only while app login
        // is enabled; logout turns this off.
        CookieManager cookieManager = CookieManager.getInstance();
        if(NpfApplication.EmtgAppMainActivity_appLoginEnable){
            cookieManager.setCookie(this.loadPageUrl, loginCookie);
        	CookieSyncManager.getInstance().sync();
        }

		// Pushes the URL only if it differs from the top entry: with [A], loading A leaves [A] and
		// loading B gives [A, B].
		if(!urlHist.isEmpty()){
			if(!(loadPageUrl.equals(urlHist.get(urlHist.size()-1)))){
				urlHist.add(this.loadPageUrl);
			}
		}else{
			urlHist.add(this.loadPageUrl);
		}

		NpfApplication.EmtgAppVideoActivity_mainWv.loadUrl(this.loadPageUrl);
    }

	/**
	 * UserAgentを設定する
	 */
	public void setWebViewUserAgent() {
		// Uses the agent string built by NpfApplication.createUserAgent, which onCreate calls
		// before this.
		NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setUserAgentString(NpfApplication.getUserAgent());
	}

    private void backAction(String defUrl){
   		// Delegates to the two-argument form with isFinish true.
   		backAction(defUrl, true);

    }
    private void backAction(String defUrl, boolean isFinish){

    	try{
	    	// Pops only when more than one entry exists, so the first page is never removed: [A,
	    	// B, C] becomes [A, B] with C pushed to forwardList, then the WebView goes back
	    	// itself.
	    	if(urlHist.size() > 1){

	    		String url = urlHist.get(urlHist.size()-1);
	    		forwardList.add(url);

	    		urlHist.remove(urlHist.size()-1);

	    		String defHistUrl = urlHist.get(urlHist.size()-1);
	    		NpfApplication.EmtgAppVideoActivity_mainWv.goBack();
	    	}
    	}catch(Exception e){
    		// Any failure is logged, leaving the lists as far as they got.
    		Log.e(TAG, "back action exception.", e);
    	}
    }
    private void labelJumpCheck(String url){

    	// Treats a fragment jump on the current page as the same entry: with top "p.html" and url
    	// "p.html#s", the base parts match and the top becomes "p.html#s" rather than a new push.
    	String[] urlArr = url.split("#");
    	if(urlArr.length > 1 && urlHist.size() > 0 && urlHist.get(urlHist.size()-1).split("#")[0].equals(urlArr[0])){
    		urlHist.set(urlHist.size()-1, url);

    	}
    }

    private void getImageFile2(String url, String title, String dispName, String extension){
    	// The service receives URL, display name, extension and title as extras; the name and
    	// extension may be null, as for download.php links.
    	Intent intentService = new Intent(".ImageDownloadService");
        intentService.setClass(getApplicationContext(), ImageDownloadService.class);
        intentService.putExtra("image_url", url);
        intentService.putExtra("image_name", dispName);
        intentService.putExtra("image_extension", extension);
        intentService.putExtra("image_title", title);

        // Passes the WebView's user agent so the download request matches the browsing session.
        intentService.putExtra("ua", NpfApplication.getUserAgent());
        startService(intentService);
        Toast.makeText(getApplicationContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
    }
    private void getImageFile(String url){
    	Intent intentService = new Intent(".ImageDownloadService");
        intentService.setClass(getApplicationContext(), ImageDownloadService.class);
        intentService.putExtra("image_url", url);
        // Same download path with a fixed title and no name or extension extras.
        intentService.putExtra("image_title", "Decomail");

        intentService.putExtra("ua", NpfApplication.getUserAgent());
        startService(intentService);
        Toast.makeText(getApplicationContext(), getString(R.string.download_start), Toast.LENGTH_SHORT).show();
    }


	/**
	 * URLがスキーマの場合の処理
	 *
	 * @param url
	 */
	private void schemeAction2(String url){
		// Runs from onPageStarted for every page; after the first login prompt it does nothing.
		if(loginShowFlg){
			return;
		}
		// matches() needs the whole string to match, but the leading and trailing ".*" mean any
		// URL containing "app_login:" qualifies.
		Pattern loginSchemaPattern = Pattern.compile(".*app_login:.*");
		Matcher loginSchemaMatcher = loginSchemaPattern.matcher(url);
		if(loginSchemaMatcher.matches()){

			createLoginForm();
			loginShowFlg = true;

			// Guards the read below; the back step keeps the login URL from staying in the history
			// as the shown page.
			if(this.urlHist.size() == 0){
				urlHist.add(WidgettaConstants.HOME_URL);
			}
			backAction(urlHist.get(urlHist.size()-1));
		}
	}


	 /**
		 * URLがスキーマの場合の処理
		 *
		 * @param url
		 */
		private void schemeAction(String url){


			// app loginアクション
			Pattern loginSchemaPattern = Pattern.compile(".*app_login:.*");
			// Runs for in-app links: a login scheme opens the login form, a logout scheme logs
			// out, and any other URL loads through loadPages.
			Matcher loginSchemaMatcher = loginSchemaPattern.matcher(url);
			if(loginSchemaMatcher.matches()){
				loginShowFlg = true;
				createLoginForm();
			}else{
				// アプリログアウトアクション
				Pattern logoutSchemaPattern = Pattern.compile(".*app_logout:.*");
				Matcher logoutSchemaMatcher = logoutSchemaPattern.matcher(url);
				if(logoutSchemaMatcher.matches()){
					logout();
				}else{
					loadPages(url);
				}
			}


		}

		/**
		 * ログインフォーム生成
		 */
		private void createLoginForm(){
			// Delegates the form entirely to the registered listener.
			onLoginlistener.onLogin();
		}

		/**
		 * ログアウトしてログイン情報を消去する
		 */
		private void logout(){
			// Clears the stored credentials through the editor from getPreferences, disables app
			// login so loadPages stops setting the cookie, then returns home.
			Toast.makeText(VideoWebActivity.this, getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
			edit.putString("sp_key_email", "");
			edit.putString("sp_key_password", "");
			edit.commit();
			NpfApplication.EmtgAppMainActivity_appLoginEnable = false;
			loadPages(WidgettaConstants.HOME_URL);
		}


	    /**
	     * ノーマルなWebページの処理
	     *
	     * @param url
	     */
	    private void nomalWeb(String url){
	    	try{
				// Hands the URL to whatever app handles ACTION_VIEW; if none is found or parsing
				// fails, the exception leads to the warning dialog.
				Uri uri = Uri.parse(url);
				Intent it  = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}catch(Exception e){
				showDialogNoAppMatchingScheme();
			}
	    }

	    /**
	     * 警告ダイアログ：対応アプリが見つからない場合(スキーマ用)
	     */
	    private void showDialogNoAppMatchingScheme() {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(getString(R.string.no_app_install));
    		// A null listener means OK only closes the dialog.
    		builder.setPositiveButton("OK", null );
    		builder.show();
		}

	    @Override
	    public boolean onTouch(View v, MotionEvent ev) {

	    	// Always returns false, so the WebView still receives every touch and scrolls
	    	// normally.
	    	switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				this.fromX = ev.getX();

				// The start Y is recorded only at the top of the page; otherwise the earlier value
				// stays.
				if(NpfApplication.EmtgAppVideoActivity_mainWv.getScrollY() == 0){
					this.motionDistance = ev.getY();
				}

				break;
			case MotionEvent.ACTION_MOVE:

				// Example: ACTION_DOWN at y=100 with the page at the top, then a move to y=401,
				// passes 400 and arms a reload unless the page opts out of flicks.
				if(NpfApplication.EmtgAppVideoActivity_mainWv.getScrollY() == 0
						&& ev.getY() > this.motionDistance + 300
						&& isFlick()){

					// The isShown check keeps the banner animation from restarting on every move
					// event.
					if(!this.goneLl.isShown()){
						this.goneLl.setBackgroundColor(NpfApplication.getColorResource(R.color.webview_pulldown_refresh_background));
						this.goneLl.setVisibility(View.VISIBLE);
						this.goneLl.startAnimation(this.udFromTop);
					}

					this.reloadFlg = true;
				}

				break;
			case MotionEvent.ACTION_UP:

				this.toX = ev.getX();

			    // The edge zone is one twelfth of the display width: on a 1080-pixel screen, a
			    // back swipe must start at x ≤ 90 and travel more than 200 pixels right.
			    Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			    int dispWidth = disp.getWidth();

			    if(this.reloadFlg){
			    	this.reloadFlg = false;
			    	NpfApplication.EmtgAppVideoActivity_mainWv.reload();
			    }
			    // 戻る
			    if(this.fromX < this.toX && (this.toX - this.fromX) > 200 && this.fromX <= dispWidth/12 && NpfApplication.EmtgAppVideoActivity_mainWv.canGoBack() && isFlick()){
		    		// Guards the read of the top entry passed to backAction.
		    		if(urlHist.size() == 0){
						urlHist.add(WidgettaConstants.HOME_URL);
					}
					this.backAction(urlHist.get(urlHist.size()-1), false);
		    	// 進む
			    }else if(this.toX < this.fromX && (this.fromX - this.toX) > 200 && this.fromX >= dispWidth-(dispWidth/12) && this.forwardList.size() > 0 &&
			    		isFlick()){

			    	// Loads directly instead of through loadPages, so the rest of forwardList
			    	// survives for further forward swipes.
			    	String forward = this.forwardList.get(this.forwardList.size()-1);
			    	urlHist.add(forward);
					this.forwardList.remove(this.forwardList.size()-1);
					NpfApplication.EmtgAppVideoActivity_mainWv.loadUrl(forward);
				}



				break;
			}

	        return false;
	    }

	    public void setWebview() {

	    	// Publishes the WebView statically; setWebViewUserAgent and loadPages depend on this
	    	// having run.
	    	NpfApplication.EmtgAppVideoActivity_mainWv = (WebView)findViewById(R.id.webViewVideo);
	    	NpfApplication.EmtgAppVideoActivity_mainWv.setWebViewClient(new WVClient());
	    	NpfApplication.EmtgAppVideoActivity_mainWv.setWebChromeClient(new myWebChromeClient());
	    	NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setJavaScriptEnabled(true);
	    	// Exposes a JavaScriptUtil object to page scripts under the name "emtgbrowsingutil".
	    	NpfApplication.EmtgAppVideoActivity_mainWv.addJavascriptInterface(new JavaScriptUtil(this), "emtgbrowsingutil");

	    	// The plugin setting is applied only below API 18.
	    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    		NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setPluginState(WebSettings.PluginState.ON); //プラグインを使用可能にする.
	    	}

	    	NpfApplication.EmtgAppVideoActivity_mainWv.setVerticalScrollbarOverlay(true);	// ScrollBarの下部分を満たす
	    	NpfApplication.EmtgAppVideoActivity_mainWv.setHorizontalScrollBarEnabled(false);	//水平スクロールバーを表示しない
	    	NpfApplication.EmtgAppVideoActivity_mainWv.setOnTouchListener(this);	// TouchEvent作成
	    	NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 	//キャッシュを使用する
	    	NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setDatabaseEnabled(true);	//ローカルのストレージを使用可能にする
	    	NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);	//新しいウィンドウを表示しない
	    	NpfApplication.EmtgAppVideoActivity_mainWv.getSettings().setSupportMultipleWindows(false);		//新しいウィンドウを表示しない

	    	// Returning true consumes every long press, so the WebView's default long-press
	    	// handling never runs.
	    	NpfApplication.EmtgAppVideoActivity_mainWv.setOnLongClickListener(new View.OnLongClickListener() {
	    		@Override
	    		public boolean onLongClick(View v) {
	            	return true;
	    		}});

	    	NpfApplication.EmtgAppVideoActivity_mainWv.setBackgroundColor(Color.TRANSPARENT);

			// The sync manager is created here because loadPages calls
			// CookieSyncManager.getInstance later.
			CookieSyncManager.createInstance(this);
		    CookieSyncManager.getInstance().startSync();
		    CookieManager cm = CookieManager.getInstance();
		    cm.setAcceptCookie(true);
		    cm.removeExpiredCookie();
	    }


	    /**
		 * SharedPrefereceの取得
		 */
		private void getPreferences(){
			// Reads the stored credentials, defaulting to "", and keeps one editor for logout to
			// write through.
			pref = getSharedPreferences("pref", MODE_PRIVATE);
			email = pref.getString("sp_key_email", "");
			passwd = pref.getString("sp_key_password", "");
			this.edit = pref.edit();
		}


	    /**
		 * LayoutInfo取得
		 */
		public void getLayoutInfo(){

			// 下にメニューゴミ残り部分アニメーション
			udFromTop = new TranslateAnimation(0, 0, -40, 0);
			// udFromTop slides the banner down from 40 pixels above over 200 ms; udToTop slides it
			// back up.
			udFromTop.setDuration(200);
			udToTop = new TranslateAnimation(0, 0, 0, -40);
			udToTop.setDuration(200);
			goneLl = (LinearLayout)findViewById(R.id.goneLl);

			prevUpdateDate = (TextView)findViewById(R.id.prev_update_date);
			prevUpdateDate.setText(WidgettaUtil.getDate());

			Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    dispHeight = disp.getHeight();
		    // フッターの降下アニメーション
			Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.menu_header);
			// Example: with a 1920-pixel display and a 120-pixel menu image, toBottom runs from
			// 1800 to 1920 and fromBottom from 1970 up to 1800, each over 500 ms.
			int menuHeight = bit.getHeight();
			toBottom = new TranslateAnimation(0, 0, dispHeight - menuHeight, dispHeight);
			toBottom.setDuration(500);

			// フッターの上昇アニメーション
			fromBottom = new TranslateAnimation(0, 0, dispHeight+50, dispHeight - menuHeight);
			fromBottom.setDuration(500);

		    blackLay = (LinearLayout)findViewById(R.id.black_lay);
			// Hidden at start; onPageFinished shows it only after a load error.
			blackLay.setVisibility(View.GONE);

		}

		public void getPackageInfo(){
			try {
				// On failure the stack trace is printed and version stays "".
				pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
				version = pInfo.versionName;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		}

		public void catchException(){
			try{
				// Sets the default handler for every thread in the process, not only the UI
				// thread.
				Thread.setDefaultUncaughtExceptionHandler(new EMTGUncaughtExceptionHandler());
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		private boolean isFlick(){
			String url = NpfApplication.EmtgAppVideoActivity_mainWv.getOriginalUrl();

			return url == null || !(url.indexOf("_noflick_=1") > 0);

		}

		class myWebChromeClient extends WebChromeClient {

	        private Bitmap mDefaultVideoPoster;
	        private View mVideoProgressView;

	        @Override
	        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {

	            return super.onJsAlert(view, url, message, result);
	        }


			@Override
			public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
				// The orientation is ignored and the call goes to the two-argument form.
				onShowCustomView(view, callback);
			}


	        // VIDEO SUPPORT
	        @Override
	        public void onShowCustomView(View view, CustomViewCallback callback) {



	            // A second request while one view is shown is refused at once by telling its
	            // callback the view is hidden.
	            if (mCustomView != null) {

	                // Hide the custom view.
	                callback.onCustomViewHidden();
	                return;

	            }


	            // Add the custom view to its container.
	            mCustomView = view;

	            // The WebView is hidden while the container shows the video view.
	            NpfApplication.EmtgAppVideoActivity_mainWv.setVisibility(View.GONE);
	            customViewContainer.setVisibility(View.VISIBLE);
	            customViewContainer.addView(view);
	            customViewCallback = callback;
	        }

	        @Override
	        public View getVideoLoadingProgressView() {

	            // Inflated on first use and reused for every later video.
	            if (mVideoProgressView == null) {

	                LayoutInflater inflater = LayoutInflater.from(VideoWebActivity.this);
	                mVideoProgressView = inflater.inflate(R.layout.video_progress, null);

	            }

	            return mVideoProgressView;

	        }

	        @Override
	        public void onHideCustomView() {

	            super.onHideCustomView();

	            // Without a shown view there is nothing to restore.
	            if (mCustomView == null)
	                return;


	            NpfApplication.EmtgAppVideoActivity_mainWv.setVisibility(View.VISIBLE);
	            customViewContainer.setVisibility(View.GONE);

	            mCustomView.setVisibility(View.GONE);

	            customViewContainer.removeView(mCustomView);
	            // The WebView is told the view is gone, and mCustomView is cleared so the next
	            // show is accepted.
	            customViewCallback.onCustomViewHidden();

	            mCustomView = null;

	        }

	    }


	 // WebViewClient
	    private class WVClient extends WebViewClient {

	    	/**
	    	 * Created on the first page start and reused for every later load.
	    	 */
	    	private CustomProgressDialog dialog;


	    	@Override
			public void onLoadResource(WebView view, String url) {
	    		// The cache mode is reset to the default for every resource the page loads.
	    		view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				super.onLoadResource(view, url);
			}

	        @Override
	        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {

	        	String id = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
	        	String password = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);
	               // Credentials come from resources and are sent only if at least one is
	               // non-empty and the host matches the NPF domain's host, ignoring case;
	               // otherwise the request is cancelled.
	               if ((!id.equals("") || !password.equals("")) && Uri.parse(EmtgPreferenceHelper.getNpfDomain(VideoWebActivity.this)).getHost().equalsIgnoreCase(host))
	                   handler.proceed(id, password);
	               else
	                   handler.cancel();

	           }



	        /**
	         * Always returns true, so the WebView never follows a link on its own; each branch
	         * loads, downloads or hands off explicitly.
	         */
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {

	        	// Facebook認証戻りチェック
	        	if(WidgettaUtil.checkFacebookLoginFinish(VideoWebActivity.this.getApplicationContext(), url)){
	        		// When the login-finish check matches, the current history top reloads instead
	        		// of the callback URL.
	        		view.loadUrl(urlHist.get(urlHist.size()-1)); // リダイレクト実施
	        		return true;
	        	}

	        	// URLs flagged as no-history load directly and never enter urlHist.
	        	if(WidgettaUtil.checkNoHistory(VideoWebActivity.this.getApplicationContext(), url)){
	        		view.loadUrl(url);
	        		return true;
	        	}



	        	// 画像ダウンロード

	        	String[] ImageDlStrArr = url.split("download.php");
	        	if(ImageDlStrArr.length > 1){
	        		getImageFile2(url, "Decomail", null, null);
	        		return true;
	        	}

	        	String[] ImageDlStrArr2 = url.split("downloadContents");
	        	if(ImageDlStrArr2.length > 1){
	        		// Pulls the path between brackets: "x/downloadContents[img/a/b.png]" gives
	        		// "img/a/b.png".
	        		String[] imageUrlArr = ImageDlStrArr2[1].split("\\[");
	        		if(imageUrlArr.length > 1){
	        			String[] splitUrl2 = imageUrlArr[1].split("\\]");
	        			if(splitUrl2.length >= 1){
	        				url = splitUrl2[0];


	        				// 拡張子チェック
	        				String extension = "jpeg";
	        				String fileName = "";
	        				// The last path segment is the file name, and the text after its last
	        				// dot is the extension: "b.png" gives "png", and a name without a dot
	        				// keeps "jpeg".
	        				String[] fileNameArr = url.split("\\/");
	        				if(fileNameArr.length > 0){
	        					fileName = fileNameArr[fileNameArr.length-1];
	        					String[] fileNameArr2 = fileName.split("\\.");
	        					if(fileNameArr2.length > 1){
	        						extension = fileNameArr2[fileNameArr2.length-1];
	        					}
	        				}


	        				// The bracketed path is relative and is appended to the configured
	        				// wallpaper download base.
	        				String curl = NpfApplication.getStringResource(R.string.wallpaper_image_dl_url) + url;
	        				getImageFile2(curl, "Download Image", fileName, extension);
	        				return true;
	        			}
	        		}
	        	}


	            // Exterior pages within the site and all off-site URLs go to an external app.
	            if(WidgettaUtil.checkEmtgArtistSite(VideoWebActivity.this, url)){
	            	if(WidgettaUtil.checkEmtgExteriorSite(VideoWebActivity.this, url)){
		            	nomalWeb(url);
		            }else{

		            	//backHistory
		            	if(urlHist.size() > 1 &&
		            			url.equals(urlHist.get(urlHist.size()-2))){
		            		backAction(urlHist.get(urlHist.size()-1));

		            	}else{

		                   // The URL is pushed unless it is already on top, so loadPages inside
		                   // schemeAction sees it on top and does not push again.
		                   if(!(urlHist.isEmpty()) && url.equals(urlHist.get(urlHist.size()-1))){

		            		}else{
		               			urlHist.add(url);
		               		}

		            		schemeAction(url);
		            	}
		            }
	            }else{
	            	nomalWeb(url);
	            }


	            return true;
	        }


	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {

	        	// Facebook認証戻りチェック
	        	if(WidgettaUtil.checkFacebookLoginFinish(VideoWebActivity.this.getApplicationContext(), url)){
	        		view.loadUrl(urlHist.get(urlHist.size()-1)); // リダイレクト実施
	        	}else{

		        	try{

		        		// Each page start restores the WebView, checks for the login scheme and
		        		// retracts the pull-down banner; failures are only logged.
		        		NpfApplication.EmtgAppVideoActivity_mainWv.setVisibility(View.VISIBLE);

		        		schemeAction2(url);

			        	goneLl.startAnimation(udToTop);
						goneLl.setVisibility(View.GONE);
		        	}catch(Exception e){
		        		Log.e(TAG, "exception.", e);
		        	}
	        	}

	        	// The spinner shows at every page start and closes after 500 ms or when the page
	        	// finishes, whichever comes first.
	        	if(dialog == null){
	        		dialog = new CustomProgressDialog(VideoWebActivity.this);
	        	}
	        	dialog.show();

	        	final Handler handler = new Handler();
	            final Runnable r = new Runnable(){
	                @Override
	                public void run() {

	                	if(dialog.isShowing()){
	                		dialog.dismiss();
	                	}
	                }
	            };
	            dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
	                @Override
	                public void onDismiss(DialogInterface dialog) {
	                    // Dismissing early removes the pending timer, so it cannot fire into a
	                    // later load's dialog.
	                    handler.removeCallbacks(r);
	                }
	            });
	            handler.postDelayed(r, 500);

	            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

	            super.onPageStarted(view, url, favicon);

	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {

	            try{

	            	// Collapses fragment jumps before the error check below reads the history.
	            	labelJumpCheck(url);


				    // After an error the black overlay covers the page and the failed URL is
				    // removed from urlHist; any exception here is only logged.
				    if(ioErrorFlg){
				    	blackLay.setVisibility(View.VISIBLE);
				    	urlHist.remove(urlHist.size()-1);
				    }else{
				    	blackLay.setVisibility(View.GONE);
				    	ioErrorFlg = false;
				    }


	            }catch(Exception e){
	            	Log.e(TAG, "onPageFinished excetion.", e);
	            }

	            // Reset after every finish, so an error marks only the load it came from.
	            ioErrorFlg = false;

	            // Clearing history is deferred to a finished load.
	            if(clearHistoryFlg){

	            	view.clearHistory();

	            	clearHistoryFlg = false;
	            }

	        	// Dialogが開いていれば閉じる
	        	if (dialog!=null && dialog.isShowing()) {
	        		dialog.dismiss();
	        	}


	        }

	        @Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				// Marks the load for onPageFinished and shows a new error dialog for each failure.
				ioErrorFlg = true;

				dlg = new AlertDialog.Builder(VideoWebActivity.this);
				dlg.setTitle(VideoWebActivity.this.getString(R.string.error_dialog_title));
				dlg.setMessage(getString(R.string.error_dialog_message));
				dlg.setPositiveButton(VideoWebActivity.this.getString(R.string.error_dialog_positive_button),
			    		new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dlg.show();
				super.onReceivedError(view, errorCode, description, failingUrl);

	        }
	    }

	      // 例外を補足しUEの再起動時間を設定する
    public class EMTGUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            // リスタートするActivityの指定
            Intent intent = new Intent(VideoWebActivity.this, SplashActivity.class);
            // A new Intent has no flags, so only FLAG_IMMUTABLE is passed.
            PendingIntent pendingIntent = PendingIntent.getActivity(VideoWebActivity.this, 0, intent, intent.getFlags() | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Schedules SplashActivity 1500 ms from now on the wall clock, then ends the process
            // with status 2 so the alarm restarts the app.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, pendingIntent);

            System.exit(2);
        }
    }
}
