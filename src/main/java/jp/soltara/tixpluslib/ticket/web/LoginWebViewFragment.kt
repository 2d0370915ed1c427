/*
 * Hosts a login page in a WebView inside a fragment and links that page to the app's stored
 * settings. onCreateView inflates the layout and installs a WebViewClient that routes each
 * navigation by URL substrings: to the external browser, to logout, to the ticket list, or through
 * an SDK host rewrite. It then adds app identifiers to the user agent, exposes this fragment to
 * page script as androidCallbackHandler, and loads the launch URL. Page script sends JSON commands
 * to postJsMessage, and each reply is passed back by loading a javascript: URL on the main thread.
 * All persistent state is kept in the "EmtgPreferences" shared preferences file, which the login,
 * logout and ticket-list steps read and write.
 */
package jp.soltara.tixpluslib.ticket.web

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.edit
import androidx.fragment.app.FragmentTransaction

import com.google.firebase.iid.FirebaseInstanceId

import java.io.IOException

import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Suppress("deprecation")
class LoginWebViewFragment : BaseFragment() {
    private var DefineKey: String? = null
    lateinit var mWebView: WebView
    lateinit var mProgressBar: ProgressBar
    var updateTicket: String? = null

    /**
     * 外部ブラウザの起動を判断するパターン文字列
     */
    internal val PATTERN_EXTERNAL_LINK_FLAG = "_nb_=1"
    /**
     * Either flag matches as a plain substring anywhere in the URL, including the query or
     * fragment, and such a URL opens in the external browser instead of the WebView.
     */
    internal val PATTERN_EXTERNAL_LINK_FLAG2 = "_normalbrowse_=1"
    /**
     * Bundled asset that openErrorPage loads after a main-frame load error.
     */
    private val ERROR_PAGE_PATH = "file:///android_asset/error.html"

    /**
     * Set from the "url" argument; its host is also one of the two hosts that isTrustedPage
     * accepts.
     */
    var launchUrl = ""
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Written by onPageStarted on the UI thread and read by postJsMessage on the bridge thread, so
     * it is volatile to keep the latest value visible across threads.
     */
    @Volatile private var currentPageUrl: String? = null


    private external fun stringFromJni(): String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Remote inspection of WebView contents is turned on only when the app is built as
        // debuggable.
        if (0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val mainView = inflater.inflate(R.layout.fragment_tickte_login_web_view_tix,
            container, false)
        mWebView = mainView.findViewById<WebView>(R.id.ticket_web_view)
        mProgressBar = mainView.findViewById<ProgressBar>(R.id.progressBar)

        // JavaScript must be on, or the page cannot call the androidCallbackHandler bridge.
        mWebView.getSettings().setJavaScriptEnabled(true)

        // If the argument is missing, calling toString on null yields the text "null", so
        // launchUrl is never a Kotlin null.
        launchUrl = arguments?.getString("url").toString()
        updateLayout(mainView)
        // The client, bridge and user agent are all set before loadUrl, so the first request
        // already carries the modified user agent and the first page can use the bridge.
        setWebViewClient(mWebView)
        initializeJavascriptInterface()
        init()

    // When offline, only the dialog is shown and no URL is loaded.
    if(!isOnline()){
        isOfflineConfirmDialog()
    }
    else{
        mProgressBar.visibility = View.VISIBLE
    	mWebView.loadUrl(launchUrl)
    	    }
        return mainView
    }

