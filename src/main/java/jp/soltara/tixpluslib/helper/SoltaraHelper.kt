/*
 * Configures and opens an embedded ticket and my-page web screen inside a host view, keeping its
 * settings in the "EmtgPreferences" shared preferences. openWebView drives the whole flow. It
 * stores the host, version, project code and language, then initialises the database and base API
 * once per instance. Next it resolves the OEM user ID, builds launchUrl from the deep-link scheme,
 * loads project colours and sends stamp logs. Finally it places a fragment chosen from that URL
 * into the parent view. The companion object holds state shared by every instance: the OEM user
 * ID, the callback interfaces and the onLogout live data.
 */
package jp.soltara.tixpluslib.helper

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES.Q
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.google.firebase.iid.FirebaseInstanceId

import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.api.dataclass.ProjectColorResponseJsonList
import jp.soltara.tixpluslib.api.service.BaseApi
import jp.soltara.tixpluslib.api.service.ProjectColorApi
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.repository.DelayStampsRepository
import jp.soltara.tixpluslib.ticket.web.MyPageWebViewFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 本SDKのメインクラスです。<br></br>
 * アプリ側でこのクラスのインスタンスを作成し、本Sdkの表示などを行います。<br></br>
 *
 */
class SoltaraHelper {
    /**
     * Stays null when the context-only constructor is used; then userID and UUID return "",
     * setProjectColor stores nothing and initDB finds no host.
     */
    private var preferences: SharedPreferences? = null

    /**
     * チケット一覧画面およびマイページ画面を取得するための文字列です。<br></br>
     */
    var launchUrl = ""

    /**
     * A single editor is created in the constructor and reused; each apply writes whatever has
     * been queued on it since the last apply.
     */
    private var editor: SharedPreferences.Editor? = null

    /**
     * Per-instance guards, so each new helper initialises again even though much of the state it
     * touches is shared.
     */
    private var initTicketDB = false
    private var initTicketAPI = false

    /**
     * Runs the my-page API task started by openWebView off the calling thread.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Gives "" when no code is stored and null when the context is null; openWebView uses it to
     * build the stamp delay URL after setValueProjectCode.
     */
    fun getValueProjectCode(): String? {
        val prefs = context?.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return prefs?.getString("emtg_project_code", "")
    }

    /**
     * このクラスで使用するコンテキストです。
     */
    private var context: Context?

    /**
     * ProjectCode
     */
    var projectCode: String? = null

    /**
     * 外部deep link URLスキーム
     */
    var urlScheme: String? = null

    /**
     * ログインセッションID
     */
    var loginSessionId: String? = null

