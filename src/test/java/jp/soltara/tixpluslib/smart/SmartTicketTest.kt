/*
 * Tests the smart ticket opened from the list for order O-1003. Its view model must list a header,
 * then two main/sub cell pairs. With TicketServer.online(false), the back-info click shows no
 * WebViewBottomSheet. Online, it shows one whose arguments contain a URL on the server's base URL
 * ending in the user query. After that sheet is dismissed, answering the warning must open the
 * gate pass with no further tap. The finally block closes sheets and stops the server.
 */
package jp.soltara.tixpluslib.smart

import androidx.lifecycle.ViewModelProvider
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewItem
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart ticket, opened from the ticket list. */
@RunWith(RobolectricTestRunner::class)
class SmartTicketTest {
    @Test
    fun smartTicketShowsItsCellsOpensBackInfoOnlineAndTheGatePassInTheEntryTerm() {
        val server = TicketServer.start()
        try {
            // The cast throws if the list opens any fragment other than SmartTicketFragment.
            val fragment = TicketHost.openFromList(server, "O-1003") as SmartTicketFragment
            val vm = ViewModelProvider(fragment)[SmartTicketViewModel::class.java]
            assertEquals(
                listOf(SmartTicketViewItem.HeaderCell::class, SmartTicketViewItem.MainCell::class, SmartTicketViewItem.SubCell::class,
                    SmartTicketViewItem.MainCell::class, SmartTicketViewItem.SubCell::class),
                vm.smartTicketList.value!!.map { it::class })

            // back-info: nothing offline, its sheet online
            TicketServer.online(false)
            vm.onBackInfoButtonClick()
            // Lets the click's posted work finish, so a sheet would already be shown if one were
            // opened offline.
            TicketHost.idle()
            assertNull(shown<WebViewBottomSheet>())
            TicketServer.online(true)
            vm.onBackInfoButtonClick()
            TicketHost.idle()
            // Turns every argument value into a string, since the test does not rely on the key
            // that holds the URL.
            val url = shown<WebViewBottomSheet>()!!.requireArguments().let { a -> a.keySet().map { a.get(it).toString() } }
            // The list of argument strings is the failure message; any single value may match.
            assertTrue(url.toString(), url.any { it.startsWith(server.baseUrl) && it.endsWith("eltalin?user_id=101") })
            shown<WebViewBottomSheet>()!!.dismiss()
            // Idles so that the dismissal completes before the warning is answered.
            TicketHost.idle()

            // stamp type 5 in the entry term: the one-time warning, then the gate pass opens by itself
            TicketHost.answer("warningMessage")
            assertTrue(TicketHost.waitFor { shown<GatePassFragment>() != null })
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
