/*
 * Covers the ticket page's jobs against the local server, each page opened through
 * TicketHost.openFromList as a tap on the order's list cell. start only starts the server; stop
 * closes the screen, its sheets and its dialogs through TicketHost.closeSheets and then stops the
 * server. Helpers find a shown dialog by tag and read its message, reach the pager's item views,
 * press footer buttons by their label, count database rows and catch started intents. A send
 * sheet's web page is driven either through its URL hook or by posting a message to its JavaScript
 * bridge. Waiting goes through TicketHost.waitFor and TicketHost.idle.
 */
package jp.soltara.tixpluslib.pages

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.smart.press
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.QRShareActivity
import jp.soltara.tixpluslib.ticket.ShareDialogFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.web.DistributionWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.TradeWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import localserver.LocalServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs of the ticket pages, each from the app's ticket tab and a tap on the order's cell, against the local server. */
@RunWith(RobolectricTestRunner::class)
class TicketPagesTest {
    private lateinit var server: LocalServer
    private val activity get() = TicketHost.activity

    @Before
    fun start() { server = TicketServer.start() }

    @After
    fun stop() {
        TicketHost.closeSheets() // the screen, its sheets and the dialog tags left open for later tests
        server.stop()
    }

    private fun open(orderNo: String): TicketPageFragment {
        val page = TicketHost.openFromList(server, orderNo) as TicketPageFragment
        // openFromList can return before the page has built its view; waiting for it keeps
        // requireView from throwing in the callers.
        assertTrue(TicketHost.waitFor { page.view != null })
        return page
    }

