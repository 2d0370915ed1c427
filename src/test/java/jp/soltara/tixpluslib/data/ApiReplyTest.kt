/*
 * Checks how TicketCommonRepository's replies turn into result types, against a TicketServer that
 * each test starts and stops in a finally block. loginCheck gives ApiSuccess for the default user
 * and an ApiLogoutError carrying the server's code once the stored user id changes. A refused
 * consumption-status change surfaces later on Application.onLogout instead of as a return value.
 */
package jp.soltara.tixpluslib.data

import android.content.Context
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiReplyTest {

    @Test
    fun loginCheckSuccessAndLogoutReplies() {
        val server = TicketServer.start()
        try {
            assertTrue(TicketCommonRepository().loginCheck() is ApiSuccess)

            // Switches the stored user id so the second loginCheck runs as another user; commit
            // writes synchronously, so the change is in place before that call.
            RuntimeEnvironment.getApplication().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
                .putString("emtg_key_user_id", "999").commit()
            val refused = TicketCommonRepository().loginCheck()
            assertEquals(1001, (refused as ApiLogoutError).errorCode)
        } finally {
            server.stop()
        }
    }

    @Test
    fun stampRefusedWithLogoutCodeReachesOnLogout() {
        // The server is started with the uuid "stale-session", and the stamp call that follows is
        // expected to come back with a logout code.
        val server = TicketServer.start(uuid = "stale-session")
        try {
            TicketCommonRepository().changeConsumptionStatus(listOf(1002), 1, isConsumed = true, isManual = false)
            // The logout is reported asynchronously, so the test waits until onLogout holds an
            // event before reading it.
            TicketServer.idleUntil { Application.onLogout.value != null }
            val logout = Application.onLogout.value?.getContentIfNotHandled()
            assertEquals(1002, (logout as ApiLogoutError).errorCode)
        } finally {
            server.stop()
        }
    }
}
