package com.eltalin.mypage

import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.eltalin.R
import com.eltalin.activity.MainTabActivity
import com.eltalin.start.AppStart
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import jp.soltara.tixpluslib.ticket.web.MyPageWebViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The my-page tab against the local server, and the stamp logs that every app screen sends on resume. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MyPageTest.ScriptsKept::class])
class MyPageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = TicketServer.start()
        AppStart.prepare(app, server)
        // a member logged in through the library's login page
        prefs.edit().putString("emtg_oem_user_id", "PM0101|19900101|TG0101").commit()
    }

    @After
    fun tearDown() {
        server.stop()
        // the home tab installs a process-wide handler that ends the process
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** Main tabs, the user taps the my-page tab: the library's my page once check_enttime has answered. */
    private fun openMyPage(tabs: MainTabActivity, whileItLoads: () -> Unit = {}): MyPageWebViewFragment {
        tabs.findViewById<View>(R.id.bottom_navigation_view_item3).performClick()
        assertEquals(0.7f, tabs.window.attributes.screenBrightness)
        whileItLoads()
        var page: MyPageWebViewFragment? = null
        TicketServer.idleUntil {
            page = tabs.supportFragmentManager.findFragmentByTag("mypage") as MyPageWebViewFragment?
            page?.let { shadowOf(it.mWebView).lastLoadedUrl } != null
        }
        return page!!
    }

    @Test
    fun myPageTabLoadsThePageWithTheLoginHeadersOutsideTheEntryWindows() {
        // user 102: none of whose tickets is in its entry window now
        prefs.edit().putString("emtg_key_user_id", "102").putString("emtg_login_session_id", "session-102").commit()
        val started = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val tabs = started.get()
        // the user leaves the app and comes back while the page asks the server
        val web = shadowOf(openMyPage(tabs) {
            TicketServer.idleUntil { tabs.supportFragmentManager.findFragmentByTag("mypage")?.view != null }
            started.pause().resume()
        }.mWebView)
        assertEquals("true", prefs.getString("KEY_check_enttime", null))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(server.baseUrl + "/mypage?"))
        assertEquals("session-102", web.lastAdditionalHttpHeaders["loginsessionid"])
        assertEquals("eltalin", web.lastAdditionalHttpHeaders["projectcode"])

        // the home tab restores the brightness saved at start
        tabs.findViewById<View>(R.id.bottom_navigation_view_item0).performClick()
        assertEquals(app.getSharedPreferences("pref", 0).getFloat("def_screenBrightness", 0f), tabs.window.attributes.screenBrightness)
    }

    @Test
    fun outsideTheLivePageTheLocalMenuShowsTheUsersMenuFromTheMenuApiOfflineFromItsCacheAndALoginFormLogsOut() {
        // user 101 holds a ticket whose entry window holds now: the local menu, filled from the menu API
        val online = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        var page = openMyPage(online.get())
        assertEquals("false", prefs.getString("KEY_check_enttime", null))
        assertEquals("file:///android_asset/mypage_menu.html", shadowOf(page.mWebView).lastLoadedUrl)
        TicketServer.idleUntil { prefs.getString("emtg_key_menu_cache", null) != null }
        val shown = finishLoading(page).joinToString("\n").replace("\\/", "/").replace("\\\"", "\"") // the scripts' string literals read back
        assertTrue(shown, listOf("Sato Hanako", "PM0101", "Member ID<i class=\"menu__status\">TG0101", "href=\"${server.baseUrl}/home2\"").all { it in shown })
        online.pause().stop().destroy()

        // offline: the menu from the cache (no member QR without the key), the page finishing under the overlay
        TicketServer.online(false)
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        page = openMyPage(tabs)
        val web = shadowOf(page.mWebView)
        assertEquals("error-false", prefs.getString("KEY_check_enttime", null))
        assertEquals("file:///android_asset/mypage_menu.html", web.lastLoadedUrl)
        val overlay = tabs.findViewById<View>(R.id.web_view_indicator)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(finishLoading(page).last().contains("Winter hall dates announced"))
        assertEquals(View.GONE, overlay.visibility)

        // the page read back shows the login form: logged out
        web.lastEvaluatedJavascriptCallback.onReceiveValue("<html><body><form><input class=\"lgn-input\"></form></body></html>")
        assertNull(prefs.getString("emtg_login_session_id", null))
        assertNull(prefs.getString("emtg_key_menu_cache", null))
        assertNull(SoltaraHelper.oemUserId)
    }

    /** The local menu page finishes loading; returns the scripts run on it (the menu's rewrite from the cache). */
    private fun finishLoading(page: MyPageWebViewFragment): List<String> {
        val web = Shadow.extract<ScriptsKept>(page.mWebView)
        web.webViewClient.onPageStarted(page.mWebView, web.lastLoadedUrl, null)
        web.webViewClient.onPageFinished(page.mWebView, web.lastLoadedUrl)
        return web.scripts
    }

    /** Robolectric's web view keeping every script run on it, not only the last. */
    @Implements(WebView::class)
    class ScriptsKept : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts.add(script)
            super.evaluateJavascript(script, callback)
        }
    }

    @Test
    fun resumeSendsTheStoredStampLogsAndMarksThemSent() {
        TicketServer.online(false)
        TicketCommonRepository().changeConsumptionStatus(listOf(1002), 1, isConsumed = true, isManual = false)
        assertEquals(listOf(1002), unsent())
        TicketServer.online(true)

        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        assertEquals(emptyList<Int>(), unsent())
    }

    private fun unsent() = runBlocking(Dispatchers.IO) {
        Application.database.consumptionTicketDao().getSelectConsumptionTicketAll().map { it.ticket_id }
    }
}