    /**
     * Only showing dialogs with the tag count, and lastOrNull takes the newest one when several
     * have been added.
     */
    private fun dialog(tag: String) = TicketHost.all(activity.supportFragmentManager).lastOrNull { it is Dialog && it.tag == tag && it.dialog?.isShowing == true } as Dialog?
    private fun message(tag: String): String {
        // Fails with the tag in the message when the dialog never shows.
        assertTrue("no dialog $tag", TicketHost.waitFor { dialog(tag) != null })
        return dialog(tag)!!.dialog!!.findViewById<TextView>(R.id.dialog_message_text).text.toString()
    }
    private fun decline(tag: String) {
        message(tag)
        // Declines through the negative button, then idles so the dismissal and whatever follows
        // it can run.
        dialog(tag)!!.dialog!!.findViewById<View>(R.id.negative_button).performClick()
        TicketHost.idle()
    }
    private fun count(sql: String) = Application.database.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }
    private fun pageView(page: TicketPageFragment, position: Int): View {
        // The pager's first child is the RecyclerView that holds its pages, and an item view
        // exists only once that position is bound.
        TicketHost.waitFor { (page.mViewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) != null }
        return (page.mViewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun footer(page: TicketPageFragment, text: Int) =
        TicketHost.waitFor { footerButton(page, text)?.isShown == true }.also { footerButton(page, text)!!.performClick(); TicketHost.idle() }
    private fun footerButton(page: TicketPageFragment, text: Int) =
        page.requireView().findViewById<View>(R.id.ticket_footer_button_area).let { area ->
            val found = ArrayList<View>()
            // findViewsWithText matches views whose text contains the label, ignoring case, and
            // firstOrNull takes the first one found.
            area.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull()
        }
    /** A page of the web service (no user id stored by a login here). */
    private fun web(url: Int) = activity.getString(url, activity.getString(R.string.soltara_web_domain_prod))
    private fun isOpen(page: TicketPageFragment) = TicketHost.all(activity.supportFragmentManager).contains(page)
    /**
     * peekNextStartedActivity waits without consuming the intent; nextStartedActivity then removes
     * it, so each started intent is read only once.
     */
    private fun started(): Intent? { TicketHost.waitFor { shadowOf(activity).peekNextStartedActivity() != null }; return shadowOf(activity).nextStartedActivity }

    /** The web page of a send sheet: it goes to a hook address, or posts a message to the app's JS bridge. */
    private fun pageGoesTo(sheet: WebViewBottomSheet, url: String) {
        val web = sheet.requireView().findViewById<android.webkit.WebView>(R.id.bottom_sheet_web_view)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client's return value is ignored; only the sheet's reaction to the hook matters.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        TicketHost.idle()
    }
    private fun pagePosts(sheet: WebViewBottomSheet, action: String, params: String) {
        val web = sheet.requireView().findViewById<android.webkit.WebView>(R.id.bottom_sheet_web_view)
        (shadowOf(web).getJavascriptInterface("androidCallbackHandler") as WebViewBottomSheet)
            .postJsMessage("""{"callbackId":1,"callable":{"service":"ticket","action":"$action","params":[$params]}}""")
        TicketHost.idle()
    }

    @Test
    fun pagesShowEachTicketOfTheOrderSwipeAndBackReturnsToTheList() {
        val page = open("O-1008")
        val count = { page.requireView().findViewById<TextView>(R.id.tickets_count).text.toString() }
        // Order O-1008 holds two tickets, so the counter shows 1 / 2, and 2 / 2 after the pager
        // moves.
        assertEquals("1 / 2", count())
        page.mViewPager.currentItem = 1
        assertTrue(TicketHost.waitFor { count() == "2 / 2" })
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(TicketHost.waitFor { !isOpen(page) })
    }

    @Test
    fun aStampTicketInItsTermShowsTheWarningOnceThenTheStampCheckSheet() {
        open("O-1002")
        // The warning shows the server's text; answering it opens the stamp check sheet.
        assertEquals("Show this screen at the gate.", message("warningMessage"))
        TicketHost.answer("warningMessage")
        assertTrue(TicketHost.waitFor { shown<StampCheckFragment>() != null })
    }

    @Test
    fun leavingThePageWithinASecondOfTheWarningOpensNoSheetLater() {
        val page = open("O-1002")
        TicketHost.answer("warningMessage")
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(TicketHost.waitFor { !isOpen(page) })
        // Advancing the clock two seconds after leaving the page lets any delayed open run, and no
        // sheet may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shown<StampCheckFragment>())
    }

    @Test
    fun manualConsumeChecksThePasscodeStampsTheTicketAndOfflineQueuesTheCancel() {
        val page = open("O-1002")
        decline("warningMessage") // no stamp sheet
        // the page says how to show the entry screen again
        for (id in listOf(R.id.enter_redisplay_message1, R.id.enter_redisplay_message2, R.id.enter_redisplay_button)) {
            assertTrue(TicketHost.waitFor { pageView(page, 0).findViewById<TextView>(id).let { it.isShown && it.text.isNotBlank() } })
        }
        // A non-null stamped_mst_id marks the ticket as stamped locally; serverTicket reads the
        // same field from the server's data.
        val stamped = "SELECT count(*) FROM user_tickets WHERE user_ticket_id = 1002 AND stamped_mst_id IS NOT NULL"
        page.requireView().findViewById<View>(R.id.consume_button).performClick()
        // A wrong passcode brings up the mismatch dialog and leaves the ticket unstamped.
        TicketHost.answer("consumed", "0000")
        assertEquals(activity.getString(R.string.dialog_message_passcode_mismatch), message("passCodeError"))
        TicketHost.answer("passCodeError")
        assertEquals(0, count(stamped))
        page.requireView().findViewById<View>(R.id.consume_button).performClick()
        // The right passcode stamps the ticket locally first and then on the server.
        TicketHost.answer("consumed", "1234")
        assertTrue(TicketHost.waitFor { count(stamped) == 1 })
        assertTrue(TicketHost.waitFor { !TicketHost.serverTicket(server, 1002).get("stamped_mst_id").isJsonNull })

        // While offline, the cancel is queued in consumption_ticket, but the local stamp is
        // cleared at once.
        TicketServer.online(false)
        page.requireView().findViewById<View>(R.id.consume_button).performClick() // a stamped ticket's consume cancels
        TicketHost.answer("cancelConsumed", "1234")
        assertTrue(TicketHost.waitFor { count("SELECT count(*) FROM consumption_ticket") == 1 })
        assertEquals(0, count(stamped))
        // back online, the list's pull to refresh sends the queued cancel
        TicketServer.online(true)
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        TicketHost.idle()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(TicketListParentFragment.mSwipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(TicketHost.waitFor { TicketHost.serverTicket(server, 1002).get("stamped_mst_id").isJsonNull })
    }

    @Test
    fun cancellingADistributionAsksCallsTheServerAndReturnsToTheList() {
        val page = open("O-1008")
        page.mViewPager.currentItem = 1
        // The second ticket's blur button offers to cancel its distribution, and both dialogs are
        // tagged by their button text.
        pageView(page, 1).findViewById<View>(R.id.blur_button).performClick()
        val ask = activity.getString(R.string.blur_button_distribution_cancel)
        assertEquals(activity.getString(R.string.dialog_message_distribution_cancel), message(ask))
        TicketHost.answer(ask)
        val done = activity.getString(R.string.blur_distribution_canceled)
        assertEquals(activity.getString(R.string.dialog_message_distribution_canceled), message(done))
        // Checked while the done dialog shows: by then the server already holds blur status 0 for
        // ticket 1009.
        assertEquals(0, TicketHost.serverTicket(server, 1009).get("blur_status").asInt)
        TicketHost.answer(done)
        assertTrue(TicketHost.waitFor { !isOpen(page) })
    }

    @Test
    fun aMirrorTicketContactsTheCompanionAndTheMirrorPasscodeClearsItsBlur() {
        val page = open("O-1012")
        // For this mirror ticket the blur button opens the share dialog, which is dismissed before
        // the passcode steps.
        pageView(page, 0).findViewById<View>(R.id.blur_button).performClick()
        assertTrue(TicketHost.waitFor { shown<ShareDialogFragment>() != null })
        shown<ShareDialogFragment>()!!.dismiss()
        TicketHost.idle()

        val blurred = "SELECT blur_status FROM user_tickets WHERE user_ticket_id = 1012"
        pageView(page, 0).findViewById<View>(R.id.mirror_button).performClick()
        // A wrong mirror passcode leaves blur_status at 3; the right one clears it to 0 locally
        // and on the server.
        TicketHost.answer("mirror", "0000")
        TicketHost.answer("passCodeError")
        assertEquals(3, count(blurred))
        pageView(page, 0).findViewById<View>(R.id.mirror_button).performClick()
        TicketHost.answer("mirror", "5678")
        assertTrue(TicketHost.waitFor { count(blurred) == 0 })
        assertEquals(0, TicketHost.serverTicket(server, 1012).get("blur_status").asInt)
    }

    @Test
    fun sendingByQrStoresTheSentTicketAndATradeSheetReloadsTheList() {
        val page = open("O-1008")
        assertTrue(TicketHost.waitFor { footerButton(page, R.string.tix_text_send)?.isShown == true })
        // The button is pressed only once it is shown, since the press goes through the window.
        press(footerButton(page, R.string.tix_text_send)!!, 0f to 0f) // a tap at its centre, through the window
        val send = shown<DistributionWebViewBottomSheet>()!!
        val url = send.requireArguments().getString(WebViewBottomSheet.ARG_URL)!!
        // The send sheet's URL carries user and session at the start and the order number at the
        // end, with other parameters between.
        assertTrue(url, url.startsWith("${server.baseUrl}/web/distribution/eltalin?user_id=101&uuid=session-101&") && url.endsWith("&order_no=O-1008"))
        // the page sends ticket 1008 by QR: its hook address, then its report of the sent tickets
        pageGoesTo(send, "emtgticketapp://distribute/send_qr/QR-SESSION-1")
        // The report stores blur status 1 for 1008 and starts QRShareActivity, with the hook's
        // path, leading slash included, as the session id.
        pagePosts(send, "distributed", """{"user_tickets":[{"user_ticket_id":1008,"distribution_expired_at":"2027-01-10 23:59:00"}]}""")
        val qr = started()!!
        assertEquals(QRShareActivity::class.java.name, qr.component!!.className)
        assertEquals("/QR-SESSION-1", qr.getStringExtra("qr_session_id"))
        // Building the QR activity from that intent must leave an image in its view.
        assertNotNull(Robolectric.buildActivity(QRShareActivity::class.java, qr).setup().get().mImageView.drawable)
        assertEquals(1, count("SELECT blur_status FROM user_tickets WHERE user_ticket_id = 1008"))
        // Sending by QR keeps the ticket page open, unlike the trade page's reload below.
        assertTrue(isOpen(page))
        TicketHost.closeSheets()

        // a trade page that asks for the list's reload closes the ticket page
        val trade = open("O-1011")
        footer(trade, R.string.tix_text_trade)
        val sheet = shown<TradeWebViewBottomSheet>()!!
        assertTrue(sheet.requireArguments().getString(WebViewBottomSheet.ARG_URL)!!.startsWith("${server.baseUrl}/web/trade/eltalin?"))
        // A requestListLoad message from the trade page closes the ticket page.
        pagePosts(sheet, "requestListLoad", """{"reason":"traded"}""")
        assertTrue(TicketHost.waitFor { !isOpen(trade) })
    }

    @Test
    fun aReceivedTicketIsReturnedToItsSender() {
        val page = open("O-1301")
        footer(page, R.string.tix_text_return)
        // The return button asks first; once accepted, the server gives ticket 1301 back to user
        // 102, and closing the success dialog returns to the list.
        assertEquals(activity.getString(R.string.dialog_message_return_distribution), message("returnButtonClick"))
        TicketHost.answer("returnButtonClick")
        assertEquals(activity.getString(R.string.dialog_message_returned_ticket), message("returnDistributionSuccess"))
        assertEquals(102, TicketHost.serverTicket(server, 1301).get("right_user_id").asInt)
        TicketHost.answer("returnDistributionSuccess")
        assertTrue(TicketHost.waitFor { !isOpen(page) })
        // the list is loaded again: the returned ticket is gone
        assertTrue(TicketHost.waitFor { count("SELECT count(*) FROM user_tickets WHERE user_ticket_id = 1301") == 0 })
    }

    @Test
    fun privilegeDetailsMapAndTheRegistrationDialogsOpenTheirSheetOrTheBrowser() {
        var page = open("O-1301")
        // While offline, the privilege button opens no sheet; back online, it opens the collection
        // page for the ticket's concert.
        TicketServer.online(false)
        footer(page, R.string.tix_text_privilege)
        assertNull(shown<WebViewBottomSheet>())
        TicketServer.online(true)
        footer(page, R.string.tix_text_privilege)
        assertEquals("${server.baseUrl}/web/memocolle/eltalin?concert_id=20&user_id=101&type=aws",
            shown<WebViewBottomSheet>()!!.requireArguments().getString(WebViewBottomSheet.ARG_URL))
        shown<WebViewBottomSheet>()!!.dismiss()
        TicketHost.idle()

        // press sends a touch through the window, so the button must be on screen; the detail
        // sheet receives HTML in its url argument instead of an address.
        press(page.requireView().findViewById(R.id.detail_button), 0f to 0f) // on screen: the tap reaches it
        assertEquals("<p>Ticket received from a friend.</p>", shown<WebViewBottomSheet>()!!.requireArguments().getString(WebViewBottomSheet.ARG_URL))
        shown<WebViewBottomSheet>()!!.dismiss()
        TicketHost.idle()
        // Tapping the venue starts an outside activity with the venue's map URL.
        pageView(page, 0).findViewById<View>(R.id.venue).performClick()
        assertEquals("https://www.google.com/maps/@35.6586,139.7454,17z", started()!!.dataString)

        // the first ticket's face picture is missing on the server: its dialog opens the registration page; declined, the vaccination one follows
        page = open("O-1302")
        // The first ticket's picture is missing on the server, so a dialog and a message on the
        // page say so, while the second ticket's picture row is stored.
        assertEquals("No face picture is registered.", message("facePicRegister"))
        assertEquals("No face picture", pageView(page, 0).findViewById<TextView>(R.id.face_pic_message).text.toString())
        assertEquals(1, count("SELECT count(*) FROM face_picture WHERE fpid = 11 AND image_url_base IS NOT NULL")) // the second ticket's
        TicketHost.answer("facePicRegister")
        // Accepting the dialog opens the registration page in the browser; the page is then opened
        // again to decline it, which brings up the vaccination dialog.
        assertEquals(web(R.string.face_pic_register_url), started()!!.dataString)
        page = open("O-1302")
        decline("facePicRegister")
        assertEquals(activity.getString(R.string.dialog_msssage_vaccinate_regisster), message("vaccineRegister"))
        TicketHost.answer("vaccineRegister")
        assertEquals(web(R.string.vaccinate_register_url), started()!!.dataString)
    }
}
