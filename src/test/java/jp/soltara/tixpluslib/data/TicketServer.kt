package jp.soltara.tixpluslib.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.api.service.BaseApi
import localserver.LocalServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * Test set-up: the local server on a free port with the example data, the library's stored login
 * (user 101) pointing at it, and the database and API client opened as SoltaraHelper opens them.
 */
object TicketServer {
    fun start(userId: String = "101", uuid: String = "session-101"): LocalServer {
        val server = LocalServer.start(0, File("stubs/server/example-data.json"))
        val context: Context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()
            .putString("emtg_KEY_SDK_HOST", server.baseUrl)
            .putString("emtg_project_code", "eltalin")
            .putString("emtg_key_lang_code", "ja")
            .putString("emtg_key_user_id", userId)
            .putString("emtg_login_session_id", uuid)
            .commit()
        Application().init(context)
        BaseApi().initialize(context, server.baseUrl)
        online(true)
        return server
    }

    /** Connects or disconnects the device's network (Wi-Fi). */
    fun online(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val shadow = shadowOf(cm)
        if (!on) {
            shadow.setActiveNetworkInfo(null)
            return
        }
        shadow.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadow.setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper until check() holds (callbacks that Retrofit posts to it), at most 10 s. */
    fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
