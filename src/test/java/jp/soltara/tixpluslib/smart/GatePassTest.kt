/*
 * Tests the gate pass that the smart ticket for order O-1003 opens after its warning is answered.
 * The main cells of the gate pass view model must be tickets 1003 and 1004. Ticket 1003 is
 * consumed by passcode: a wrong code leaves its local stamped id null, and the right code stores 2
 * locally and later on the server, while 1004 stays unstamped there. Ticket 1004 is then consumed
 * by a synthetic two-finger slide over the gate pass RecyclerView. The finally block closes sheets
 * and stops the server even when an assertion fails.
 */
package jp.soltara.tixpluslib.smart

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/** The gate pass that the smart ticket opens; the selected ticket is consumed by passcode. */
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
            // Scoped to the gate pass fragment, so it yields the GatePassViewModel already stored
            // for that fragment, if one exists, rather than an unrelated instance.
            val vm = ViewModelProvider(gatePass)[GatePassViewModel::class.java]
            val cells = vm.gatePassList.value!!.filterIsInstance<GatePassViewItem.MainCell>()
            assertEquals(listOf(1003, 1004), cells.map { it.tkid })
            // Selects ticket 1003 before the passcode button is used, so the passcode applies to
            // it.
            vm.onMainCellClick(cells[0])
            // Blocks the test thread on Dispatchers.IO to read a ticket's local stamped id; null
            // means not consumed.
            val stampedOf = { tkid: Int -> runBlocking(Dispatchers.IO) { Application.database.userTicketsDao().getStampedId(tkid) } }
            val stamped = { stampedOf(1003) }

            gatePass.requireView().findViewById<View>(R.id.pass_code_button).performClick()
            TicketHost.answer("consumed", "0000")
            assertNull(stamped())

            gatePass.requireView().findViewById<View>(R.id.pass_code_button).performClick()
            TicketHost.answer("consumed", "1234")
            // toString compares the stored id with "2" whatever its numeric type.
            assertEquals("2", stamped().toString())
            assertTrue(TicketHost.waitFor { TicketHost.serverTicket(server, 1003).get("stamped_mst_id")?.isJsonNull == false })
            // isJsonNull != false holds when the field is absent or JSON null, i.e. 1004 is still
            // unstamped on the server.
            assertTrue(TicketHost.serverTicket(server, 1004).get("stamped_mst_id")?.isJsonNull != false)

            // the other ticket: selected, then two fingers slide the header slider (the device operation)
            vm.onMainCellClick(cells[1])
            val slider = gatePass.requireView().findViewById<RecyclerView>(R.id.gatepass_view)
            val t = SystemClock.uptimeMillis()
            val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Builds an event with the first n of the two pointers. Pointer i sits at x = 20 + 30i
            // + dx at the slider's vertical middle; for example, dx 400 puts the fingers at 420
            // and 450. requireNoNulls is needed because copyOf returns a nullable array.
            fun touch(action: Int, dx: Float, n: Int = 2) = MotionEvent.obtain(t, t + 10, action, n, props.copyOf(n).requireNoNulls(),
                Array(n) { MotionEvent.PointerCoords().apply { x = 20f + it * 30 + dx; y = slider.height / 2f } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
            slider.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f, 1))
            // Pointer index 1, shifted into the action, marks the second finger going down.
            slider.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f))
            TicketHost.idle()
            // Ten moves of 40 px each, idling after each one, slide both fingers 400 px to the
            // right.
            for (dx in 1..10) { slider.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, dx * 40f)); TicketHost.idle() }
            slider.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400f))
            slider.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400f, 1))
            assertTrue(TicketHost.waitFor { stampedOf(1004) != null })
            assertTrue(TicketHost.waitFor { TicketHost.serverTicket(server, 1004).get("stamped_mst_id")?.isJsonNull == false })
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
