/*
 * Tests the QR-check sheet that the QR ticket for order O-1405 opens after its warning is
 * answered. Pages 0 and 1 are checked for holder name, seat text, and either a face picture or the
 * fellow message. They are reached through the top-level page function of this package, which
 * moves the pager first. Passcode consume follows: a malformed code answered with passCodeError
 * leaves 1406 unstamped, while 1234 stamps 1406 with 3 locally and then on the server. After the
 * sheet's close button, the ticket page's view model must show only the second ticket consumed.
 */
package jp.soltara.tixpluslib.smart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The QR-check sheet that the QR ticket's page opens: each ticket's name, seat and face picture; passcode consume. */
@RunWith(RobolectricTestRunner::class)
class QRCheckTest {
    @Test
    fun showsEachTicketsHolderAndConsumesOnlyWithTheRightPasscode() {
        val server = TicketServer.start()
        try {
            val ticketPage = TicketHost.openFromList(server, "O-1405")
            TicketHost.answer("warningMessage")
            assertTrue(TicketHost.waitFor { shown<QRCheckFragment>()?.view != null })
            val sheet = shown<QRCheckFragment>()!!
            val root = sheet.requireView()
            // Reads a TextView's text by id within a given page view.
            val text = { p: View, id: Int -> p.findViewById<TextView>(id).text.toString() }

            // page moves the pager to position 0 if needed and waits for its view holder before
            // returning it.
            val own = page(root, 0)
            assertTrue(text(own, R.id.name), text(own, R.id.name).contains("Hanako"))
            assertEquals("6 1", text(own, R.id.seat))
            assertNotNull(own.findViewById<ImageView>(R.id.qr_face_pic).drawable)
            val guest = page(root, 1)
            assertTrue(text(guest, R.id.name), text(guest, R.id.name).contains("Guest"))
            assertEquals("6 2", text(guest, R.id.seat))
            assertEquals(sheet.getString(R.string.fellow_on_face_pic_message), text(guest, R.id.qr_face_pic_message))

            // Blocks on Dispatchers.IO to read a ticket's local stamped id; null means not
            // consumed.
            val stamped = { tkid: Int -> runBlocking(Dispatchers.IO) { Application.database.userTicketsDao().getStampedId(tkid) } }
            root.findViewById<View>(R.id.pass_code_enter).performClick()
            TicketHost.answer("consumed", "3333x")
            TicketHost.answer("passCodeError")
            assertNull(stamped(1406))
            root.findViewById<View>(R.id.pass_code_enter).performClick()
            TicketHost.answer("consumed", "1234")
            // The right code stamps 1406, the ticket of the page the pager was last moved to, and
            // leaves 1405 unstamped.
            assertEquals("3", stamped(1406))
            assertNull(stamped(1405))
            assertTrue(TicketHost.waitFor { TicketHost.serverTicket(server, 1406).get("stamped_mst_id")?.isJsonNull == false })

            // closed with its X, the sheet has the ticket page show the consumed ticket
            root.findViewById<View>(R.id.close_button).performClick()
            TicketHost.idle()
            // Reads the view model scoped to the ticket page fragment that openFromList returned.
            val pages = ViewModelProvider(ticketPage)[TicketPageViewModel::class.java].tickets.value!!
            // Expects the first ticket not consumed and the second consumed, in list order.
            assertEquals(listOf(false, true), pages.map { it.consumedFlg.value })
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
