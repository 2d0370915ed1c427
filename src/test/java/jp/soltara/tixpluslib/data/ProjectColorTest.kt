/*
 * Checks that opening the web view through SoltaraHelper fetches the project colours from the
 * TicketServer started for this test. The colours and their update time must then be stored in the
 * EmtgPreferences file. The server is stopped in finally whatever the assertions do.
 */
package jp.soltara.tixpluslib.data

import android.content.Context
import android.graphics.Point
import jp.soltara.tixpluslib.helper.SoltaraHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProjectColorTest {

    @Test
    fun openWebViewFetchesAndStoresTheProjectColours() {
        val server = TicketServer.start()
        try {
            val context: Context = RuntimeEnvironment.getApplication()
            val helper = SoltaraHelper(null, context)
            // The page URL and the base URL both point at the local server, so the colour request
            // is answered there.
            helper.openWebView(null, null, "${server.baseUrl}/web/mypage/", 1.0f, Point(0, 0), server.baseUrl, "ja", "1.3.3", "eltalin")

            // Colours are read back as bare hex strings with no leading sign, and the update time
            // as a string.
            val prefs = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            assertEquals("1767225600000", prefs.getString("color_updated_at", null))
            assertEquals("c2185b", prefs.getString("main_button_background", null))
            assertEquals("212121", prefs.getString("tab_text", null))
            assertEquals("37474f", prefs.getString("stamp_background", null))
        } finally {
            server.stop()
        }
    }
}
