/*
 * Checks how SoltaraHelper.openWebView routes ticket tab links, and how the login web view answers
 * its JavaScript bridge and its URL hooks, all hosted in a plain AppCompatActivity. start creates
 * the server and the activity before each test, and stop tears the activity down before stopping
 * the server. TicketTab, at the end, is the host shared with the list tests. Its open adds a
 * container when the activity has none, calls openWebView with the server address and a fixed
 * language, version and project, and idles the main looper so fragment transactions finish before
 * the returned fragment is looked up.
 */
package jp.soltara.tixpluslib.list

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.squareup.picasso.PicassoProvider
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Ticket tab entry and the login web view with its JS bridge, hosted as the app's ticket tab hosts the library. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketTabTest {
    private lateinit var server: LocalServer
    private lateinit var controller: ActivityController<AppCompatActivity>
    private val activity get() = controller.get()

    @Before
    fun start() {
        server = TicketServer.start()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
        server.stop()
    }

    private val prefs get() = activity.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

    @Test
    fun ticketTabShowsLoginUntilTheLoginIsCompleteThenTheListAndAContentsLinkItsWebView() {
        val login = TicketTab.open(activity, server, "com.eltalin:///ticketsdk/list")
        // While the login is incomplete, the list link lands on the login page, and the loaded URL
        // gains lang, v and sdk parameters.
        assertEquals("${server.baseUrl}/list?lang=ja&v=1.3.3&sdk=new-sdk", shadowOf(login.mWebView).lastLoadedUrl)
        // openWebView stores the host and version it was given, along with a main button colour.
        assertEquals(server.baseUrl, prefs.getString("emtg_KEY_SDK_HOST", null))
        assertEquals("1.3.3", prefs.getString("emtg_KEY_APP_VERSION", null))
        assertEquals("c2185b", prefs.getString("main_button_background", null))

        // Once both flags are set, the same link opens the list parent instead of the login page.
        prefs.edit().putString("smsFinish", "true").putString("showTicketList", "true").commit()
        TicketTab.open(activity, server, "com.eltalin:///ticketsdk/list")
        assertTrue(TicketTab.find<TicketListParentFragment>(activity) != null)

        // A contents link is placed in the contents base fragment, and its url parameter is passed
        // on to the server's contents page.
        val contents = TicketTab.open(activity, server, "com.eltalin:///ticketsdk/contents?url=news")
        assertEquals(R.id.contents_replace_base_fragment, contents.id)
        assertEquals("${server.baseUrl}/contents?url=news&lang=ja&v=1.3.3&sdk=new-sdk", shadowOf(contents.mWebView).lastLoadedUrl)
    }

    @Test
    fun loginWebViewAnswersTheBridgeAndFollowsItsUrlHooks() {
        // Clearing the preferences makes the first getAppKeys call fail, because no keys are
        // stored.
        prefs.edit().clear().commit()
        val events = mutableListOf<String>()
        // The plugin interface records each string that reaches it, so getEventName can be checked
        // below.
        SoltaraHelper.pluginInterface = object : SoltaraHelperInterface.PluginInterface {
            override fun onPluginResult(jsonString: String) { events.add(jsonString) }
        }
        val login = TicketTab.open(activity, server, "com.eltalin:///ticketsdk/login")
        val ua = prefs.getString("OverrideUserAgent", "")!!
        assertTrue(ua.endsWith("X-SMARTPHONE-UID:-; X-SMARTPHONE-AID:-; X-APP-VERSION:1.3.3;X-APP-ID:138;"))
        // The stored override user agent must be the one the web view actually uses.
        assertEquals(ua, login.mWebView.settings.userAgentString)

        // call posts a bridge message with callback id 7, idles so the reply is sent, and returns
        // the web view's last loaded URL, which is where the javascript: reply lands.
        fun call(action: String, vararg params: String): String {
            val args = params.joinToString(",") { "\"$it\"" }
            login.postJsMessage("""{"callbackId":7,"callable":{"service":"sdk","action":"$action","params":[$args]}}""")
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(login.mWebView).lastLoadedUrl
        }
        // Builds the javascript: URL expected for callback 7 with the given result flag and return
        // value.
        fun reply(result: Boolean, value: String) =
            """javascript:receiveResultFromCallbackHandlerPostMessage('7','{"result":$result,"return":"$value"}');"""

        assertEquals(reply(false, "Get App Keys failed"), call("getAppKeys"))
        // setAppKeys stores user, project, language, session and platform, but the next getAppKeys
        // returns only user, project, language and platform.
        assertEquals(reply(true, ""), call("setAppKeys", "101", "eltalin", "ja", "session-101", "android"))
        assertEquals(reply(true, "101,eltalin,ja,android"), call("getAppKeys"))
        assertEquals(reply(true, ""), call("setLoginSessionId", "session-101"))
        assertEquals(reply(true, ""), call("setOemUserId", "PM0101|TG0101|x"))
        assertEquals("PM0101|TG0101|x", prefs.getString("emtg_oem_user_id", null))
        assertEquals(reply(true, "-"), call("getAppUid"))
        assertEquals(reply(true, "-"), call("getAppAid"))
        assertEquals(reply(true, "ja"), call("getLanguageCode"))
        // With no phone number stored, getPhoneNumber answers false with an empty value.
        assertEquals(reply(false, ""), call("getPhoneNumber"))
        prefs.edit().putString("emtg_device_token", "token-1").commit()
        assertEquals(reply(true, "token-1"), call("getDeviceToken"))
        // getEventName passes its argument unchanged to the plugin interface.
        assertEquals(reply(true, ""), call("getEventName", "plugin://tab/hide?animate=no"))
        assertEquals(listOf("plugin://tab/hide?animate=no"), events)

        val client = shadowOf(login.mWebView).webViewClient
        // load calls the client as a navigation would; true means the client handled the link
        // instead of the web view.
        fun load(url: String) = client.shouldOverrideUrlLoading(login.mWebView, TicketTab.request(url))
        // A URL marked with _nb_=1 is handed to an outside ACTION_VIEW activity rather than loaded
        // in place.
        assertTrue(load("${server.baseUrl}/help?_nb_=1"))
        val browser: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${server.baseUrl}/help?_nb_=1", browser.dataString)

        // After an HTTP error, the page becoming visible makes the client load the bundled error
        // page in its place.
        client.onReceivedHttpError(login.mWebView, TicketTab.request("${server.baseUrl}/missing"), null)
        client.onPageCommitVisible(login.mWebView, "${server.baseUrl}/missing")
        assertEquals("file:///android_asset/error.html", shadowOf(login.mWebView).lastLoadedUrl)
        client.onPageCommitVisible(login.mWebView, "file:///android_asset/error.html")
        // The sdk_hook_url host is replaced with the server host while the path is kept.
        assertTrue(load("https://sdk_hook_url/list"))
        assertEquals("${server.baseUrl}/list", shadowOf(login.mWebView).lastLoadedUrl)
        // Once the list page has loaded, its becoming visible leaves it in place: the earlier
        // error no longer triggers the error page.
        client.onPageCommitVisible(login.mWebView, "${server.baseUrl}/list")
        assertEquals("${server.baseUrl}/list", shadowOf(login.mWebView).lastLoadedUrl)

        // The logout_setting page clears the stored user id.
        load("${server.baseUrl}/web/logout_setting")
        assertNull(prefs.getString("emtg_key_user_id", null))
        call("setAppKeys", "101", "eltalin", "ja", "session-101", "android")
        // After the keys are set again, the myticket hook opens the list parent.
        assertTrue(load("tixsdkschme://myticket"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TicketTab.find<TicketListParentFragment>(activity) != null)
    }

}

