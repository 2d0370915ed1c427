package jp.soltara.tixpluslib.smart

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.data.TicketServer
import jp.soltara.tixpluslib.smart.TicketHost.shown
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pager's page at this position (the pager moved there first). */
fun page(root: View, position: Int): View {
    val pager = root.findViewById<ViewPager2>(R.id.view_pager)
    if (pager.currentItem != position) pager.setCurrentItem(position, false)
    TicketHost.waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) != null }
    return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * A physical stamp pressed on the screen over the stamp area: its fingers come down one by one at these offsets from the
 * area's centre, then lift; the touches go to the window that shows the area, as the screen sends them.
 */
fun press(area: View, vararg points: Pair<Float, Float>) {
    val t = SystemClock.uptimeMillis()
    val at = IntArray(2).also { area.getLocationInWindow(it) }
    val props = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    fun event(action: Int, n: Int) = MotionEvent.obtain(t, t + 10, action, n, props.copyOf(n).requireNoNulls(),
        Array(n) { MotionEvent.PointerCoords().apply { x = at[0] + area.width / 2f + points[it].first; y = at[1] + area.height / 2f + points[it].second } },
        0, 0, 1f, 1f, 0, 0, 0, 0)
    val window = area.rootView
    window.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1))
    for (n in 2..points.size) window.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), n))
    window.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1))
    TicketHost.idle()
}

/** The stamp-check sheet that the stamp ticket's page opens; stamp and footer passcode consume. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi") // a phone whose screen shows the whole stamp area
class StampCheckTest {
    @Test
    fun matchingStampAndRightPasscodeConsumeTicketsOthersNothing() {
        val server = TicketServer.start()
        try {
            TicketHost.openFromList(server, "O-1403")
            TicketHost.answer("warningMessage")
            assertTrue(TicketHost.waitFor { shown<StampCheckFragment>()?.view != null })
            val sheet = shown<StampCheckFragment>()!!
            val stamped = { tkid: Int -> runBlocking(Dispatchers.IO) { Application.database.userTicketsDao().getStampedId(tkid) } }
            val onServer = { tkid: Int -> TicketHost.serverTicket(server, tkid).get("stamped_mst_id")?.isJsonNull == false }
            val stampView = page(sheet.requireView(), 0).findViewById<View>(R.id.stamp_view)

            // the stamp's coordinates are (20,30) (60,30) (40,70): a line of three fingers is another shape
            press(stampView, -100f to -40f, 0f to -40f, 100f to -30f)
            repeat(10) { TicketHost.idle() }
            assertNull(stamped(1403))
            // the same shape, doubled and moved
            press(stampView, -40f to -40f, 40f to -40f, 0f to 40f)
            assertTrue(TicketHost.waitFor { stamped(1403) != null })
            assertTrue(TicketHost.waitFor { onServer(1403) })
            assertEquals(1, sheet.getCurrentItem())

            // the second ticket by the footer's passcode
            sheet.requireView().findViewById<View>(R.id.pass_code_enter).performClick()
            TicketHost.answer("consumed", "0000")
            TicketHost.answer("passCodeError")
            assertNull(stamped(1404))
            sheet.requireView().findViewById<View>(R.id.pass_code_enter).performClick()
            TicketHost.answer("consumed", "1234")
            assertEquals("1", stamped(1404))
            assertTrue(TicketHost.waitFor { onServer(1404) })
            assertTrue(TicketHost.waitFor { shown<StampCheckFragment>() == null })
        } finally {
            TicketHost.closeSheets()
            server.stop()
        }
    }
}
