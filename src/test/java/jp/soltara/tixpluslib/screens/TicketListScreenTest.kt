/*
 * Opens the ticket library as a logged-in user and checks that the ticket list screen appears. A
 * LocalServer serves stub data from a JSON file. Shared preferences are filled with a user id, a
 * session and two flags. SoltaraHelper.openWebView is then called with a ticketsdk list link
 * pointing at the server's base URL. After the main looper is drained, the test expects a
 * TicketListParentFragment and a tab layout with the future and past ticket tabs in that order.
 * The server is started before, and stopped after, each test.
 */
package jp.soltara.tixpluslib.screens

import android.content.Context
import android.graphics.Point
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import java.io.File
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A logged-in user opening the ticket library (as the app opens it) gets the ticket list screen with its two tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketListScreenTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // Port 0 is passed to LocalServer, and the test reads the address only through
        // server.baseUrl, never a fixed port.
        server = LocalServer.start(0, File("stubs/server/example-data.json"))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun ticketListOpensWithItsTwoTabs() {
        // commit() writes synchronously, so the login values are stored before the activity and
        // helper are created. All four values are stored as strings, including the flags.
        RuntimeEnvironment.getApplication().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
            .putString("emtg_key_user_id", "101")
            .putString("emtg_login_session_id", "session-101")
            .putString("smsFinish", "true")
            .putString("showTicketList", "true")
            .commit()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Gives the container a generated view id, so it can be referenced by id once it is the
        // content view.
        val container = ConstraintLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        SoltaraHelper(activity.supportFragmentManager, activity)
            .openWebView(container, null, "com.eltalin://host/ticketsdk/list", 1f, Point(0, 0), server.baseUrl, "ja", "1.0", "eltalin")

        // Runs work posted to the main looper, such as pending fragment transactions, before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is TicketListParentFragment })
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        // getTabAt returns null for a missing index; the count check above guarantees that indices
        // 0 and 1 exist.
        assertEquals(activity.getString(R.string.tab_future_tix), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.tab_past_tix), tabs.getTabAt(1)!!.text)
    }
}
