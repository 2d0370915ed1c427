/*
 * A bottom sheet whose web client sends each navigation URL through handleOverrideUrlLoading,
 * which offers it to the base class first and then matches custom-scheme markers to close the
 * sheet with a result. Agree markers return RESULT_OK with "force_receive", and the list-load
 * marker returns RESULT_OK with "receiveTicketByNumber". Reject markers go through
 * onCloseButtonClick, which returns RESULT_CANCELED. HTTP auth challenges are cancelled, and
 * finished page loads are forwarded to handlePageFinished.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf

class ReceiveTicketWebViewBottomSheet: WebViewBottomSheet() {
    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request yields false, so the WebView loads the URL itself; the inner
                // return leaves shouldOverrideUrlLoading directly with the handler's answer.
                return request?.let {
                    return handleOverrideUrlLoading(it.url.toString())
                }?: false
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                /**
                 * HTTP auth requests are cancelled.
                 */
                handler?.cancel()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(view, url)
            }
        }
    }

    override fun handleOverrideUrlLoading(url: String): Boolean {
        // The base class gets the first chance, and if it consumes the URL none of the markers
        // below are checked.
        if(super.handleOverrideUrlLoading(url)) {
            return true
        }

        // Matching uses contains, not a prefix test, so a marker anywhere in the URL counts. The
        // checks run in order and the first match wins.
        if (url.contains("emtgticketapp://easy_download/agree/")) {
            setResult(Activity.RESULT_OK, bundleOf("force_receive" to true))
            dismiss()
            return true
        }
        if (url.contains("emtgticketapp://easy_download/reject/")) {
            onCloseButtonClick()
            return true
        }
        if (url.contains("tixsdkschme://ticketListLoad")) {
            setResult(Activity.RESULT_OK, bundleOf("receiveTicketByNumber" to true))
            dismiss()
            return true
        }
        if (url.contains("emtgticketapp://number_download/agree/")) {
            setResult(Activity.RESULT_OK, bundleOf("force_receive" to true))
            dismiss()
            return true
        }
        if (url.contains("emtgticketapp://number_download/reject/")) {
            onCloseButtonClick()
            return true
        }

        return false
    }

    /**
     * Both reject markers end here, so every cancel path returns the same "receiveTicketWebClose"
     * key with an empty value.
     */
    override fun onCloseButtonClick() {
        setResult(Activity.RESULT_CANCELED, bundleOf("receiveTicketWebClose" to ""))
        dismiss()
    }
}