/** Opens the library in a container of the activity as the app's ticket tab does (SoltaraHelper.openWebView). */
object TicketTab {
    fun open(activity: AppCompatActivity, server: LocalServer, uri: String): LoginWebViewFragment {
        Robolectric.setupContentProvider(PicassoProvider::class.java) // as Android creates the manifest's providers
        // Reusing the container keeps every later open in the same view; only the first open sets
        // it as the content view.
        var container = activity.findViewById<LinearLayout>(CONTAINER)
        if (container == null) {
            container = LinearLayout(activity).apply { id = CONTAINER }
            activity.setContentView(container)
        }
        SoltaraHelper(activity.supportFragmentManager, activity)
            .openWebView(container, null, uri, 1.0f, Point(0, 0), server.baseUrl, "ja", "1.3.3", "eltalin")
        shadowOf(Looper.getMainLooper()).idle()
        // A new, unattached LoginWebViewFragment comes back when none is added, so callers that
        // only open the list can ignore the result.
        return find<LoginWebViewFragment>(activity) ?: LoginWebViewFragment()
    }

    /**
     * Skips fragments that are listed but not added, returning the first added one of the type, or
     * null.
     */
    inline fun <reified T : Fragment> find(activity: AppCompatActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded }

    /**
     * A main-frame GET request with a gesture and no headers, which is enough for
     * shouldOverrideUrlLoading.
     */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    /** Lets a web view's client handle a link as the WebView would. */
    fun follow(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))

    private const val CONTAINER = 0x7f7f0001
}
