/*
 * Hosts a WebView my-page screen that chooses, from a CheckEntTimeApi result, between loading the
 * remote launch URL and a local menu page, then rewrites that local page's DOM from a cached menu
 * JSON. onCreateView builds the request headers and user agent from the EmtgPreferences store,
 * installs the WebViewClient and starts runCheckEntTimeTask, whose result is handled by
 * checkEntTimeResult on the main thread. When a finished load leaves SoltaraHelper.defineKey equal
 * to "EMTG_MenuCachedUrl", onPageFinished reads the page HTML to check login state and calls
 * menuReplaceForAPI, which injects values through evaluateJavascript. The check result, session
 * ids and menu cache are shared through SharedPreferences and SoltaraHelper's static fields, so
 * several methods read what others write. The QR payload in the user block is AES-encrypted with
 * key material from the native library.
 */
package jp.soltara.tixpluslib.ticket.web

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.service.CheckEntTimeApi
import jp.soltara.tixpluslib.helper.TimeoutTimerThread
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraMyPageAPIHelper
import jp.soltara.tixpluslib.ticket.BaseFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Fragment whose view is a TixWebView inside a SwipeRefreshLayout; the lateinit views and the
 * headers map are set in onCreateView, so every method touching mWebView or headers must run after
 * it.
 */
class MyPageWebViewFragment : BaseFragment() {

    companion object {
        init {
            // Loads the native library when the class is first initialized; iStringFromJni and
            // kStringFromJni need it before makeLocalQR calls them.
            System.loadLibrary("tixpluslib-jni-lib")
        }
        const val TAG = "mypage"
    }

    /**
     * Extra HTTP headers sent with every loadUrl in this class; filled once in onCreateView, with
     * each preference value added only when it is non-empty.
     */
    private val headers = HashMap<String, String>()
    lateinit var mSwipeRefreshLayout : SwipeRefreshLayout
    lateinit var mWebView : TixWebView
    lateinit var mProgressBar : ProgressBar
    /**
     * URL opened when the check succeeds; it is also copied into SoltaraHelper.defineKey before
     * the API call and again when the result is handled.
     */
    var launchUrl = ""
    /**
     * Last check outcome, normally "true", "false" or "error-false"; menuReplaceForAPI reads it to
     * pick local or remote CSS.
     */
    var receivedMessage : String? = null
    /**
     * Last finished URL, kept so pageLoaded fires once per distinct URL rather than on every
     * reload.
     */
    private var prevUrl : String? = null
    private var menuCacheData : String? = null
    private var DefineKey : String? = null
    /**
     * Coroutines launched here run on the Default pool; UI work must switch to Dispatchers.Main,
     * as runCheckEntTimeTask does.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    var loginSessionId: String? = null
    /**
     * URLs containing either substring open in an external app instead of the WebView, e.g.
     * page?_nb_=1 or page?a=2&_normalbrowse_=1.
     */
    private val PATTERN_EXTERNAL_LINK_FLAG = "_nb_=1";
    private val PATTERN_EXTERNAL_LINK_FLAG2 = "_normalbrowse_=1";

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        WebView.setWebContentsDebuggingEnabled(0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        val view: View = inflater.inflate(R.layout.fragment_tix_webview, container, false)
        mWebView = view.findViewById(R.id.tix_web_view)
        mProgressBar= view.findViewById(R.id.tix_webview_progress)
        mSwipeRefreshLayout = view.findViewById(R.id.swiper_for_webview)


        // Pull-to-refresh reloads the current page; onPageFinished clears the refreshing spinner
        // afterwards.
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener { mWebView.reload() })
        // Swipe-to-refresh is enabled only while the WebView sits at scroll position 0, so a
        // downward drag mid-page scrolls the content instead of reloading.
        mSwipeRefreshLayout.viewTreeObserver
                .addOnScrollChangedListener(object : OnScrollChangedListener {
                    override fun onScrollChanged() {
                        if (mWebView.getScrollY() == 0) {
                            mSwipeRefreshLayout.setEnabled(true)
                        } else {
                            mSwipeRefreshLayout.setEnabled(false)
                        }
                    }
                })
        // JavaScript must stay on: evaluateJavascript and the DOM edits in menuReplaceForAPI
        // depend on it.
        mWebView.settings.javaScriptEnabled = true

        // A missing "url" argument yields the string "null" here, because toString on a null
        // String? returns that text.
        launchUrl = arguments?.getString("url").toString()

