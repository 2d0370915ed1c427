/*
 * Runs a ticket distribution page in a bottom sheet and collects its results from two sources:
 * redirects to the distribute hook URL and JavaScript callbacks. Each source copies its values
 * into resultIntent and sets its own flag. sendResult passes the result on only once both flags
 * are set, unless it is forced. The hook URL is built in onViewCreated, so URL handling relies on
 * the view having been created.
 */
package jp.soltara.tixpluslib.ticket.web

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.JsCallbackAny
import jp.soltara.tixpluslib.JsCallbackCommon
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendTickets
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.SharedTicket
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DistributionWebViewBottomSheet : TicketPageWebViewBottomSheet() {
    private lateinit var FOOK_DISTRIBUTE: String

    /**
     * コールバックで値が渡されたかどうか
     */
    private var addCallbackParam = false

    /**
     * リダイレクトで値が渡されたかどうか
     */
    private var addRedirectParam = false

    override fun getDefaultArguments(parent: FragmentActivity, orderNo: String): Bundle =
        getDefaultArguments(
            parent,
            orderNo,
            R.string.ticket_distribution_url,
            R.string.ticket_distribution_modal_title,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FOOK_DISTRIBUTE = getString(R.string.emtg_uri, getString(R.string.hook_distribute))
        initReloadButton(view)
    }

    override fun handleOverrideUrlLoading(url: String): Boolean {
        if (super.handleOverrideUrlLoading(url)) return true

        // Only the scheme and host of the hook are compared; its path is not.
        val hookUri = Uri.parse(FOOK_DISTRIBUTE)
        val hookScheme = hookUri.scheme
        val hookAuthority = hookUri.host

        val urlUri = Uri.parse(url)
        val urlScheme = urlUri.scheme
        val urlAuthority = urlUri.host

        // URLs with other schemes load normally; a URL with the hook scheme but another host is
        // swallowed without effect.
        if (hookScheme != urlScheme) return false
        if (hookAuthority != urlAuthority) return true

        urlUri.queryParameterNames.forEach {
            if (it == "subject") {
                resultIntent.putString("subject", urlUri.getQueryParameter("subject"))
            }
            if (it == "text") {
                resultIntent.putString("text", urlUri.getQueryParameter("text"))
            }
            if (it == "tkid") {
                resultIntent.putString("tkid", urlUri.getQueryParameter("tkid"))
            }
        }

        // The tail of the path after the matched prefix replaces any text taken from the query;
        // for example, /send_qr123 gives text 123 and selected qr.
        val path = urlUri.path ?: ""
        if (path.contains("/send_mail")) {
            val text = path.substring("/send_mail".length)
            resultIntent.putString("text", text)
            resultIntent.putString("selected", INTENT_VALUE_SELECTED_MAIL)
        } else if (path.contains("/send_line")) {
            val text = path.substring("/send_line".length)
            resultIntent.putString("text", text)
            resultIntent.putString("selected", INTENT_VALUE_SELECTED_LINE)
        } else if (path.contains("/send_qr")) {
            val text = path.substring("/send_qr".length)
            resultIntent.putString("text", text)
            resultIntent.putString("selected", INTENT_VALUE_SELECTED_QR)
        }

        addRedirectParam = true
        sendResult()

        return true
    }

    /**
     * 強制、またはコールバック・リダイレクトどちらとも呼ばれていたら閉じる
     */
    override fun sendResult(isForce: Boolean) {
        // Both flags are required because the redirect and the callback can arrive in either
        // order; whichever comes later triggers the close.
        if (isForce || addRedirectParam && addCallbackParam) {
            super.sendResult(isForce)
        }
    }

    @JavascriptInterface
    @Throws(IOException::class)
    override fun postJsMessage(json: String) {
        var replayId: Int? = null
        var responseData: SendToJs? = null

        // The action in the common envelope picks the ticket type to decode. An unknown action
        // throws, and so does any decode error; either way replayId stays null and the message
        // goes to super.postJsMessage.
        try {
            val commonFlg = jsonFormat.decodeFromString<JsCallbackCommon>(json)
            val action = commonFlg.callable.action

            val jsonParseString = when {
                action == getString(R.string.callback_result_distributed) -> {
                    val mSharedAPIText = jsonFormat.decodeFromString<JsCallbackAny<SendTickets<DistributedTicket>>>(json)
                    Json.encodeToString(mSharedAPIText.callable.params[0]?.user_tickets)
                }
                action == getString(R.string.callback_result_shared) -> {
                    val mSharedAPIText = jsonFormat.decodeFromString<JsCallbackAny<SendTickets<SharedTicket>>>(json)
                    Json.encodeToString(mSharedAPIText.callable.params[0]?.user_tickets)
                }
                else -> throw IllegalArgumentException()
            }

            // JavaScript interface calls arrive off the main thread, so the result update and
            // sendResult are posted to the main looper; an empty encoding is not stored but still
            // counts as a received callback.
            Handler(Looper.getMainLooper()).post {
                if (jsonParseString.isNotEmpty()) {
                    resultIntent.putString(action, jsonParseString)
                }
                addCallbackParam = true

                sendResult()
            }

            // These are set only after every step above has succeeded, so the page gets a reply
            // only for handled actions.
            replayId = commonFlg.callbackId
            responseData = SendToJs(true, "")
        } catch (e: Exception) {
            e.toString()
        }

        if (replayId != null && responseData != null) {
            repostJson(replayId, responseData)
            return
        }

        super.postJsMessage(json)
    }

    /**
     * Result keys and selection values that handleOverrideUrlLoading writes to resultIntent.
     */
    companion object {
        const val INTENT_PARAM_MESSAGE = "text"
        const val INTENT_PARAM_SELECTED = "selected"
        const val INTENT_VALUE_SELECTED_MAIL = "mail"
        const val INTENT_VALUE_SELECTED_LINE = "line"
        const val INTENT_VALUE_SELECTED_QR = "qr"
    }
}
