/*
 * Shows the kana name page in a bottom sheet and ends it when the page navigates to one of two app
 * URLs. createWebViewClient routes every navigation through handleOverrideUrlLoading. The update
 * URL reports RESULT_OK with name_kana_update set to true, while the afterwords URL takes the same
 * cancel path as the close button.
 */
package jp.soltara.tixpluslib.ticket.web

import android.app.Activity
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf

class InputKanaNameWebViewBottomSheet : WebViewBottomSheet() {
    override fun handleOverrideUrlLoading(url: String): Boolean {
        if (super.handleOverrideUrlLoading(url)) return true

        // Matching uses contains, so the marker may appear anywhere in the URL, including its
        // query.
        if (url.contains("emtgticketapp://profile/name_kana/update/")) {
            setResult(
                Activity.RESULT_OK, bundleOf("name_kana_update" to true)
            )
            dismiss()
            return true
        }
        if (url.contains("emtgticketapp://profile/name_kana/afterwords/")) {
            onCloseButtonClick()
            return true
        }

        return false
    }

    override fun createWebViewClient() = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request is not overridden and loads in the WebView.
            return request?.let { handleOverrideUrlLoading(it.url.toString()) } ?: false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            handlePageFinished(view, url)
        }

        // No credentials are ever sent: the request is cancelled.
        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            handler?.cancel()
        }
    }

    override fun onCloseButtonClick() {
        setResult(
            Activity.RESULT_CANCELED, bundleOf("inputKanaName" to "")
        )
        dismiss()
    }
}