        val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        // The OEM user id is copied into SoltaraHelper so checkEntTime, makeLocalQR and
        // onPageFinished all read the same value.
        this.loginSessionId = prefs.getString("emtg_login_session_id", null)
        SoltaraHelper.oemUserId = prefs.getString("emtg_oem_user_id", null)

        // Headers are added only for non-null, non-empty values, so a missing login sends no
        // loginsessionid header at all.
        if (loginSessionId != null && loginSessionId!!.isNotEmpty()) {
            headers["loginsessionid"] = loginSessionId!!
        }

        if (SoltaraHelper.oemUserId != null && SoltaraHelper.oemUserId!!.isNotEmpty()) {
            headers["oemuserid"] = SoltaraHelper.oemUserId!!
        }

        val projectCode = prefs.getString("emtg_project_code", null)
        if (projectCode != null && projectCode.isNotEmpty()) {
            headers["projectcode"] = projectCode
        }
        //android_id
        val android_id_uuuid = Settings.Secure.getString(context?.contentResolver,
            Settings.Secure.ANDROID_ID)
        // The device's ANDROID_ID travels as uuiduniq with every load.
        headers["uuiduniq"] = android_id_uuuid


        updateLayout(view)
        // The client and the user agent set in init must be in place before runCheckEntTimeTask
        // triggers the first loadUrl.
        setWebViewClient(mWebView)

        init()

        // This early value is replaced when checkEntTimeResult runs, because that method repeats
        // the online test itself.
        if (!isOnline()) receivedMessage = "error-false"

        // The bar stays visible until a page finishes loading; onPageFinished hides it.
        mProgressBar.visibility = View.VISIBLE
        runCheckEntTimeTask() //checkEnttime

