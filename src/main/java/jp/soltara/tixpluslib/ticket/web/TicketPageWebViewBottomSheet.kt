/*
 * An abstract bottom sheet for ticket pages. Subclasses build launch arguments through the
 * protected getDefaultArguments, which assembles the page URL from stored preferences and resource
 * strings. The web client forwards navigation and page-finished events. After each load the header
 * shows the page title and the reload button is enabled. When the page posts a list-load action,
 * its parameters are stored in resultIntent, the sheet finishes with RESULT_OK, and the page gets
 * a success reply.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import java.io.IOException

import jp.soltara.tixpluslib.CommonParam
import jp.soltara.tixpluslib.JsCallbackAny
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

abstract class TicketPageWebViewBottomSheet : WebViewBottomSheet() {
    abstract fun getDefaultArguments(parent: FragmentActivity, orderNo: String): Bundle
    /**
     * Filled by postJsMessage and returned unchanged by sendResult.
     */
    protected var resultIntent:Bundle = Bundle()

    protected fun getDefaultArguments(parent: FragmentActivity, orderNo: String, urlResId: Int, titleResId: Int): Bundle {
        val sp = parent.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // A missing key gives an empty string, so that URL segment is simply left blank.
        val code =  sp.getString("emtg_project_code", "").toString()
        val host = sp.getString("emtg_KEY_SDK_HOST", "").toString() + parent.getString(urlResId)
        val userId = sp.getString("emtg_key_user_id", "")
        val uuid = sp.getString("emtg_login_session_id", "")
        val lang = sp.getString("emtg_key_lang_code", "")
        val url = host + code + "?user_id=" + userId + "&uuid=" + uuid + "&lang_code=" + lang + "&order_no=" + orderNo
        val title = parent.getString(titleResId)
        return getDefaultArguments(url, title)
    }

    override fun isVariableHeaderTitle(): Boolean {
        return true
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return request?.let {
                    return handleOverrideUrlLoading(it.url.toString())
                } ?: false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(view, url)
            }
        }
    }

    override fun handlePageFinished(view: WebView?, url: String?) {
        super.handlePageFinished(view, url)

        setHeaderTitle(view?.title)
        setReloadButton(true)
    }

    /**
     * Open so subclasses can change how the collected resultIntent is returned.
     */
    protected open fun sendResult(isForce: Boolean = false) {
        setResult(Activity.RESULT_OK, resultIntent)
        dismiss()
    }

    override fun onCloseButtonClick() {
        setResult(Activity.RESULT_CANCELED, bundleOf("distribution" to false))
        dismiss()
    }

    @JavascriptInterface
    @Throws(IOException::class)
    override fun postJsMessage(json: String) {
        // Both stay null unless the list-load action is decoded and handled. Only then does the
        // reply go to the page through repostJson; otherwise the base postJsMessage handles the
        // raw JSON.
        var jsId: Int? = null
        var js: SendToJs? = null
        try {
            // If decoding fails, the exception is caught below, both values remain null, and the
            // message falls through to the base handler.
            val callbackAny = jsonFormat.decodeFromString<JsCallbackAny<CommonParam>>(json)
            jsId = callbackAny.callbackId
            if(callbackAny.callable.action == getString(R.string.callback_action_request_list_load)) {
                // Only the first params entry is read, and it is skipped when null. It is
                // re-encoded as a JSON string under the resource-named key.
                callbackAny.callable.params[0]?.let { params ->
                    resultIntent.putString(getString(R.string.callback_result_request_list_load), Json.encodeToString(params))
                }
                // The result is set and dismiss is requested before the page receives
                // SendToJs(true, "").
                sendResult(true)
                js = SendToJs(true, "")
            }
        }
        catch (e: Exception) {
            e.toString()
        }
        if(jsId != null && js != null) {
            repostJson(jsId, js)
        }
        else {
            super.postJsMessage(json)
        }
    }
}