    fun setWebViewClient(webView : WebView) {
        // Shared by the callbacks below: an error on the main frame clears it, and the next
        // visible commit turns the page into the error page. For example, a 404 on the main
        // document clears the flag, then onPageCommitVisible resets it and loads error.html; when
        // error.html commits, the flag is already true, so the cycle does not repeat.
        var isOpenWebView = true
        webView.webViewClient = object  : WebViewClient() {
            override fun shouldOverrideUrlLoading(view : WebView?, request : WebResourceRequest?):Boolean {
                if (request!= null) {
                    val url = request.url.toString()
                    return handleOverrideUrlLoading(view, url)
                }
                return false
            }

            override fun onReceivedHttpError(view : WebView? , request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    isOpenWebView = false
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    isOpenWebView = false
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                if (!isOpenWebView) {
                    isOpenWebView = true
                    openErrorPage()
                }
            }

             // The first matching rule wins. Returning true means the WebView does not load the
             // URL; returning false lets the WebView load it. Because each earlier branch returns,
             // the code from the "login_setting" check onward runs only for URLs that matched none
             // of the first four rules.
             fun handleOverrideUrlLoading(view : WebView?, url : String) : Boolean {
                if (url.contains(PATTERN_EXTERNAL_LINK_FLAG) || url.contains(PATTERN_EXTERNAL_LINK_FLAG2)) {

                    startBrowser(url, false)
                    return true
            
                }

                else if(url.contains("privilege")||url.contains("memocolle")){

                    return false

                }

                else if(url.contains("logout_setting")){
                    // Stored login data is cleared first; the logout page itself still loads in
                    // the WebView.
                    logoutAction()
                    return false

                }

                else if(url.contains("tixsdkschme://myticket")){
                    // The SMS step is marked finished before the ticket-list check runs, because
                    // checkLoginInformation requires smsFinish to be "true". Returning true keeps
                    // the WebView from loading the custom scheme.
                    setSmsFinish("true");
                    replaceToTicketListFragment(url)
                    return true

                }

                if(url.contains("login_setting")){

                }

                if(url.contains("sms=smsongotmyticket")){
                    setSmsFinish("true");
                    return false

                }

            else if(url.contains("https://sdk_hook_url"))
                {
                    val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                   val reurl=pref.getString("emtg_KEY_SDK_HOST",null)
                    val string= url.replace("https://sdk_hook_url", reurl.toString())

                    // While offline, the cache mode is set to LOAD_DEFAULT before the rewritten
                    // URL is loaded.
                    if (isOnline() == false) {
                        view!!.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
                    }
                    view!!.loadUrl(string)

                    return true
                }

                else {
                    return startBrowserIfNeed(url)
                }
            }
            // Hides the spinner and notifies SoltaraHelper.onLoadInterface, if one is set, for
            // every finished page, including error.html.
            override fun onPageFinished(view: WebView?, url: String?) {
                mProgressBar.setVisibility(View.INVISIBLE)
                SoltaraHelper.onLoadInterface?.pageLoaded()
                super.onPageFinished(view, url)
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Records the URL of the page now loading, so that postJsMessage can check which
                // page sent each message.
                currentPageUrl = url
            }
            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                // Every HTTP authentication challenge is cancelled, so no credentials are ever
                // sent or asked for.
                handler?.cancel()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    fun openErrorPage() {
        mWebView.loadUrl(ERROR_PAGE_PATH)
    }

    companion object {

        /**
         * Companion values are shared by every instance of the fragment and set through
         * setAppVersion and setLangCode.
         */
        var mAppversion:String = ""

        var langCode:String =""

        init {
            // Loads the native library once, when the class is first initialized, before any
            // instance exists.
            System.loadLibrary("tixpluslib-jni-lib")
        }

    }


    /**
     * Each piece is added only if its marker is missing, so running this again on an agent that
     * already has the pieces does not add them twice. For example, with a default agent "UA", uid
     * u, aid a and no stored version, the result is "UA**boundary** X-SMARTPHONE-UID:u;
     * X-SMARTPHONE-AID:a; X-APP-VERSION:1.0.0;X-APP-ID:138;". Missing ids fall back to "-".
     */
    private fun init() {
        val pref: SharedPreferences =requireActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        // アプリのバージョンなどを取得
        val appVersion = pref.getString("emtg_KEY_APP_VERSION", "1.0.0")
        val appUid=pref.getString("APP-UID", "-")
        val appAid=pref.getString("APP-AID", "-")

        // デフォルトのユーザーエージェント文字列を取得
        val defaultUserAgent = mWebView.getSettings().getUserAgentString()


        // boundary文字列が未付与なら付与
        var modifiedUserAgent = defaultUserAgent
        if (!modifiedUserAgent.contains("**boundary**")) {
            modifiedUserAgent += "**boundary**"
        }
        // uaにすでにアプリバージョン情報が含まれているか判定
        if (!modifiedUserAgent.contains("X-SMARTPHONE-UID")) {
            modifiedUserAgent += " X-SMARTPHONE-UID:${appUid};"
        }
        if (!modifiedUserAgent.contains("X-SMARTPHONE-AID")) {
            modifiedUserAgent += " X-SMARTPHONE-AID:${appAid};"
        }
        if (!modifiedUserAgent.contains("X-APP-VERSION")) {
            // アプリのバージョン情報をUAに付与
            modifiedUserAgent += " X-APP-VERSION:%s;X-APP-ID:138;".format(appVersion)
        }

        // web viewにuaを設定
        mWebView.getSettings().setUserAgentString(modifiedUserAgent);

        // システムのhttp.agentに適用
        System.setProperty("http.agent", modifiedUserAgent);

        // 上で作成したua文字列をSharedPreferenceに保存しておく
        pref.edit {
            // logoutAction later removes this stored agent string.
            putString("OverrideUserAgent",modifiedUserAgent)
        }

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

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Initialize javascript interface
     */
    private fun initializeJavascriptInterface() {
        // Exposes this fragment's @JavascriptInterface methods to page script; in this class only
        // postJsMessage carries that annotation.
        mWebView.addJavascriptInterface(this, "androidCallbackHandler")
    }

    /**
     * Compares hosts only, so the scheme, port and path are ignored. A null URL, or one without a
     * host, returns false. If no SDK host is stored, sdkHost is null and only the launch URL's
     * host can match.
     */
    private fun isTrustedPage(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val sdkHost = Uri.parse(pref.getString("emtg_KEY_SDK_HOST", "") ?: "").host
        return host == Uri.parse(launchUrl).host || host == sdkHost
    }

    /**
     * Post js message
     *
     * @param json
     * @throws IOException
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun postJsMessage(json: String) {
        val page = currentPageUrl
        // Messages from other hosts get no reply at all. If no page has started yet,
        // currentPageUrl is null, so the check is skipped and the message is handled.
        if (page != null && !isTrustedPage(page)) {
            return
        }
        // Default reply is result false with an empty string; an unknown action gets this reply.
        var js: SendToJs = SendToJs(false, "")

        // Malformed JSON makes decodeFromString throw, so no reply is sent for that call.
        val jsCallback = Json.decodeFromString<JsCallback>(json)


        // Post SessionID
        if (jsCallback.callable.action == "setLoginSessionId") {
            // The actions are checked as separate ifs, but they compare one action string, so at
            // most one branch runs.
            setLoginSessionId(jsCallback.callable.params[0])
            js = SendToJs(result = true, returnStr = "")
        }
        // Post OemUserId
        if (jsCallback.callable.action == "setOemUserId") {
            setOemUserId(jsCallback.callable.params[0])
            js = SendToJs(result = true, returnStr = "")
        }
        // Post AppKeys
        if (jsCallback.callable.action == "setAppKeys") {
            val successCallback = setAppKeys(jsCallback.callable.params)
            js = SendToJs(successCallback, "")
        }
        // Get AppKeys
        if (jsCallback.callable.action == "getAppKeys") {
            js = getAppKeys()
        }
        // Phone number is not provided
        if (jsCallback.callable.action == "getPhoneNumber") {
            js = SendToJs(false, "")
        }
        // Get AID
        if (jsCallback.callable.action == "getAppAid") {
            js = getAppAid()
        }

        // Get UID
        if (jsCallback.callable.action == "getAppUid") {
            js = getAppUid()
        }

        // Get device token
        if (jsCallback.callable.action == "getDeviceToken") {
            js = getDeviceToken()
        }

        // Get language code
        if (jsCallback.callable.action == "getLanguageCode") {
            js = getLanguageCode()
        }

        if (jsCallback.callable.action == "getEventName") {
            getEventName(jsCallback.callable.params[0])
            js = SendToJs(true, "")
        }

        // The reply calls the page function receiveResultFromCallbackHandlerPostMessage with the
        // callbackId and the reply JSON, each wrapped in single quotes.
        val jsonStr = Json.encodeToString(SendToJs.serializer(), js)
        mHandler.post {
            mWebView.loadUrl(
                "javascript:" + "receiveResultFromCallbackHandlerPostMessage" + "(" + "'" + jsCallback.callbackId + "'" + "," + "'" + jsonStr + "'" + ");"
            )
        }
    }

    fun setLoginSessionId(uuid: String?) {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        pref.edit {
            putString("emtg_login_session_id", uuid)
        }
    }

    fun setOemUserId(oem: String?) {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        pref.edit {
            putString("emtg_oem_user_id", oem)
        }
    }

    /**
     * The values are read by position: user id, project code, language code, session id, then
     * terminal. An empty list returns false and writes nothing.
     */
    fun setAppKeys(appKeys: List<String?>): Boolean {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        if (appKeys.isEmpty()) {
            return false;
        }
        pref.edit {
            putString("emtg_key_user_id", appKeys[0])
            putString("emtg_project_code", appKeys[1])
            putString("emtg_key_lang_code", appKeys[2])
            putString("emtg_login_session_id", appKeys[3])
            putString("emtg_key_terminal", appKeys[4])

        }
        return true;
    }

    /**
     * Fails only when the user id is missing or empty. The other values are joined with commas
     * even when empty, for example "u1,p1,ja,t1"; the session id is not included.
     */
    fun getAppKeys(): SendToJs {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val keyUserId = pref.getString("emtg_key_user_id", null)
        val projectCode = pref.getString("emtg_project_code", "")
        val langCode = pref.getString("emtg_key_lang_code", "")
        val terminal = pref.getString("emtg_key_terminal", "")

        if (keyUserId.isNullOrEmpty()) {
            return SendToJs(result = false, "Get App Keys failed")
        } else {
            val appKeys = "$keyUserId,$projectCode,$langCode,$terminal";
            return SendToJs(result = true, appKeys)
        }
    }

    fun getAppAid(): SendToJs {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // A missing key gives "-" with result true.
        val aid = pref.getString("APP-AID", "-");
        if (aid == null) {
            return SendToJs(false, "App Aid is null");
        }
        return SendToJs(true, aid);
    }

    fun getAppUid(): SendToJs {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val uid = pref.getString("APP-UID", "-");
        if (uid == null) {
            return SendToJs(false, "App Uid is null");
        }
        return SendToJs(true, uid);
    }

    fun getLanguageCode(): SendToJs {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val languageCode = pref.getString("emtg_key_lang_code", null);
        if (languageCode.isNullOrEmpty()) {
            return SendToJs(false, "Language code is null");
        }
        return SendToJs(true, languageCode);
    }

    fun getEventName(name: String?) {
        if (name != null) {
            //Handle the event value
            SoltaraHelper.pluginInterface?.onPluginResult(name)
        }
    }

    /**
     * The stored token is used first. If none is stored, the current Firebase instance token is
     * returned when present, but it is not saved here.
     */
    private fun getDeviceToken(): SendToJs {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val deviceToken = pref.getString("emtg_device_token", "");
        if (deviceToken.isNullOrEmpty()) {
            val newToken = FirebaseInstanceId.getInstance().token
            if (!newToken.isNullOrEmpty()) {
                return SendToJs(true, newToken);
            }
            return SendToJs(false, "Device token is null");
        }
        return SendToJs(true, deviceToken);
    }

    fun logoutAction() {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // Under SharedPreferences rules, putting a null value removes the key. Setting smsFinish
        // and showTicketList to "false" makes checkLoginInformation fail until login runs again.
        // The edit extension applies the changes asynchronously.
        pref.edit {

            putString("emtg_key_user_id", null)
            putString("emtg_project_code", null)
            putString("emtg_key_lang_code", null)
            putString("emtg_login_session_id", null)
            putString("emtg_key_terminal", null)
            putString("emtg_oem_user_id", null)
            putString("smsFinish", "false")
            putString("showTicketList", "false")
            putString("OverrideUserAgent", null)
            putString(DefineKey, null)
            putString("EMTG_TicketCachedUrl","")
            putString("EMTG_MenuCachedUrl","")
            putString("KEY_check_enttime","true")
        }
    }

    /**
     * A null code is ignored, so the previous shared value stays.
     */
    fun setLangCode(code:String?){
        if (code != null) {
            langCode=code
        }
    }

    fun getLangCode():String?{
        return langCode
    }

    fun setAppVersion(ver:String?){
        if (ver != null) {
            mAppversion=ver
        }
    }

    fun getAppVersion():String?{
        return mAppversion
    }

    fun updateTickets(tickets:String?){
        this@LoginWebViewFragment.updateTicket=tickets

    }

    /**
     * Kept as the text "true" or "false" rather than a Boolean, because checkLoginInformation
     * compares it as a string.
     */
    internal fun setSmsFinish(flg: String) {

        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        pref.edit {
            putString("smsFinish", flg)
        }
    }

    private fun setShowTicketList(flg: String) {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        pref.edit {
            putString("showTicketList", flg)
        }
    }

    private fun get_smsFinish(): String? {
        val pref: SharedPreferences =requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return pref.getString("smsFinish", "false")
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        // Only writes a debug log line when the object is garbage-collected.
        Log.d("LoginPage", "EmtgFragment Dealloced!!")
    }

    /**
     * showTicketList is set first, because checkLoginInformation requires it to be "true". On
     * success, this fragment's own container id is replaced with TicketListParentFragment, and the
     * scheme URL and ticketTab flag are passed as arguments.
     */
    fun replaceToTicketListFragment(url: String) {
        setShowTicketList("true")

        if (checkLoginInformation()) {

            val childFragment = TicketListParentFragment()
            val arguments = Bundle()
            arguments.putString("scheme",url)
            arguments.putBoolean("ticketTab",true)
            childFragment.setArguments(arguments)

            val  transaction: FragmentTransaction =parentFragmentManager.beginTransaction()
            transaction.replace(id, childFragment)
            transaction.commit()
        } else {
            val pref: SharedPreferences? =context?.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val sdkHost = pref?.getString("emtg_KEY_SDK_HOST", "")
            val projectCode = pref?.getString("emtg_project_code", "")
            // The logout URL is built before logoutAction runs, because logoutAction removes the
            // project code it needs. If the fragment is detached, the null parts become the text
            // "null".
            val logoutUrl = sdkHost + context?.resources?.getString(R.string.logout_url) + projectCode;
            mWebView.loadUrl(logoutUrl)
            logoutAction()

        }
    }
    /**
     * Returns true only when the language code, project code, user id and session id are all
     * non-empty and both flags are exactly "true". If the fragment is detached, the context is
     * null, every value is null, and the result is false.
     */
    fun checkLoginInformation():Boolean {

        val pref: SharedPreferences? =context?.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val langCode = pref?.getString("emtg_key_lang_code", "")
        val emtgProjectCode = pref?.getString("emtg_project_code", "")
        val emtgkUserId = pref?.getString("emtg_key_user_id", "")
        val emtgLoginSessionId = pref?.getString("emtg_login_session_id", "")
        val emtgsmsFinish = pref?.getString("smsFinish", "false")
        val showTicketList = pref?.getString("showTicketList", "false")

        if (langCode.isNullOrEmpty() || emtgProjectCode.isNullOrEmpty() || emtgkUserId.isNullOrEmpty() || emtgLoginSessionId.isNullOrEmpty() || emtgsmsFinish != "true" || showTicketList != "true") {

            return false
        }

        return true
    }

    fun startBrowserIfNeed(url : String?) :Boolean {
        // Returns true only when it opens the URL externally, which tells the WebView not to load
        // it.
        if (url!= null && (url.contains(PATTERN_EXTERNAL_LINK_FLAG) || url.contains(PATTERN_EXTERNAL_LINK_FLAG2))) {

            startBrowser(url, false)
            return true
        }
        return false

    }

    /**
     * Opens the URL only when confirming is false; an empty URL, or confirming set to true,
     * returns without doing anything. requireActivity throws if the fragment is detached.
     */
    fun startBrowser(url:String, confirming: Boolean) {

        if (TextUtils.isEmpty(url)) {
            return
        }
        if (!confirming) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(intent)
        }
    }

    fun isOfflineConfirmDialog(){

        val confirmMessage = resources.getString(R.string.dialog_title_confirm_tix)
        val offlineMessage = resources.getString(R.string.dialog_message_offline_tix)
        val okMessage = resources.getString(R.string.dialog_button_ok_tix)
        // The dialog is shown on the parent fragment manager under the tag "offlineMessage".
        val dialog = Dialog(this.javaClass.name)
        dialog.setDialogText("offlineMessage", confirmMessage,offlineMessage,okMessage,"",requireContext())
        dialog.show(parentFragmentManager, "offlineMessage")
    }

}
