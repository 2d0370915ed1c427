/*
 * Checks that one future-list download through TicketListLoadRepository against the local server
 * fills every table the list reads, and that the repository's list queries then build cells from
 * those rows. TicketServer.start has to run before the repository is built and before
 * Application.database is read, because it stores the login and opens the database and API client.
 * The server is stopped in a finally block, so a failed assertion does not leave it running for
 * the next test.
 */
package jp.soltara.tixpluslib.data

import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel.LoadType
import jp.soltara.tixpluslib.ticket.repository.TicketListLoadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TicketListLoadTest {

    @Test
    fun listLoadStoresTheDownloadAndTheListQueriesReturnItsCells() {
        val server = TicketServer.start()
        try {
            val repository = TicketListLoadRepository()
            // runBlocking waits for the whole download, so every query below sees the stored rows;
            // the test expects a null result from this load.
            assertNull(runBlocking(Dispatchers.Default) { repository.refreshTicketList(LoadType.FUTURE, false) })

            val db = Application.database
            // Each DAO read checks one table the download filled: user, ticket, seat, stamp id,
            // passcode, stamp coordinates and ticket info.
            runBlocking(Dispatchers.IO) {
                assertNotNull(db.usersDao().getUserName(101))
                assertEquals("S seat", db.userTicketsDao().getUserTicketSeatsTypeDetail(1002))
                assertEquals("East", db.userTicketSeatsDao().getSelectAllUserTicketSeat(1002)?.gate)
                assertEquals(1, db.ticketsDao().getStampId(3, 1))
                assertEquals("1111", db.stampsDao().getPasscode(1))
                assertEquals(3, db.stampCoordinateDao().getSelectStampCoordinates(1).size)
                assertNotNull(db.ticketInfoDao().getSelectTicketInfo("O-1003"))
            }

            // These repository calls run outside any coroutine, so they are plain functions;
            // sorted() makes each comparison independent of query order.
            assertEquals(listOf(1, 2), repository.getTicketList(LoadType.FIRST_LOAD).sorted())
            assertEquals(listOf("O-1001", "O-1002", "O-1003", "O-1008", "O-1010", "O-1011"), repository.getOrderNosByTourId(1, 0).sorted())
            assertEquals("2", repository.getIsEnableTicketCount("O-1003", "0"))
            val main = repository.getMainCellItem(1)
            assertEquals("Eltalin", main.artistName)
            assertEquals("Eltalin Live Tour", main.tourTitle)
            val sub = repository.getSubCellItem(3, 1)
            assertEquals("Stamp rally", sub.concertName)
            assertEquals(1, sub.stampType)
        } finally {
            server.stop()
        }
    }
}
