package jp.soltara.tixpluslib.smart

import android.view.View
import androidx.lifecycle.ViewModelProvider
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewItem
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the gate pass that the smart ticket opens; the selected ticket is consumed by passcode. */
@RunWith(RobolectricTestRunner::class)
class GatePassTest {
    @Test
    fun selectedTicketIsConsumedOnlyWithTheRightPasscode() {
        val server = TicketServer.start()
        try {
            TicketHost.openFromList(server, "O-1003")
            TicketHost.answer("warningMessage")
            assertTrue(TicketHost.waitFor { shown<GatePassFragment>()?.view != null })
            val gatePass = shown<GatePassFragment>()!!
            val vm = ViewModelProvider(gatePass)[GatePassViewModel::class.java]
            val cells = vm.gatePassList.value!!.filterIsInstance<GatePassViewItem.MainCell>()
            assertEquals(listOf(1003, 1004), cells.map { it.tkid })
            vm.onMainCellClick(cells[0])
            val stamped = { runBlocking(Dispatchers.IO) { Application.database.userTicketsDao().getStampedId(1003) } }

            gatePass.requireView().findViewById<View>(R.id.pass_code_button).performClick()
            TicketHost.answer("consumed", "0000")
            assertNull(stamped())

            gatePass.requireView().findViewById<View>(R.id.pass_code_button).performClick()
            TicketHost.answer("consumed", "1234")
            assertEquals("2", stamped().toString())
            assertTrue(TicketHost.waitFor { TicketHost.serverTicket(server, 1003).get("stamped_mst_id")?.isJsonNull == false })
            assertTrue(TicketHost.serverTicket(server, 1004).get("stamped_mst_id")?.isJsonNull != false)
        } finally {
            server.stop()
        }
    }
}
