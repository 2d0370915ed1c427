package com.eltalin.mypage

import android.content.Context
import android.view.View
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

/** The my-page tab against the local server, and the stamp logs that every app screen sends on resume. */
@RunWith(RobolectricTestRunner::class)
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
    private fun openMyPage(tabs: MainTabActivity): MyPageWebViewFragment {
        tabs.findViewById<View>(R.id.bottom_navigation_view_item3).performClick()
        assertEquals(0.7f, tabs.window.attributes.screenBrightness)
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
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val web = shadowOf(openMyPage(tabs).mWebView)
        assertEquals("true", prefs.getString("KEY_check_enttime", null))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(server.baseUrl + "/mypage?"))
        assertEquals("session-102", web.lastAdditionalHttpHeaders["loginsessionid"])
        assertEquals("eltalin", web.lastAdditionalHttpHeaders["projectcode"])

        // the home tab restores the brightness saved at start
        tabs.findViewById<View>(R.id.bottom_navigation_view_item0).performClick()
        assertEquals(app.getSharedPreferences("pref", 0).getFloat("def_screenBrightness", 0f), tabs.window.attributes.screenBrightness)
    }

    @Test
    fun offlineShowsTheLocalMenuFromTheCacheAndALoginFormLogsOut() {
        prefs.edit().putString("emtg_key_menu_cache", MENU).commit()
        TicketServer.online(false)
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val page = openMyPage(tabs)
        val web = shadowOf(page.mWebView)
        assertEquals("error-false", prefs.getString("KEY_check_enttime", null))
        assertEquals("file:///android_asset/mypage_menu.html", web.lastLoadedUrl)

        // the page finishes loading: the menu is rewritten from the cache (no member QR without the key)
        val overlay = tabs.findViewById<View>(R.id.web_view_indicator)
        assertEquals(View.VISIBLE, overlay.visibility)
        web.webViewClient.onPageStarted(page.mWebView, web.lastLoadedUrl, null)
        web.webViewClient.onPageFinished(page.mWebView, web.lastLoadedUrl)
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("object_list")
                && web.lastEvaluatedJavascript.contains("Points:120"))

        // the page read back shows the login form: logged out
        web.lastEvaluatedJavascriptCallback.onReceiveValue("<html><body><form><input class=\"lgn-input\"></form></body></html>")
        assertNull(prefs.getString("emtg_login_session_id", null))
        assertNull(prefs.getString("emtg_key_menu_cache", null))
        assertNull(SoltaraHelper.oemUserId)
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

    companion object {
        private const val MENU = """{"metaContent":"My page","logo-url":"","mypage-sp-service":"","mypage-sp-cmn":"",
            "titleContent":"My page","user_info":{"status":"gold","user_name":"Hanako","emtgid":"PM0101","emtgpay_url":""},
            "area--panel":[],"blockCard-Key":[],"object_list":[{"object_list_name":"Menu"},{"label":"Points","data":"120","url":"https://example.com/points"}]}"""
    }
}