        return view
    }

    /**
     * Installs the client that sends flagged links to the browser, cancels HTTP auth, runs a
     * per-load timeout and triggers the menu rewrite after loads.
     */
    fun setWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // One timer thread per page load; starting a new load interrupts the previous one.
            lateinit var timeoutThread: Thread

            // Returning true stops the WebView from loading the URL; for any other URL the
            // progress bar is shown and the WebView loads it itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    val handled = handleOverrideUrlLoading(view, request.url.toString())
                    if (!handled) mProgressBar.visibility = View.VISIBLE
                    return handled
                }
                return false
            }

            fun handleOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (startBrowserIfNeed(url)) return true
                return false
            }

            // HTTP authentication challenges are always cancelled, so such pages fail instead of
            // prompting for credentials.
            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                handler?.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (this::timeoutThread.isInitialized) timeoutThread.interrupt()
                // Each load starts a new timer whose duration comes from
                // R.integer.mypage_timeout_millis.
                timeoutThread = Thread(TimeoutTimerThread(resources.getInteger(R.integer.mypage_timeout_millis)))
                // The handler fires only if the timer thread ends with an uncaught exception; it
                // posts to the WebView's UI thread to stop the load and show the local menu page
                // instead.
                timeoutThread.setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { _, _ ->
                    if (view != null) {
                        view.post(
                            object : Runnable {
                                override fun run() {
                                    view.stopLoading()
                                    menu_localLoad()
                                }
                            }
                        )
                    }
                })
                timeoutThread.start()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                timeoutThread.interrupt()
                mSwipeRefreshLayout.setRefreshing(false)
                // pageLoaded fires only when the URL changes: loading A, then A again through a
                // refresh, then B reports twice, not three times.
                if (prevUrl != url) {
                    SoltaraHelper.onLoadInterface?.pageLoaded()
                    prevUrl = url
                }
                mProgressBar.visibility = View.INVISIBLE

                // defineKey becomes the finished URL, so the branch below runs only when that URL
                // is exactly "EMTG_MenuCachedUrl", or, for a null url, when defineKey already held
                // that value.
                if (url != null) SoltaraHelper.defineKey = url

                if (SoltaraHelper.defineKey == "EMTG_MenuCachedUrl") {

                    val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                    val get_check_enttime = prefs.getString("KEY_check_enttime", null)

                    // The rewrite is skipped when the last check stored "true" or no OEM user id
                    // is known; the outerHTML read is queued before the menu scripts, and its
                    // callback later checks the login state.
                    if (SoltaraHelper.oemUserId != null && get_check_enttime != "true") {
                        evaluateJavascript("document.documentElement.outerHTML")
                        menuReplaceForAPI()
                    }
                }
                super.onPageFinished(view, url)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancels only the running children of the scope's Job, so work started for a
        // recreated view still runs.
        scope.coroutineContext.cancelChildren() //cancel get API
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun init() {
        // Extends the WebView user agent with app markers; each piece is appended only if its
        // marker is missing, so repeated calls never duplicate it.
        val prefs = requireActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val version = prefs.getString("emtg_KEY_APP_VERSION", "1.0.0")
        val appUid = prefs.getString("APP-UID", "-")
        val appAid = prefs.getString("APP-AID", "-")

        val settings = mWebView.settings
        var userAgent = settings.userAgentString
        // With the defaults "-" and "1.0.0", a base agent gains "**boundary** X-SMARTPHONE-UID:-;
        // X-SMARTPHONE-AID:-; X-APP-VERSION:1.0.0;X-APP-ID:138;".
        if (!userAgent.contains("**boundary**")) userAgent += "**boundary**"
        if (!userAgent.contains("X-SMARTPHONE-UID")) userAgent += " X-SMARTPHONE-UID:" + appUid + ";"
        if (!userAgent.contains("X-SMARTPHONE-AID")) userAgent += " X-SMARTPHONE-AID:" + appAid + ";"
        if (!userAgent.contains("X-APP-VERSION")) {
            userAgent += String.format(" X-APP-VERSION:%s;X-APP-ID:138;", version)
        }
        settings.userAgentString = userAgent
        // The http.agent system property is the default agent for Java's URL connections in this
        // process; the same string is also saved under OverrideUserAgent.
        System.setProperty("http.agent", userAgent)

        val editor = prefs.edit()
        editor.putString("OverrideUserAgent", userAgent)
        editor.apply()
    }

    private fun set_smsFinish(flg: String){
        // Stores the SMS completion flag as the string "true" or "false"; evaluateJavascript sets
        // it from the page contents.
        val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("smsFinish", flg)
        editor.apply()
    }

    //-------------------------------------------------------------checkEntTime Start-------------------------------------------------------------
    //マルチスレッド（Call enttime API / UI on mainThread)
    private fun runCheckEntTimeTask(){
        // On the Default pool this sleeps 800 ms, performs the blocking API check, then hands the
        // result to checkEntTimeResult on the main thread.
        scope.launch {

            suspend fun checkEntTimeTask(){
                // Any exception from the check or from checkEntTimeResult is discarded here, with
                // no fallback page load.
                try{
                    Thread.sleep(800L)
                    val result = checkEntTime() //Call enttime API
                    withContext(Dispatchers.Main){ //UIのメインスレッドで結果を処理する
                        checkEntTimeResult(result)
                    }

                }catch (ex : Exception){}
            }

            checkEntTimeTask()
        }
    }

    /**
     * Returns "true" or "false" from CheckEntTimeApi, or "error-false" when the stored project
     * code is empty or any step throws.
     */
    suspend fun checkEntTime(): String {//非同期 (asynchronous process)

        // 結果: "true" / "false" / "error-false"(エラー)
        var result : String? = "error-false"

        try {

            //現時間(UNIX epoch)
            val check_time = System.currentTimeMillis()
            var pmid = ""
            //oem_user_id split
            if (SoltaraHelper.oemUserId != null && SoltaraHelper.oemUserId!!.isNotEmpty()) {
                val oemUserId = SoltaraHelper.oemUserId!!
                // pmid is the part of oemUserId before the first '|', e.g. "123|456" gives "123";
                // an id with no '|' makes indexOf return -1, take then throws, and the catch
                // returns "error-false".
                pmid = oemUserId.take(oemUserId.indexOf("|"))
            }

            val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val new_projectCode = prefs.getString("emtg_project_code", "")
            val user_id = prefs.getString("emtg_key_user_id", "") ?: ""
            // defineKey is set to launchUrl first, so that value is what the API call below
            // receives.
            SoltaraHelper.defineKey = launchUrl

            if (!new_projectCode.isNullOrEmpty()) {

                withContext(Dispatchers.Default) {

                    val api = CheckEntTimeApi()

                    //projectCode,時間,pmid,userId,defineKey
                    result = if (api.getCheckEntTimeResponse(new_projectCode, check_time, pmid, user_id, SoltaraHelper.defineKey, false, null) == true) {
                        "true"
                    } else "false"
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            result = "error-false"
        }
        // result is only ever assigned non-null strings, so the !! cannot fail.
        return result!!
    }

    /**
     * Runs on the main thread; stores the outcome under KEY_check_enttime, which onPageFinished
     * reads, and then chooses what to load.
     */
    fun checkEntTimeResult(result : String) { //非同期
        receivedMessage = result

        // Without connectivity any API answer is overridden with "error-false".
        if(!isOnline()) receivedMessage = "error-false"

        //保存
        val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("KEY_check_enttime", receivedMessage)
        editor.apply()
        SoltaraHelper.defineKey = launchUrl

        // For "true", the menu cache is refreshed in the background when a user id is known, and
        // launchUrl loads with the default cache mode.
        if(receivedMessage == "true") {

            if (SoltaraHelper.oemUserId != null) {
                get_set_Server_New_menuAPI()
            }
            mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            mWebView.loadUrl(launchUrl, headers)

        } else if(receivedMessage == "false"){

            // For "false" with a cached menu, the local page shows at once and the cache is
            // refreshed; with no cache the refresh starts and the local page loads 3 seconds
            // later, whether or not the refresh has finished.
            menuCacheData = get_menuAPI()

            if (menuCacheData!=null){
                //get_menuAPI() load / 次はサーバーから取る。
                menu_localLoad()
                get_set_Server_New_menuAPI()

            } else {
                get_set_Server_New_menuAPI()

                scope.launch {
                    delay(3000L)
                    withContext(Dispatchers.Main) { menu_localLoad() }
                }
                //最後に、ネットワーク不要のメニュー
            }

        } else if (receivedMessage == "error-false"){

            // For "error-false", only an existing cached menu leads to the local page; with no
            // cache nothing is loaded here.
            menuCacheData = get_menuAPI()

            if (menuCacheData!=null){
                menu_localLoad()
            }

        } else {
            var tmpCookie = prefs.getString(DefineKey, "")
            val result_url = if (tmpCookie == null || tmpCookie == ""){
                launchUrl
            } else {
                tmpCookie
            }

            mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            mWebView.loadUrl(result_url, headers)
        }
    }
    //-------------------------------------------------------------checkEntTime End-------------------------------------------------------------

    //------------------------------------------------------------- load MenuCache file Start-------------------------------------------------------------

    //ローカルのメニューページを読み込む
    fun menu_localLoad(){
        // The local page loads with the same headers; its address comes from
        // R.string.local_menu_page.
        mWebView.loadUrl(getString(R.string.local_menu_page), headers)
    }

    //MenuApi＿Cache＿Data再設定
    fun get_set_Server_New_menuAPI(){
        // Starts SoltaraMyPageAPIHelper.myPageAPITask with the context and launchUrl on the
        // Default pool; callers never wait for it to finish.
        scope.launch {
            val api_helper = SoltaraMyPageAPIHelper(context, launchUrl)
            api_helper.myPageAPITask()
        }
    }

    //------------------------------------------------------------- MenuApi_cache API Start-------------------------------------------------------------
    fun get_menuAPI(): String? {
            // Returns the cached menu JSON, or null when none is stored; the logout branch in
            // evaluateJavascript removes it by writing null.
            val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            return prefs.getString("emtg_key_menu_cache", null)
    }

    private fun set_menuAPI(inData: String?) {
        // Null or empty input is ignored, so an existing cache is never overwritten with nothing.
        if (inData == null || inData.isEmpty()) {
        } else {
            val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString("emtg_key_menu_cache", inData)
            editor.apply()
        }
    }

    private fun evaluateJavascript(promptCode: String?){
        // Every script sent through this helper, including the DOM edits in menuReplaceForAPI,
        // passes its result to this same login-state check.
        evaluateJavascriptCallBack(promptCode, object : ValueCallback<String?>{
            override fun onReceiveValue(s: String?) {
                val prefs = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                //ページ内容でログイン状態を判断する
                if (s != null) {
                    val editor = prefs.edit()
                    // A result containing the login-form marker "lgn-input" and none of the
                    // logged-in markers counts as logged out: ids and the menu cache are removed,
                    // cached URLs emptied and KEY_check_enttime set to "true", which stops
                    // onPageFinished from rewriting the menu.
                    if (!s.contains("smsFinish") && !s.contains("ticket") && !s.contains("menu--main") && !s.contains("/app_info/") && s.contains("lgn-input"))
                    {
                        // The in-memory user id is cleared as well, so makeLocalQR and
                        // checkEntTime see no user afterwards.
                        SoltaraHelper.oemUserId = null
                        loginSessionId = null
                        set_smsFinish("false") // 0(NG)
                        editor.putString("emtg_login_session_id", null)
                        editor.putString("emtg_oem_user_id", null)
                        editor.putString("emtg_key_menu_cache", null)
                        //チケット、メニューキャッシュデータを削除
                        editor.putString("EMTG_TicketCachedUrl", "")
                        editor.putString("EMTG_MenuCachedUrl", "")
                        editor.putString("KEY_check_enttime", "true")

                    }  else if (!s.contains("smsFinish") && s.contains("myticket-block") && !s.contains("menu--main") && !s.contains("/app_info/") && !s.contains("lgn-input")){
                        set_smsFinish("true") //ok
                    }

                    editor.apply()

                }
            }
        })
    }

    fun evaluateJavascriptCallBack(js: String?, callback: ValueCallback<String?>){
        // A null script is ignored; WebView delivers the callback's result as a JSON-encoded value
        // on the UI thread.
        js?.let { js->
            mWebView.evaluateJavascript(js, callback)
        }

    }

    //------------------------------------------------------------- MenuApi_Data Change -------------------------------------------------------------
    private fun menuReplaceForAPI() {
        // Rewrites the local menu page from the cached JSON; a key missing for getString or
        // getJSONArray throws a JSONException that ends the rewrite at that point, while scripts
        // already sent stay applied.
        val data = get_menuAPI()
        data?.let {
            try {
                var dic: JSONObject? = null
                val empty = ""
                dic = JSONObject(data)

                //対応ページに一定meta_content / title / cssを加える
                //----------------------------------------------------------------------------------
                //meta
                val metaContent = dic.getString("metaContent")
                // Each value enters the script through jsLiteral, so quotes or backslashes in the
                // data cannot break the generated JavaScript string.
                evaluateJavascript("document.getElementById('metaContent').content=${jsLiteral(metaContent)};")

                //logo
                val logoUrl = dic.getString("logo-url")
                // An empty logo-url removes the logo element; the $ calls here and below need a
                // jQuery-style $ defined by the loaded page.
                evaluateJavascript(if (logoUrl == empty) "$('.logo-url').remove();" else "document.getElementById('logo-src').src=${jsLiteral(logoUrl)};")

                //css
                //ServerAPI通信判断
                val getStrLogoUrlID = dic.getString("mypage-sp-service")  //getStrLogoUrlID
                // After an "error-false" check the stylesheet links point to local CSS paths
                // instead of the server URLs from the cache.
                evaluateJavascript(if (receivedMessage == "error-false"){
                    //通信エラー時はローカルのCSS
                    "document.getElementById('mypage-sp-service').href='./assets/css/aopmypage/mypage-sp-service.css';"
                } else "document.getElementById('mypage-sp-service').href=${jsLiteral(getStrLogoUrlID)};") //WEBVIEW_webpage_css切り替え

                //css
                val getStrLogoUrlID2 = dic.getString("mypage-sp-cmn") // getStrLogoUrlID2
                evaluateJavascript(if (receivedMessage == "error-false"){
                    //通信エラー時はローカルのCSS
                    "document.getElementById('mypage-sp-cmn').href='./assets/css/aopmypage/fanclub-sp-cmn.css';"
                } else "document.getElementById('mypage-sp-cmn').href=${jsLiteral(getStrLogoUrlID2)};") //WEBVIEW_webpage_css切り替え

                //Title
                val getStrEnttimeURLID = dic.getString("titleContent") //getStrEnttimeURLID
                evaluateJavascript("document.getElementById('titleContent').innerHTML=${jsLiteral(getStrEnttimeURLID)};") //webpage_html切り替え

                //----------------------------------------------------------------------------------

                //get user info
                val userInfo = dic["user_info"] as JSONObject
                // User values are HTML-escaped before entering the markup, then the finished
                // markup is quoted by jsLiteral for the script.
                val statusInfo = TextUtils.htmlEncode(userInfo.getString("status"))
                val userName = TextUtils.htmlEncode(userInfo.getString("user_name"))
                val myuuaNumber = TextUtils.htmlEncode(userInfo.getString("emtgid"))
                // makeLocalQR returns "" when there is no user or encryption fails; then the hasQR
                // class, the QR holder and the pay button are all left out.
                val getMakeLocalQR = makeLocalQR()
                val getPayURL = TextUtils.htmlEncode(userInfo.getString("emtgpay_url"))

                var infoValue = "<div class=\"area--user-status status--$statusInfo"    // status
                infoValue += if (getMakeLocalQR == empty) "\">" else " hasQR\">"          // hasQR
                infoValue += "<p class=\"name\">$userName"                              // name
                infoValue += "<span>$myuuaNumber</span></p>"                            // number
                if (getMakeLocalQR != empty) {
                    infoValue += "<p class=\"ph--qr\" id=\"qrcode\"></p>" // QRcode
                    infoValue += "<p class=\"btn--pay\"><a class=\"btn--chevron btn--sub\" href=\"$getPayURL\" >Plus-PAY</a></p>" // PayURL
                }

                evaluateJavascript("document.getElementById('user_info').innerHTML=${jsLiteral(infoValue)};") // webpage_html切り替え
                // The QR code is drawn at 168 by 168 from the encrypted payload through the page's
                // qrcode plugin.
                if (getMakeLocalQR != empty) evaluateJavascript("$('#qrcode').qrcode({width:168,height:168,text:" + jsLiteral(getMakeLocalQR) + "});") // QRcode切り替え

                //alarm / trade / ar
                val jsonArr = dic.getJSONArray("area--panel")
                var valueLength = jsonArr.length() //arrCount
                var valueLoopCount = 0
                var i = 0
                var hasAlarm = false
                var hasChecked = false
                var hasRMS = false

                // The loop runs once per array entry, e.g. 3 entries read indices 0, 1 and 2; a
                // later entry overwrites an earlier one that carries the same label key.
                var countValue = if (valueLength > 0) valueLength else 0
                while (countValue-- != 0) {
                    valueLoopCount++
                    val value = jsonArr.getJSONObject(i)
                    i++
                    if (value.has("alarm-label")) {                                                                                 //alarm
                        evaluateJavascript("document.getElementById('alarm-label').innerHTML=" + jsLiteral(value.getString("alarm-label")) + ";") // webpage_html切り替え
                        evaluateJavascript("document.getElementById('alarm-url').href=" + jsLiteral(value.getString("alarm-url")) + ";")  //webpage_href切り替え
                        hasAlarm = true
                    }
                    if (value.has("trade-label")) {                                                                                 //trade
                        evaluateJavascript("document.getElementById('trade-label').innerHTML=" + jsLiteral(value.getString("trade-label")) + ";")  // webpage_html切り替え
                        evaluateJavascript("document.getElementById('trade-url').href=" + jsLiteral(value.getString("trade-url")) + ";")    //webpage_href切り替え
                        hasChecked = true
                    }
                    if (value.has("ar-label")) {                                                                                //ar
                        evaluateJavascript("document.getElementById('ar-label').innerHTML=" + jsLiteral(value.getString("ar-label")) + ";")  //webpage_html切り替え
                        evaluateJavascript("document.getElementById('ar-url').href=" + jsLiteral(value.getString("ar-url")) + ";")    //webpage_href切り替え
                        hasRMS = true
                    }
                }

                // Items whose label never appeared are removed, and the whole panel is removed
                // when the array is empty.
                if (!hasAlarm) evaluateJavascript("$('.alarm-li').remove();")        //alarm
                if (!hasChecked) evaluateJavascript("$('.trade-li').remove();")       //trade
                if (!hasRMS) evaluateJavascript("$('.ar-li').remove();")          //ar
                if (valueLoopCount <= 0) evaluateJavascript("$('.area--panel').remove();") //area--panel

                //fanClub Logo & value
                var temp_keyCode: String? = ""
                var strCommand: String? = ""
                var logoViewBox = ""
                var pathDate = ""

                infoValue = ""
                // fcLogo and pathd keep the last value found across entries, while each entry
                // holding both label and data adds one pair, e.g. label "A" with data "1" gives
                // <dt>A</dt><dd>1</dd>.
                val blockCardArr = dic.getJSONArray("blockCard-Key")
                var cardCountValue = 0
                valueLength = blockCardArr.length()
                valueLoopCount = 0
                var loopValue = if (valueLength > 0) valueLength else 0
                while (loopValue-- != 0) {
                    valueLoopCount++
                    val cardValue = blockCardArr.getJSONObject(cardCountValue)
                    cardCountValue++
                    if (cardValue.has("fcLogo")) logoViewBox = cardValue.getString("fcLogo")
                    if (cardValue.has("pathd")) pathDate = cardValue.getString("pathd")
                    temp_keyCode = if (cardValue.has("label")) TextUtils.htmlEncode(cardValue.getString("label")) else null
                    strCommand = if (cardValue.has("data")) TextUtils.htmlEncode(cardValue.getString("data")) else null
                    if (temp_keyCode != null && strCommand != null) {
                        val value = "<dt>$temp_keyCode</dt><dd>$strCommand</dd>" // dt/dd
                        infoValue += value
                    }
                }

                if (valueLoopCount > 0) {
                    evaluateJavascript("document.getElementById('labelData').innerHTML=${jsLiteral(infoValue)};") // webpage_html切り替え

                    // A logo value containing "http" is treated as an image URL and the SVG parts
                    // are removed; otherwise the image is removed and the value becomes the
                    // viewBox of an SVG symbol whose path comes from pathd.
                    if (logoViewBox.contains("http")) {
                        evaluateJavascript("$('.svg-fcLogo').remove();")
                        evaluateJavascript("$('.fcLogoData').remove();")
                        evaluateJavascript("$('.fcLogoData').remove();")
                        evaluateJavascript("document.getElementById('img-fcLogo').src=${jsLiteral(logoViewBox)};") //fanclubLogo_IMG
                    } else {
                        evaluateJavascript("$('.img-fcLogo').remove();")
                        infoValue = "<symbol id=\"fcLogo\" viewBox=\"${TextUtils.htmlEncode(logoViewBox)}\">"
                        infoValue += "<path d=\"${TextUtils.htmlEncode(pathDate)}\"/></symbol>"        // path d=
                    }
                    evaluateJavascript("document.getElementById('fcLogoData').innerHTML=${jsLiteral(infoValue)};") //keyFcLogo

                }
                else evaluateJavascript("$('.blockCard-Key').remove();") 
                
                //object_list
                infoValue = ""
                // Entries with object_list_name open a new heading and list, closing the previous
                // list if one is open; other entries become plain items, or links when a url is
                // present.
                val objectListArr = dic.getJSONArray("object_list")
                var listCount = 0
                var listLoopCount = 0
                var hasListName = false
                valueLength = objectListArr.length() 
                var listValue: String?
                loopValue = if (valueLength > 0) valueLength else 0
                while (loopValue-- != 0) {
                    listLoopCount++
                    val listArr = objectListArr.getJSONObject(listCount)
                    listCount++
                    val valueOfListName = if (listArr.has("object_list_name")) TextUtils.htmlEncode(listArr.getString("object_list_name")) else null //object_list_name
                    temp_keyCode = if (listArr.has("label")) TextUtils.htmlEncode(listArr.getString("label")) else null  //label
                    strCommand = if (listArr.has("data")) TextUtils.htmlEncode(listArr.getString("data")) else null    //data
                    val strLink = if (listArr.has("url")) TextUtils.htmlEncode(listArr.getString("url")) else null      //url

                    // li
                    if (valueOfListName != null){ 
                        // For entries [name A, item x, name B] the output is
                        // <p>A</p><ul><li>x…</li></ul><p>B</p><ul></ul> with classes omitted, the
                        // last </ul> coming from after the loop.
                        if (listLoopCount > 0 && hasListName) infoValue += "</ul>" 
                        infoValue += "<p class=\"tit--menu\">$valueOfListName</p>"
                        infoValue += "<ul class=\"list--menu\">"
                        hasListName = true
                        listValue = ""
                    } else if (strLink.isNullOrEmpty()) {
                        listValue = "<li><span>$temp_keyCode<i class=\"menu__status\">$strCommand</i></span>" +
                                "</li>"
                    } else {
                        var strData = temp_keyCode
                        // With a url present, data is joined to the label with ':', e.g. label
                        // "Fee" and data "500" give link text "Fee:500"; empty data leaves the
                        // label alone.
                        if (strCommand != empty) strData += ":$strCommand"
                        listValue = "<li><a href=\"$strLink\">$strData</a></li>"  //url name
                    }
                    infoValue += listValue
                    // end li
                }

                infoValue += "</ul>"
                evaluateJavascript("document.getElementById('object_list').innerHTML=${jsLiteral(infoValue)};") //webpage_html切り替え
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun jsLiteral(value: String): String {
        // JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
        // control characters, a form JavaScript reads as a string literal, e.g. a"b becomes
        // "a\"b".
        return JSONObject.quote(value)
    }

    //------------------------------------------------------------- QRcode Fcuntion Start-------------------------------------------------------------
    private external fun iStringFromJni(): String
    /**
     * Both strings come from the native library loaded in the companion object; makeLocalQR uses
     * their bytes as the AES key and IV.
     */
    private external fun kStringFromJni(): String

    /**
     * Builds "|second|yyyyMMddHHmmss|first" from the first two '|'-separated parts of oemUserId,
     * encrypts it with AES/CBC/PKCS5Padding, Base64-encodes it and maps it to URL-safe characters.
     */
    private fun makeLocalQR(): String {
        var ln = ""

        val kStirng = kStringFromJni() //AES key
        val iStringFromJni = iStringFromJni()

        val IVKey = iStringFromJni.toByteArray() //AES IVValue
        val ivs = IvParameterSpec(IVKey)
        // Without a user id the empty string is returned, which menuReplaceForAPI treats as having
        // no QR.
        if (SoltaraHelper.oemUserId == null || SoltaraHelper.oemUserId!!.isEmpty()) return ln

        // dropLastWhile drops trailing empty parts, so "1|" yields one element and list[1] throws
        // before the try; menuReplaceForAPI's catch then ends the rewrite.
        val list = SoltaraHelper.oemUserId!!.split("|").dropLastWhile { it.isEmpty() }.toTypedArray() //oemUserID

        var strNumber = list[0] //number
        var personBirthday = list[1]

        val makeStr = "|$personBirthday|${getNowDate()}|$strNumber" //|list[1]|NowDate|number

        try {
            //暗号化
            val VALUE_TYPE: String = "AES/CBC/PKCS5Padding"
            val F_KEY_NAME = "AES"
            val sksKeyPair = SecretKeySpec (kStirng.toByteArray(),F_KEY_NAME)
            val cipherInstance = Cipher.getInstance(VALUE_TYPE)
            cipherInstance.init(Cipher.ENCRYPT_MODE, sksKeyPair, ivs)
            // PKCS5 padding rounds up to whole 16-byte blocks, so a 30-byte payload encrypts to 32
            // bytes.
            val encryptByte = cipherInstance.doFinal(makeStr.toByteArray())
            //Base64 encode
            ln = Base64.encodeToString(encryptByte, Base64.DEFAULT)
            //URL safe
            ln = toUrlsafe(ln)
        } catch (ex: Exception) {
        } finally {
            // Base64.DEFAULT inserts line breaks, so they are stripped here in every case; after
            // an encryption failure ln stays empty.
            ln = ln.replace("\n", "")
        }

        return ln
    }
    /**
     * Maps Base64 characters for use in URLs, e.g. "ab+/=" becomes "ab-_.".
     */
    private fun toUrlsafe(cIdentifiers: String):String{
        var make_urlsafe = cIdentifiers
        make_urlsafe = make_urlsafe.replace("+", "-")
        make_urlsafe = make_urlsafe.replace("/", "_")
        make_urlsafe = make_urlsafe.replace("=", ".")
        return make_urlsafe
    }
    //------------------------------------------------------------- QRcode Fcuntion End -------------------------------------------------------------
    fun getNowDate(): String {//	 Create DateTime format/year/monnth...
        // Returns the current time as 14 digits in yyyyMMddHHmmss form, in the device's default
        // time zone; Locale.JAPAN affects formatting only, not the zone.
        var dateFormatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        val date = Date(System.currentTimeMillis()) // get_nowTime
        var gettime = dateFormatter.format(date)

        return gettime
    }

    //deinit
    protected fun finalize() {
        // Logs when the garbage collector finalizes this instance, which shows whether the
        // fragment has been released.
        Log.d("MyPage", "MyPage Dealloced!!")
    }

    /**
     * Returns true after handing the URL to an external app when it contains either flag;
     * shouldOverrideUrlLoading then keeps it out of the WebView.
     */
    fun startBrowserIfNeed(url : String?): Boolean {
        if (url !=null && (url.contains(PATTERN_EXTERNAL_LINK_FLAG) || url.contains(PATTERN_EXTERNAL_LINK_FLAG2))){
            startBrowser(url, false);
            return true;
        }
        return false;
    }
    /**
     * Empty URLs are ignored; with confirming false an ACTION_VIEW intent opens the URL in
     * whichever app handles it.
     */
    fun startBrowser(url: String, confirming: Boolean) {
        if (TextUtils.isEmpty(url)) { return }
        if(!confirming){
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(url))
            requireActivity().startActivity(intent);
        }
    }
}
