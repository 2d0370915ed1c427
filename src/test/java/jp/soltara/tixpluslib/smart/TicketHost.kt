package jp.soltara.tixpluslib.smart

import android.os.Looper
import android.content.Context
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import com.eltalin.activity.MainTabActivity
import com.eltalin.classesArtist.Utility
import com.eltalin.start.AppStart
import com.eltalin.util.PreferenceHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.fragment.app.FragmentManager
import jp.soltara.tixpluslib.ticket.repository.TicketListLoadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.data.TicketServer
import localserver.LocalServer
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.list.TicketListFragment
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's way to a ticket: its start on the ticket tab, then the ticket list. */
object TicketHost {
    lateinit var activity: MainTabActivity
    private var controller: ActivityController<MainTabActivity>? = null

    /** Runs the main looper with its clock moving (frames, delayed posts) until check() holds, at most 10 s. */
    fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return check()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * The app's start on the ticket tab (logged-in user 101, local server), then a tap on the order's cell in the
     * ticket list; returns the fragment that the list opens.
     */
    fun openFromList(server: LocalServer = TicketServer.start(), orderNo: String): Fragment {
        openTab(server)
        var cell: TicketListViewItem.TicketSubCell? = null
        var list: TicketListFragment? = null
        waitFor {
            list = all(activity.supportFragmentManager).filterIsInstance<TicketListFragment>().firstOrNull { it.position == 0 }
            cell = list?.let { ViewModelProvider(it)[TicketListViewModel::class.java].futureList.value }
                ?.filterIsInstance<TicketListViewItem.TicketSubCell>()?.firstOrNull { it.orderNo == orderNo }
            // the list's own reload from the server has ended
            cell != null && ViewModelProvider(list!!)[TicketListViewModel::class.java].progressFlg.value == false
        }
        ViewModelProvider(list!!)[TicketListViewModel::class.java].onSubCellClick(cell!!)
        idle()
        return all(activity.supportFragmentManager).last { it is TicketPageBaseFragment }
    }

    /** The app's start on the ticket tab (logged-in user 101, local server). */
    fun openTab(server: LocalServer) {
        val app = RuntimeEnvironment.getApplication()
        closeSheets()
        AppStart.prepare(app, server)
        Utility.saveNewInstall(app, false)
        PreferenceHelper.saveTutorialViewed(app, true)
        app.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
            .putString("smsFinish", "true").putString("showTicketList", "true").commit()
        // the list shows the stored tickets first: they are loaded from the server as the list's repository does
        runBlocking(Dispatchers.Default) { TicketListLoadRepository().refreshTicketList(TicketListViewModel.LoadType.FUTURE, false) }
        // the home tab installs a process-wide handler that ends the process: keep the test runner's
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        activity = controller!!.get()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.bottom_navigation_view_item2
    }

    /** Every fragment under the manager, parents before their children. */
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The user answers the dialog shown under this tag with its positive button (typing the passcode first, if given). */
    fun answer(tag: String, passcode: String? = null) {
        check(waitFor { all(activity.supportFragmentManager).any { it is Dialog && it.tag == tag && it.dialog != null } }) { "no dialog $tag" }
        val dialog = all(activity.supportFragmentManager).last { it is Dialog && it.tag == tag && it.dialog != null } as Dialog
        passcode?.let { dialog.dialog!!.findViewById<EditText>(R.id.passcode_edit_text).setText(it) }
        dialog.dialog!!.findViewById<View>(R.id.positive_button).performClick()
        idle()
    }

    /**
     * A sheet left open keeps later sheets (in this sandbox's later tests too) from showing; a list left alive takes
     * the list view model's static one-shot load events of later tests: the screen is ended too.
     */
    fun closeSheets() {
        runCatching { controller?.pause()?.stop()?.destroy() }
        controller = null
        BaseBottomSheet::class.java.getDeclaredField("isCreated").apply { isAccessible = true }.setBoolean(null, false)
        (Dialog::class.java.getDeclaredField("isCreated").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() // a dialog's tag too
    }

    inline fun <reified T : Fragment> shown(): T? = all(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull()

    /** The server's record of the ticket (read from the local server's state). */
    fun serverTicket(server: LocalServer, tkid: Int): JsonObject {
        val data = LocalServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        return data.getAsJsonArray("user_tickets").map { it.asJsonObject }.first { it.get("user_ticket_id").asInt == tkid }
    }
}