    /**
     * 本クラスのコンストラクタです。
     * メンバー変数を初期化するのみで、本Sdkの表示は、他のメソッドを呼び出す必要があります。
     *
     * @param fm フラグメントマネージャです。
     * @param context コンテキストです。
     *
     * MainActivityのgetSupportFragmentManager()で取得できます。
     */
    constructor(fm: FragmentManager?, context: Context?) {
        // Only this constructor sets the fragment manager, preferences and editor, and openWebView
        // needs all of them to show a fragment and save settings.
        fragmentManager = fm
        this.context = context
        preferences = context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)
        editor = preferences?.edit()
    }

    /**-
     * コンストラクタ
     */
    constructor(context: Context) {
        // Leaves fragmentManager, preferences and editor null, so openWebView with a non-null
        // parentView would throw at the fragment transaction.
        this.context = context
    }


    private var fragmentManager: FragmentManager? = null

    /**
     * Always returns true; failures surface as exceptions or as the local error page URL, not as a
     * false result.
     */
    fun openWebView(
        parentView: ViewGroup?,
        in_oemUserId: String?,
        urlScheme: String?,
        scale: Float,
        range: Point?,
        sdkhost: String,
        langCode: String,
        app_version: String,
        projectCode: String?
    ): Boolean {
        val urlSchemeLangCode: String = generateUrlWithLangCode(urlScheme, langCode, app_version)
        // Scale and range are static on BaseFragment, so they affect every fragment shown
        // afterwards, not only this call's.
        BaseFragment.scale = scale
        if (range != null) {
            BaseFragment.range = range
        }
        // These writes must come before initDB and initTicketBaseApi, which read
        // emtg_KEY_SDK_HOST; apply updates the in-memory preferences at once, so those reads see
        // the new host.
        val prefs = editor
        prefs?.putString("emtg_KEY_APP_VERSION", app_version)
        prefs?.putString("emtg_KEY_SDK_HOST", sdkhost)
        prefs?.putString("emtg_project_code", projectCode)
        prefs?.putString("emtg_key_lang_code", langCode)
        prefs?.putString("emtg_key_terminal", "android")
        prefs?.apply()

        if (!this.initTicketDB) {
            initDB()
        }

        if (!this.initTicketAPI) {
            initTicketBaseApi()
        }

        // The ID is rebuilt on every call: cleared, then taken from the argument if non-empty,
        // otherwise from the stored value, which may still be "".
        if(SoltaraHelper.oemUserId != null) {
            SoltaraHelper.oemUserId = null
        }

        if (!in_oemUserId.isNullOrEmpty()) {
            SoltaraHelper.oemUserId = in_oemUserId
        }

        if (SoltaraHelper.oemUserId == "" || SoltaraHelper.oemUserId == null) {
            val prefs: SharedPreferences? =
                preferences
            SoltaraHelper.oemUserId = prefs?.getString("emtg_oem_user_id", "")
        }

        // Cleared first so a scheme from an earlier call is not reused when this call's scheme is
        // empty.
        if (this.urlScheme != null) {
            this.urlScheme = null
        }

        if(urlSchemeLangCode.isNotEmpty()) {
            this.urlScheme = urlSchemeLangCode
        }

        // Stores the code only if it is 1 to 64 characters; otherwise the code read back below is
        // the one saved earlier.
        setValueProjectCode(projectCode)

        // Blocks the calling thread until the colour lookup, including any network request, has
        // finished.
        runBlocking {
            setProjectColor(projectCode)
        }
        stampTicketsDelay("${sdkhost}/api/stamp_ticket_delay_for_app/${getValueProjectCode()}")
        // Sets launchUrl, which the checks below use to choose the background task and the
        // fragment.
        directToUrlWithScheme(this.urlScheme, sdkhost)
        // The my-page API task runs only for non-my-page URLs and only when a cellular, Wi-Fi or
        // Ethernet connection is present.
        if (!launchUrl.contains("mypage") && isOnline(context)) {
            scope.launch {
                val api: SoltaraMyPageAPIHelper =
                    SoltaraMyPageAPIHelper(this@SoltaraHelper.context, this@SoltaraHelper.launchUrl)
                api.myPageAPITask()
            }
        }

        if (parentView != null) {
            // "?url=" is checked first, so a URL containing both "?url=" and "mypage" gets the
            // contents fragment.
            var fragment: Fragment = ReplaceTicketBaseFragment()
            if(launchUrl.contains("?url=")) {
                fragment = ReplaceContentsBaseFragment()
            } else if(launchUrl.contains("mypage")) {
                fragment = ReplaceMypageBaseFragment()
            }
            val bundle = Bundle()
            bundle.putString("url", launchUrl)
            fragment.setArguments(bundle)
            fragmentManager!!.beginTransaction().replace(parentView.id, fragment).commit()
        }

        return true
    }

    /**
     * Colours are fetched only while "color_updated_at" is empty; once a response with a timestamp
     * has been stored, later calls return early and keep the saved colours.
     */
    private suspend fun setProjectColor(projectCode: String?) {

        val editor = this.editor ?: return

        val colorUpdatedAt = preferences?.getString("color_updated_at", "")

        if (!colorUpdatedAt.isNullOrEmpty()) return

        var response: ProjectColorResponseJsonList? = null

        // Any exception from the request leaves response null, so the defaults below are written
        // instead.
        try {
            if (!projectCode.isNullOrEmpty()) {
                 withContext(Dispatchers.Default) {
                    ProjectColorApi().getProjectColorResponse(projectCode)?.let {
                        response = it.response
                    }
                }
            }
        } catch (e: Exception) {
        }

        // When the fetch fails or no project code is given, response stays null: the default
        // colors are stored with an empty "color_updated_at", so the next call fetches again.
        editor.putString("color_updated_at", response?.updatedAt?.toString() ?: "")
        // Each key falls back to its default separately, so a response missing one field still
        // stores the values of the others.
        editor.putString("body_color", response?.body ?: DefaultProjectColor.BODY.code)
        editor.putString("main_button_background", response?.mainButtonBackground ?: DefaultProjectColor.BACKGROUND.code)
        editor.putString("main_button_text", response?.mainButtonText ?: DefaultProjectColor.TEXT.code)
        editor.putString("receive_button_background", response?.receiveButtonBackground ?: DefaultProjectColor.BACKGROUND.code)
        editor.putString("receive_button_text", response?.receiveButtonText ?: DefaultProjectColor.TEXT.code)
        editor.putString("tab_background", response?.tabBackground ?: DefaultProjectColor.BODY.code)
        editor.putString("tab_text", response?.tabText ?: DefaultProjectColor.TEXT.code)
        editor.putString("stamp_background", response?.stampBackground ?: DefaultProjectColor.BACKGROUND.code)
        editor.putString("stamp_header_text", response?.stampHeaderText ?: DefaultProjectColor.TEXT.code)

        editor.apply()
    }

    /**
     * Below Android Q it asks the legacy NetworkInfo whether it is connected; from Q on, only
     * cellular, Ethernet or Wi-Fi transports count, and any other transport returns false.
     */
    private fun isOnline(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var connected = false

        if (Build.VERSION.SDK_INT < Q) {
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            connected = (networkInfo != null && networkInfo.isConnected)
        } else {
            val network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities == null) {
                return false
            }
            connected = (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        }

        return connected
    }


    /**
     * Returns null when reading the token throws.
     */
    fun getDeviceToken(): String? {
        return try {
            val refreshedToken = FirebaseInstanceId.getInstance().token
            Log.d("Firebase id login", "Refreshed token")
            refreshedToken
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns "" when preferences were never created, and also when no user ID is stored.
     */
    fun userID(): String? {
        val preferences = this.preferences ?: return ""
        return preferences.getString("emtg_key_user_id", "")
    }

    /**
     * Returns the login session ID saved by setValueLoginSessionId, not a newly generated value.
     */
    fun UUID(): String? {
        val preferences = this.preferences ?: return ""
        return preferences.getString("emtg_login_session_id", "")
    }

    /**
     * Stored in the companion object, so it is shared by all instances and the last call wins.
     */
    fun setPluginInterface(pluginIf: SoltaraHelperInterface.PluginInterface?) {
        pluginInterface = pluginIf
    }



    fun setOnLoadInterface(loadIf: SoltaraHelperInterface.OnLoadInterface?) {
        onLoadInterface = loadIf
    }


    /**
     * When the scheme does not pass validation, the raw scheme is used as the URL; only a null
     * scheme leads to the local error page. "&sdk=new-sdk" is appended with "&" because
     * openWebView has already added a query.
     */
    fun directToUrlWithScheme(scheme: String?, host: String?) {
        val fullUrl = getFullDomainFromSchemeUrl(scheme, host) ?: scheme

        if (fullUrl != null) {
            launchUrl = "$fullUrl&sdk=new-sdk"
        } else {
            launchUrl = context?.getString(R.string.local_error_page) ?: ""
        }
    }

    /**
     * Finds the fragment tagged "mypage" and returns its web view, or null when no such fragment
     * is present.
     */
    fun getCordovaWebView(): WebView? {
        val fragment = fragmentManager?.findFragmentByTag("mypage") ?: return null

        val mypageWeb = fragment as MyPageWebViewFragment
        return mypageWeb.mWebView
    }

    private fun validateSchemeUrl(schemeUrl: String?): String? {
        if (schemeUrl.isNullOrEmpty()) {
            Log.d("TAG", "Scheme Url must not empty")
            return null
        }

        val uri = Uri.parse(schemeUrl)
        if (uri == null) {
            Log.d("TAG", "Scheme Url wrong format")
            return null
        }

        val scheme = uri.scheme
        val host = uri.host
        val path = uri.encodedPath
        var query = uri.encodedQuery
        val segments = uri.pathSegments
        if (segments.size <= 0 || segments[0] != "ticketsdk") {
            return null
        }

        // replace removes every occurrence of "/ticketsdk", not only the leading one.
        var directUrl = path!!.replace("/ticketsdk", "")
        if (directUrl.isEmpty()) {
            Log.d("TAG", "Validate failed")
            return null
        }

        Log.d("TAG", "Scheme: $scheme")
        Log.d("TAG", "Host: $host")
        Log.d("TAG", "Path: $directUrl")
        Log.d("TAG", "Query: $query")
        if (directUrl.length > 0 && query != null && query.length > 0) {
            directUrl = "$directUrl?$query"
        }
        Log.d("TAG", directUrl)
        return directUrl
    }

    /**
     * Prefixes the validated path with the given host, or with TIX_TICKET_DOMAIN_RELEASE when the
     * host is null or empty; host "H" and path "/mypage/list" give "H/mypage/list".
     */
    fun getFullDomainFromSchemeUrl(schemeUrl: String?, host: String?): String? {
        val directUrl = validateSchemeUrl(schemeUrl)
        if (directUrl == null) {
            return null
        }
        val domain = if (host != null && host.isNotEmpty()) host else TIX_TICKET_DOMAIN_RELEASE
        var fullURL: String? = null
        if (directUrl.isNotEmpty()) {
            fullURL = domain + directUrl
        }
        Log.d("TAG", "Direct $fullURL")
        return fullURL
    }

    /**
     * Accepts 1 to 64 characters.
     */
    private fun validateOemUserId(in_oemUserId: String?): Boolean {
        return !(in_oemUserId == null ||
                in_oemUserId.isEmpty() ||
                in_oemUserId.length > 64)
    }

    /**
     * Persists the value and updates the shared companion field; an invalid value changes neither
     * and returns false.
     */
    fun setValueOemUserId(in_oemUserId: String?): Boolean {
        if (validateOemUserId(in_oemUserId)) {
            val prefs = context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)?.edit()
            prefs?.putString("emtg_oem_user_id", in_oemUserId)
            prefs?.apply()
            oemUserId = in_oemUserId
            return true
        }
        return false
    }

    /**
     * Accepts 1 to 128 characters.
     */
    private fun validateLoginSessionId(loginSessionId: String?): Boolean {
        return !(loginSessionId == null ||
                loginSessionId.isEmpty() ||
                loginSessionId.length > 128)
    }

    /**
     * Saves the value under emtg_login_session_id, the key that UUID reads back.
     */
    fun setValueLoginSessionId(loginSessionId: String?): Boolean {
        if (validateLoginSessionId(loginSessionId)) {
            val prefs = context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)?.edit()
            prefs?.putString("emtg_login_session_id", loginSessionId)
            prefs?.apply()
            this.loginSessionId = loginSessionId
            return true
        }
        return false
    }

    private fun validateProjectCode(projectCode: String?): Boolean {
        return !(projectCode == null ||
                projectCode.isEmpty() ||
                projectCode.length > 64)
    }

    /**
     * Invalid values are ignored without any signal, leaving the stored code unchanged.
     */
    fun setValueProjectCode(value: String?) {
        if (validateProjectCode(value)) {
            val prefs = context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)?.edit()
            prefs?.putString("emtg_project_code", value)
            prefs?.apply()
            this.projectCode = value
        }
    }

    /**
     * Reads the host and project code saved by openWebView; an empty project code is still sent,
     * and only a missing host skips the request.
     */
    fun stampTicketsDelay(apiUrl: String) {
        val preferences =
            context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)
        val SdkBaseUrl: String? = preferences?.getString("emtg_KEY_SDK_HOST", null)
        val projCode = preferences?.getString("emtg_project_code", "")
        if (!this.initTicketDB) {
            initDB()
        }
        if (SdkBaseUrl != null && projCode != null) {
            val repository: DelayStampsRepository = DelayStampsRepository()
            val responseData = repository.sendStampLogs(SdkBaseUrl, projCode)
            if (responseData != null) {
                // postValue allows this to be called off the main thread; observers of onLogout
                // receive each non-null result wrapped in an Event.
                onLogout.postValue(Event(responseData))
            }
        }

    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Runs when the garbage collector reclaims the instance and only writes a log line.
     */
    protected fun finalize() {
        Log.d("TAG", "EmtgHelper Dealloced!!")
    }

    /**
     * Application init runs on every call. BaseApi is initialised only when both the context and a
     * stored host exist, but the flag is set either way, so this instance never retries.
     */
    fun initDB() {
        val prefs = preferences
        val SdkBaseUrl = prefs?.getString("emtg_KEY_SDK_HOST", null)
        context?.let { Application().init(it) }
        if (context != null && SdkBaseUrl != null) {
            val api: BaseApi = BaseApi()
            api.initialize(context!!, SdkBaseUrl, false)
        }

        initTicketDB = true
    }

    /**
     * Uses Application.appContext instead of this instance's context, and a missing host becomes
     * "".
     */
    fun initTicketBaseApi() {
        val preferences: SharedPreferences? =
            context?.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)
        val SdkBaseUrl: String = preferences?.getString("emtg_KEY_SDK_HOST", "").toString()

        val api: BaseApi = BaseApi()
        api.initialize(Application.appContext, SdkBaseUrl, false)
        initTicketAPI = true
    }

    /**
     * These members are shared by all SoltaraHelper instances in the process.
     */
    companion object {
        const val EMTG_MenuCachedUrlKey = "EMTG_MenuCachedUrl"
        const val EMTG_TicketCachedUrlKey = "EMTG_TicketCachedUrl"

        /**
         * ログインセッションIDのヘッダーキーです。<br></br>
         */
        const val HEADER_LOGIN_SESSION_ID = "loginsessionid"

        /**
         * サーバーへのアクセス時にヘッダーとして追加する、OEMユーザーIDのキーです。<br></br>
         */
        const val HEADER_OEM_USER_ID = "oemuserid"

        /**
         * プロジェクトコードのヘッダーキーです。<br></br>
         */
        const val HEADER_PROJECT_CODE = "projectcode"

        /**
         * Fallback domain used by getFullDomainFromSchemeUrl when no host is given.
         */
        const val TIX_TICKET_DOMAIN_RELEASE = "https://tickets.example"

        /**
         * プラグイン通信用のインターフェースです。<br></br>
         * プラグイン側で任意に実装し、setPluginInterfaceメソッドで本クラスに登録してください。<br></br>
         */
        var pluginInterface: SoltaraHelperInterface.PluginInterface? = null

        /**
         * 内部WebViewのページ完了読み込みを通知するコールバックです。<br></br>
         */
        var onLoadInterface: SoltaraHelperInterface.OnLoadInterface? = null

        /**
         * oemUserIdを"|"で分割した1番目の部分を取得します
         * @return pmid
         */
        val pmid get() = oemUserId?.split("|")?.takeIf { it.size == 3 }?.get(0)?:""

        /**
         * oemUserIdを"|"で分割した2番目の部分を取得します
         * @return tid
         */
        val tid get() = oemUserId?.split("|")?.takeIf { it.size == 3 }?.get(1)?:""

        /**
         * Posted to by stampTicketsDelay when the stamp log request returns a result.
         */
        val onLogout: MutableLiveData<Event<ApiResult>> = MutableLiveData()


        /**
         * OEMユーザーIDです。"|"区切りで保持されます。<br></br>
         */
        var oemUserId: String? = null
            set(value) {
                field = value
            }


        /**
         * URLに応じて決まるキャッシュ用のキーです。<br></br>
         */
        var defineKey = ""
            set(url) {
                // "myticket" is checked first, so a URL holding both "myticket" and "mypage" maps
                // to the ticket key; a URL matching none of the words gets "NoCachedKey".
                field = if (url.contains("myticket")) {
                    EMTG_TicketCachedUrlKey
                } else if (url.contains("menu") || url.contains("mypage")) {
                    EMTG_MenuCachedUrlKey
                } else {
                    "NoCachedKey"
                }
            }

        /**
         * Returns "" for a null or empty URL, which leaves urlScheme null in openWebView.
         */
        private fun generateUrlWithLangCode(url: String?, langCode: String, app_v: String): String {
            if (url.isNullOrEmpty()) return ""
            var check = "&"
            // "?" starts a new query and "&" extends an existing one.
            if (Uri.parse(url).query == null) check = "?"

            return "${url}${check}lang=$langCode&v=$app_v"
        }
    }
}
