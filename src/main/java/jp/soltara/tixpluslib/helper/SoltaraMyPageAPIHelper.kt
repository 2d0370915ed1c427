/*
 * Fetches the my page menu JSON from a server chosen by the launch URL's host and caches an
 * accepted body in shared preferences. myPageAPITask waits briefly, runs the blocking request in
 * myPageAPI, and then hands the result to myPageAPIResult on the main dispatcher, which stores it
 * under the menu cache key. Any failure yields null, which leaves the existing cache untouched.
 */
package jp.soltara.tixpluslib.helper

import android.content.Context
import android.content.SharedPreferences

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_KEY_MENU_CACHE
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_KEY_MYPAGE_API_BASE
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_PREFERENCES
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin.Companion.EMTG_PROJECT_CODE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

class SoltaraMyPageAPIHelper(private val context: Context?, private val launchUrl: String) {
    /**
     * Null when no context is given; every read then returns null and nothing is cached.
     */
    private val preferences: SharedPreferences? = context?.getSharedPreferences(EMTG_PREFERENCES, Context.MODE_PRIVATE)

    suspend fun myPageAPITask() {
        try {
            // Both the sleep and the request block the current thread, so the caller must run this
            // on a background dispatcher. Only the cache write moves to Main.
            Thread.sleep(800)
            val jsonString = myPageAPI()
            withContext(Dispatchers.Main) {
                myPageAPIResult(jsonString)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the response body only for HTTP 200 with a "json-status" other than "99". Any
     * exception, non-200 code or bad JSON gives null, and the connection is disconnected in every
     * case.
     */
    private fun myPageAPI(): String? {
        var responseJsonString: String? = null
        var responseCode: Int
        var url: URL
        var con: HttpURLConnection? = null
        var stringBuffer: StringBuffer
        var readBuffer: BufferedReader
        var line: String?

        try {
            val projCode: String? = preferences?.getString(EMTG_PROJECT_CODE, null)
            val host = URL(launchUrl).host
            // "dev" is tested first. So "dev.x" maps to "dev-secure", "stg.x" or "pre.x" maps to
            // "stg-secure", and any other host maps to "secure". A malformed launchUrl throws and
            // ends in null.
            val accessUrl = if (host.contains("dev")) {
                "dev-secure"
            } else {
                if (host.contains("pre") || host.contains("stg")) {
                    "stg-secure"
                } else {
                    "secure"
                }
            }
            // With no stored project code, the path holds the literal "null". A stored API base takes
            // the place of the service's own server.
            val base = preferences?.getString(EMTG_KEY_MYPAGE_API_BASE, null) ?: "https://$accessUrl.mypage-service.example"
            val redirectUrl = "$base/$projCode/1/mypage/?api=1"

            // 15000 ms applies only without a context; otherwise the resource value sets the
            // connect timeout, the read timeout and the watchdog.
            var timeout = 15000
            context?.resources?.let {
                timeout = it.getInteger(R.integer.mypage_timeout_millis)
            }
            // Watchdog thread: when it fails, the connection is dropped
            val thread = Thread(TimeoutTimerThread(timeout))
            thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, exception ->
                con?.disconnect()
                // Rethrowing ends the watchdog thread; the request thread itself sees only the
                // disconnect.
                throw exception
            }

            url = URL(redirectUrl)

            con = url.openConnection() as HttpURLConnection
            con.requestMethod = "GET"
            con.connectTimeout = timeout
            con.readTimeout = timeout
            con.setRequestProperty("Content-Type", "application/json ; charset=utf-8")

            // Started just before connect, so it runs across both connecting and reading.
            thread.start()

            con.connect()
            responseCode = con.responseCode

            if (HttpURLConnection.HTTP_OK == responseCode) {
                val inputStream: InputStream = con.inputStream
                stringBuffer = StringBuffer()
                readBuffer = BufferedReader(InputStreamReader(inputStream, "UTF-8"))

                line = readBuffer.readLine()
                while (null != line) {
                    stringBuffer.append(line)
                    line = readBuffer.readLine()
                }
                try {
                    // Stops the watchdog once the body is fully read. If closing fails, the method
                    // returns null, and finally still disconnects.
                    thread.interrupt()
                    inputStream.close()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    return null
                }
                responseJsonString = stringBuffer.toString()
                val responseJson = JSONObject(responseJsonString)
                // A missing "json-status" key throws, and the outer catch turns that into null.
                val jsonStatus = responseJson.getString("json-status")
                if (jsonStatus == "99") {
                    responseJsonString = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseJsonString = null
        } finally {
            con?.disconnect()
        }

        return responseJsonString
    }

    private fun myPageAPIResult(inData: String?) {
        // Null or empty results are skipped, so a failed call keeps the previous cache. apply()
        // writes asynchronously.
        if (!inData.isNullOrEmpty()) {
            val editor = preferences?.edit()
            editor?.putString(EMTG_KEY_MENU_CACHE, inData)
            editor?.apply()
        }
    }
}
