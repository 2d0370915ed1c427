package jp.soltara.tixpluslib.screens

import android.content.Context
import android.graphics.Point
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import java.io.File
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ticket list screen opens in an activity with its two tabs, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketListScreenTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer.start(0, File("stubs/server/example-data.json"))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun ticketListOpensWithItsTwoTabs() {
        val app = RuntimeEnvironment.getApplication()
        jp.soltara.tixpluslib.Application().init(app)
        app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
            .putString("emtg_KEY_SDK_HOST", server.baseUrl)
            .putString("emtg_project_code", "eltalin")
            .putString("emtg_key_user_id", "101")
            .putString("emtg_login_session_id", "session-101")
            .putString("emtg_key_lang_code", "ja")
            .commit()
        // the host screen hands the ticket library its area, as SoltaraHelper.openWebView does
        BaseFragment.range = Point(0, 0)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = ConstraintLayout(activity).apply { id = R.id.ticket_replace_base_fragment }
        activity.setContentView(container)
        activity.supportFragmentManager.beginTransaction()
            .replace(container.id, TicketListParentFragment().apply { arguments = bundleOf("scheme" to "", "ticketTab" to true) })
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.tab_future_tix), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.tab_past_tix), tabs.getTabAt(1)!!.text)
    }
}
