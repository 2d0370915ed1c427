/*
 * Runs the ticket list's jobs against the local server, each test opening the ticket tab for a
 * stored user in a bare AppCompatActivity. open starts the server with that user's login, sets the
 * two preference flags that let the list show instead of the login page, and hosts the tab through
 * TicketTab.open. The helpers reach the list parent, its pages by position, their view models and
 * adapter cells, the database through raw SQL, and any sheet or dialog by type. Loads and view
 * updates arrive asynchronously, so tests wait with waitFor, which advances the main looper's
 * clock. stop destroys the activity before stopping the server.
 */
package jp.soltara.tixpluslib.list

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.list.TicketListFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.web.InputKanaNameWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** The ticket list's jobs, from the ticket tab (SoltaraHelper.openWebView) against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketListTest {
    private lateinit var server: LocalServer
    private lateinit var controller: ActivityController<AppCompatActivity>
    /**
     * Read through the controller every time; it is assigned only in open, so reading it earlier
     * throws for an uninitialized lateinit.
     */
    private val activity get() = controller.get()

    /** Opens the ticket tab for a logged-in user. */
    private fun open(user: String, uri: String = "com.eltalin:///ticketsdk/list") {
        server = TicketServer.start(user, "session-$user")
        // Without both flags the same link shows the login page rather than the list, as
        // TicketTabTest's first test checks.
        prefs.edit().putString("smsFinish", "true").putString("showTicketList", "true").commit()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        TicketTab.open(activity, server, uri)
    }

    @After
    fun stop() {
        controller.pause().stop().destroy() // its list pages share the view model's static status events
        server.stop()
    }

    /**
     * This is the same preference file that TicketServer.start writes the login into, so edits
     * here change the stored session.
     */
    private val prefs get() = Application.appContext.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
    private val parent get() = TicketTab.find<TicketListParentFragment>(activity)!!
    /**
     * first throws while the page for that position has not been created yet; inside waitFor that
     * exception counts as false and the wait goes on.
     */
    private fun page(position: Int) = parent.childFragmentManager.fragments.filterIsInstance<TicketListFragment>().first { it.position == position }
    /**
     * Scoped to the page, so this returns the page's existing view model rather than creating a
     * separate one.
     */
    private fun viewModel(position: Int = 0) = ViewModelProvider(page(position)).get(TicketListViewModel::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun cells(position: Int = 0): List<TicketListViewItem> {
        val recycler = page(position).requireView().findViewById<RecyclerView>(R.id.ticket_list_recycler_view)
        // currentList is the list the adapter has already applied, so it lags behind a submitted
        // list until the diff has been delivered on the main looper.
        return (recycler.adapter as ListAdapter<TicketListViewItem, *>).currentList
    }
    /**
     * Only sub cells carry order numbers; tour header cells are dropped.
     */
    private fun orders(position: Int = 0) = cells(position).filterIsInstance<TicketListViewItem.TicketSubCell>().map { it.orderNo }
    /** Runs the main looper, its clock included (layout passes, delayed posts), until check() holds, at most 20 s. */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // runCatching turns exceptions from pages or views that do not exist yet into false, while
        // the final assertTrue calls check without that guard, so a timeout fails either with the
        // real exception or with false.
        while (!runCatching(check).getOrDefault(false) && System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock, so delayed posts run as well as due ones; the
            // sleep gives background network and database threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(check())
    }
    /**
     * Writes bypass the DAOs, changing rows under the list so that a later load has to bring them
     * back.
     */
    private fun sql(statement: String) = Application.database.openHelper.writableDatabase.execSQL(statement)
    /**
     * A count(*) query always returns exactly one row, so the first column of the first row is the
     * count.
     */
    private fun count(query: String) = Application.database.openHelper.readableDatabase.query(query).use { it.moveToFirst(); it.getInt(0) }
    private fun seat(id: Int) = runBlocking(Dispatchers.IO) { Application.database.userTicketSeatsDao().getSelectAllUserTicketSeat(id) }
    /**
     * Sheets can be shown either from the activity's manager or from the list parent's child
     * manager, so both are searched; the cast makes the first lookup nullable so the elvis
     * fallback can apply.
     */
    private inline fun <reified T> sheet(): T? = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull() as T?
        ?: parent.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun firstLoadWithNoTicketInItsEntryWindowShowsTheWholeListByTourAndReloadsOnPull() {
        open("101") // nothing stored yet: no ticket of today is asked about, at any hour
        waitFor { "O-1001" in orders() }
        // The tour header carries the artist and tour title, while each sub cell carries venue,
        // seat and start date for its order.
        val tour = cells().filterIsInstance<TicketListViewItem.TicketCell>().first { it.tourTitle == "Eltalin Live Tour" }
        assertEquals("Eltalin", tour.artist)
        val plain = cells().filterIsInstance<TicketListViewItem.TicketSubCell>().first { it.orderNo == "O-1001" }
        assertEquals("Plain night", plain.venue)
        assertEquals("A-12", plain.seatName)
        assertTrue(plain.startDate.day.isNotEmpty())
        val smart = cells().filterIsInstance<TicketListViewItem.TicketSubCell>().first { it.orderNo == "O-1003" }
        // O-1003 shows stamp type 5 and a count of 2, the same count getIsEnableTicketCount
        // returns in TicketListLoadTest.
        assertEquals(5, smart.stampType)
        assertEquals("2", smart.count)
        // Selecting the second tab creates the page at position 1, which runs its own load; only
        // O-1007 belongs on it.
        parent.view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).let { it.selectTab(it.getTabAt(1)) }
        waitFor { orders(1) == listOf("O-1007") }

        // pull to refresh reloads the shown tab from the server
        parent.view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).let { it.selectTab(it.getTabAt(0)) }
        // The row is still served by the server, so its count returning to 1 proves the refresh
        // downloaded the list again.
        sql("DELETE FROM user_tickets WHERE user_ticket_id = 1001")
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // onRefresh is called directly, as a pull gesture would; the layout itself is read from a
        // field on TicketListParentFragment's class.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(TicketListParentFragment.mSwipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The count is checked together with progressFlg turning false, so the wait only ends
        // after the page's load is over.
        waitFor { count("SELECT count(*) FROM user_tickets WHERE user_ticket_id = 1001") == 1 && viewModel().progressFlg.value == false }
    }

    @Test
    fun firstLoadInsideATicketsEntryWindowFetchesOnlyTodaysSeatsFromSixOn() {
        open("101")
        // Waiting for progressFlg to turn false lets the opening load finish, so it cannot put the
        // rows deleted below back in.
        waitFor { "O-1403" in orders() && viewModel().progressFlg.value == false }
        // 1403's concert is under way: the next first load asks about it, and its entry window holds now
        sql("DELETE FROM user_ticket_seats WHERE user_ticket_id = 1403")
        sql("DELETE FROM user_tickets WHERE user_ticket_id = 1001")
        // The expectation depends on the local hour, so it is computed rather than fixed: before
        // 06:00 the whole list is loaded again and 1001 comes back (count 1), from 06:00 on it
        // stays deleted (count 0).
        val locked = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6 // the data lock holds from 06:00 local time on
        // This fragment result on the activity's manager starts the list's first load without
        // reopening the tab.
        activity.supportFragmentManager.setFragmentResult(activity.getString(R.string.fragment_result_request_list_first_load), Bundle())
        waitFor { seat(1403) != null && viewModel().progressFlg.value == false }
        // under the lock only today's missing seats are fetched; before 06:00 the whole list is loaded again
        assertEquals(if (locked) 0 else 1, count("SELECT count(*) FROM user_tickets WHERE user_ticket_id = 1001"))
    }

    @Test
    fun distributionAndShareLinksReceiveTicketsAndTheReceiveSheetReloads() {
        // The s parameter carries a distribution link and the later ss parameter a share link, and
        // each open must end with its order shown in the list.
        open("102", "com.eltalin:///ticketsdk/list?s=DIST1009")
        waitFor { "O-1008" in orders() }
        TicketTab.open(activity, server, "com.eltalin:///ticketsdk/list?ss=SHARE1010")
        waitFor { "O-1010" in orders() }

        // Deletes one ticket row so the reload triggered by the receive sheet has something to
        // bring back.
        sql("DELETE FROM user_tickets WHERE user_ticket_id = 1009")
        waitFor { sheet<InputKanaNameWebViewBottomSheet>() != null } // user 102 has no kana name; one sheet at a time
        sheet<InputKanaNameWebViewBottomSheet>()!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // The receive button opens the receive sheet, whose URL carries the user id, session and
        // language.
        parent.view!!.findViewById<View>(R.id.receive_ticket_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val receive = sheet<ReceiveTicketWebViewBottomSheet>()!!
        assertEquals("${server.baseUrl}/web/recieve.recieve_top/eltalin?user_id=102&uuid=session-102&lang_code=ja",
            receive.requireArguments().getString("url"))
        // follow returns true when the sheet's client handles the link itself; this scheme asks
        // the list to load again.
        assertTrue(TicketTab.follow(receive.requireView().findViewById(R.id.bottom_sheet_web_view), "tixsdkschme://ticketListLoad"))
        waitFor { "O-1008" in orders() }
    }

    @Test
    fun firstLoadAsksForTheKanaNameAndOffersUnopenedTickets() {
        open("102")
        // User 102's first load brings up both: the kana sheet, because no kana name is stored,
        // and the dialog offering unopened tickets.
        waitFor { sheet<InputKanaNameWebViewBottomSheet>() != null && sheet<Dialog>() != null }
        val kana = sheet<InputKanaNameWebViewBottomSheet>()!!
        assertEquals("${server.baseUrl}${activity.getString(R.string.register_kana_name)}eltalin?user_id=102&uuid=session-102&lang_code=ja",
            kana.requireArguments().getString("url"))
        // The view model keeps the ids of the unopened tickets the dialog offers; for user 102
        // that is only 2002.
        assertEquals(listOf("2002"), viewModel().mUnopenedTkids)

        // the kana sheet's update result reloads the list
        sql("DELETE FROM user_tickets WHERE user_ticket_id = 2001")
        // This address is the kana page reporting that the name was updated; the list reloads,
        // which restores O-2001.
        assertTrue(TicketTab.follow(kana.requireView().findViewById(R.id.bottom_sheet_web_view), "emtgticketapp://profile/name_kana/update/"))
        waitFor { "O-2001" in orders() }

        // OK on the dialog opens the tickets on the server; this one needs the user's agreement first
        sheet<Dialog>()!!.dialog!!.findViewById<View>(R.id.positive_button).performClick()
        waitFor { sheet<ReceiveTicketWebViewBottomSheet>() != null }
        val agree = sheet<ReceiveTicketWebViewBottomSheet>()!!.requireArguments().getString("url")!!
        // The agreement URL is followed by the user id parameter.
        assertTrue(agree.endsWith(activity.getString(R.string.open_agree_url) + "&user_id=102"))
        sheet<ReceiveTicketWebViewBottomSheet>()!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // a ticket the user does not hold is refused: the reject sheet
        viewModel().mUnopenedTkids = listOf("1001")
        viewModel().openTickets()
        waitFor { sheet<ReceiveTicketWebViewBottomSheet>() != null }
        val reject = sheet<ReceiveTicketWebViewBottomSheet>()!!.requireArguments().getString("url")!!
        assertTrue(reject.endsWith(activity.getString(R.string.open_reject_url) + "&user_id=102"))
    }

    @Test
    fun tappingOpensTheSmartTicketTheTicketPageAndTheCollection() {
        open("101")
        waitFor { "O-1003" in orders() }
        val sub = cells().filterIsInstance<TicketListViewItem.TicketSubCell>()
        // O-1003's cell leads to the smart ticket screen and O-1001's to the ticket page; each is
        // identified by its orderNo argument and popped before the next tap.
        viewModel().onSubCellClick(sub.first { it.orderNo == "O-1003" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("O-1003", TicketTab.find<SmartTicketFragment>(activity)!!.requireArguments().getString("orderNo"))
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()

        viewModel().onSubCellClick(sub.first { it.orderNo == "O-1001" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("O-1001", TicketTab.find<TicketPageFragment>(activity)!!.requireArguments().getString("orderNo"))
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()

        // Both the view's tag and the cell carry 1 here, and the collection sheet's URL must end
        // with 1.
        viewModel().onNewCollectionClick(View(activity).apply { tag = "1" }, TicketListViewItem.NewCollectionCell(1, 1))
        shadowOf(Looper.getMainLooper()).idle()
        val url = sheet<WebViewBottomSheet>()!!.requireArguments().getString("url")
        assertEquals("${server.baseUrl}${activity.getString(R.string.memocolle_url)}eltalin${activity.getString(R.string.memocolle_query2)}1", url)
    }

    @Test
    fun loginCheckAfterAPauseLogsOutAnExpiredSession() {
        open("101")
        waitFor { "O-1001" in orders() }
        // Replaces the session with one the server does not accept; pausing and resuming makes the
        // page run its login check again.
        prefs.edit().putString("emtg_login_session_id", "expired").commit()
        controller.pause().resume()
        waitFor { sheet<Dialog>() != null }
        // The positive button on the session dialog logs the user out.
        sheet<Dialog>()!!.dialog!!.findViewById<View>(R.id.positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Logging out clears the stored user id and the users table, and the tab falls back to the
        // login fragment loading the logout URL.
        assertNull(prefs.getString("emtg_key_user_id", null))
        assertEquals(0, count("SELECT count(*) FROM users"))
        val login = TicketTab.find<LoginWebViewFragment>(activity)
        assertNotNull(login)
        assertEquals("${server.baseUrl}${activity.getString(R.string.logout_url)}eltalin", shadowOf(login!!.mWebView).lastLoadedUrl)
    }
}
