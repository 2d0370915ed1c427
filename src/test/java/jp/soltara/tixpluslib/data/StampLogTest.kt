/*
 * Follows a ticket stamp that can't be delivered. TicketCommonRepository stores it in the
 * consumption-ticket table, and DelayStampsRepository later sends the stored rows and clears them.
 * The first test takes the TicketServer offline. The second points BaseApi at a separate HTTP
 * server that answers every request with 500. unsent reads the stored rows so each step can be
 * checked.
 */
package jp.soltara.tixpluslib.data

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.api.service.BaseApi
import jp.soltara.tixpluslib.ticket.repository.DelayStampsRepository
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StampLogTest {

    /**
     * Blocks the test until the DAO read on the IO dispatcher returns the stored rows.
     */
    private fun unsent() = runBlocking(Dispatchers.IO) {
        Application.database.consumptionTicketDao().getSelectConsumptionTicketAll()
    }

    @Test
    fun offlineStampIsStoredThenSentAndMarked() {
        val server = TicketServer.start()
        try {
            // While the server is offline, the stamp for ticket 1002 is kept, and its row records
            // the stamp id 1 passed as the second argument.
            TicketServer.online(false)
            TicketCommonRepository().changeConsumptionStatus(listOf(1002), 1, isConsumed = true, isManual = false)
            val stored = unsent()
            assertEquals(listOf(1002), stored.map { it.ticket_id })
            assertEquals(1, stored[0].stamped_id)

            TicketServer.online(true)
            // Back online, sendStampLogs returns null and the stored row is gone afterwards.
            assertNull(DelayStampsRepository().sendStampLogs(server.baseUrl, "eltalin"))
            assertEquals(emptyList<Int>(), unsent().map { it.ticket_id })
        } finally {
            server.stop()
        }
    }

    @Test
    fun aStampThatTheServerAnswersWithAnErrorStatusIsStoredToBeSentAgain() {
        val server = TicketServer.start()
        // Port 0 lets the system pick a free port; the handler answers 500 with no body (length
        // -1) and closes the exchange.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange -> exchange.sendResponseHeaders(500, -1); exchange.close() }
            start()
        }
        try {
            // Re-points BaseApi at the failing server, so the stamp request receives the 500.
            BaseApi().initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:${failing.address.port}")
            TicketCommonRepository().changeConsumptionStatus(listOf(1002), 1, isConsumed = true, isManual = false)
            // The row is stored only after the error reply arrives asynchronously, so the test
            // polls until one appears.
            TicketServer.idleUntil { unsent().isNotEmpty() }
            assertEquals(listOf(1002), unsent().map { it.ticket_id })
        } finally {
            // Both servers are stopped whether or not the assertions pass.
            failing.stop(0)
            server.stop()
        }
    }
}
