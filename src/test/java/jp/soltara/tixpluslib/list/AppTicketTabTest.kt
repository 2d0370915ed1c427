/*
 * Drives the app's own main tab screen against the local server to check that its ticket tab hands
 * over to the library. The first test clicks the second bottom navigation item, then runs the main
 * looper until a LoginWebViewFragment has loaded a URL, which must be the server's list page. The
 * second opens the ticket tab through TicketHost and presses the list's past tab as soon as the
 * tab strip has been laid out. Both tests stop the server in finally, and the first also puts the
 * default uncaught exception handler back.
 */
package jp.soltara.tixpluslib.list

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.eltalin.R
import com.eltalin.activity.MainTabActivity
import com.eltalin.start.AppStart
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost
import jp.soltara.tixpluslib.smart.press
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own ticket tab (MyTicketFragment) opens the library: its login page while the login is incomplete, else the list. */
@RunWith(RobolectricTestRunner::class)
class AppTicketTabTest {
    @Test
    fun ticketTabOfTheMainTabsShowsTheLibrarysLoginPage() {
        // Saved before the activity starts, so finally can restore the handler that was in place.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        val server = TicketServer.start()
        try {
            AppStart.prepare(RuntimeEnvironment.getApplication(), server)
            val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
            tabs.findViewById<View>(R.id.bottom_navigation_view_item2).performClick()
            var url: String? = null
            TicketServer.idleUntil {
                // The URL is read inside the wait, so it stays null until the fragment is added
                // and its web view has loaded a page; if idleUntil gives up after ten seconds, url
                // is still null and the !! below fails.
                url = TicketTab.find<LoginWebViewFragment>(tabs)?.let { shadowOf(it.mWebView).lastLoadedUrl }
                url != null
            }
            assertTrue(url, url!!.startsWith("${server.baseUrl}/list?lang="))
        } finally {
            server.stop()
            // the home tab installs a process-wide handler that ends the process
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun theListOfTheTicketTabTakesATapOnItsPastTabRightAfterItShows() {
        val server = TicketServer.start()
        try {
            TicketHost.openTab(server)
            val tabs = { TicketHost.activity.findViewById<TabLayout>(jp.soltara.tixpluslib.R.id.tab_layout) }
            // isShown alone can hold before layout; a positive width means the strip has been
            // measured, so the press below has a real position to hit.
            assertTrue(TicketHost.waitFor { tabs()?.let { it.isShown && it.width > 0 } == true })
            // The strip's first child holds one view per tab, so child 1 is the past tab, and the
            // selected position must become 1.
            press((tabs().getChildAt(0) as ViewGroup).getChildAt(1), 0f to 0f)
            assertEquals(1, tabs().selectedTabPosition)
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
