/*
 * Shows a web page or an HTML string in a bottom sheet and relays results to a caller.
 * onCreateView inflates the layout and wires the close button. It then enables JavaScript and DOM
 * storage, installs the client from createWebViewClient, and registers this object with the page
 * as "androidCallbackHandler" before loading the ARG_URL content. Pages post JSON to
 * postJsMessage, which is called off the main thread; repostJson answers by posting a JavaScript
 * call back onto the main thread. Subclasses override the open hooks for link handling, page
 * finish, close and header title, and setResult tags a bundle with its code and hands it to the
 * listener set earlier.
 */
package jp.soltara.tixpluslib.ticket.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import java.io.IOException
import jp.soltara.tixpluslib.JsCallbackCommon
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SendToJs
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.TextViewWrap
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Bottom sheet showing a web page (or an HTML string) under the navigation bar, with close and
 * reload buttons. The result goes to the listener given by setResultListener, with the result code
 * under "result".
 */
open class WebViewBottomSheet : BaseBottomSheet() {
    companion object {
        const val ARG_URL = "url"
        const val ARG_TITLE = "title"
        const val ARG_IS_HTML_STRING = "isHTMLString"
        const val RESULT_KEY = "result"
        const val REQUEST_KEY = "WebViewBottomSheet"
    }

    /**
     * ignoreUnknownKeys lets postJsMessage read just callbackId from messages that carry other
     * fields as well.
     */
    protected val jsonFormat = Json { ignoreUnknownKeys = true }
    protected lateinit var webView: WebView
    private var headerTitle: TextViewWrap? = null
    private var reloadButton: ImageButton? = null
    private var progressBar: ProgressBar? = null
    private var resultListener: ((String, Bundle) -> Unit)? = null
    /**
     * Bound to the main looper because WebView calls must run there, while JavaScript interface
     * calls arrive on another thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun getDefaultArguments(url: String, title: String): Bundle =
        bundleOf(ARG_URL to url, ARG_TITLE to title)

    fun setResultListener(listener: (String, Bundle) -> Unit) {
        resultListener = listener
    }

    /**
     * The code is written into the caller's own bundle; if no listener has been set, the result
     * goes nowhere.
     */
    fun setResult(resultCode: Int, data: Bundle) {
        data.putInt(RESULT_KEY, resultCode)
        resultListener?.invoke(REQUEST_KEY, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_web_view_bottom_sheet_tix, container, false)
        webView = view.findViewById(R.id.bottom_sheet_web_view)
        progressBar = view.findViewById(R.id.bottom_sheet_progress)
        headerTitle = view.findViewById(R.id.header_title)
        reloadButton = view.findViewById(R.id.reload_button)
        // The title is fixed from the arguments here; setHeaderTitle can replace it only in
        // subclasses whose isVariableHeaderTitle returns true.
        headerTitle?.text = arguments?.getString(ARG_TITLE)
        util.setCloseButton(view, true).setOnClickListener { onCloseButtonClick() }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = createWebViewClient()
        // The page's script must call this object by this exact name; only methods annotated with
        // JavascriptInterface, such as postJsMessage, are reachable from it.
        webView.addJavascriptInterface(this, "androidCallbackHandler")
        // A missing ARG_URL argument loads an empty string.
        val content = arguments?.getString(ARG_URL) ?: ""
        if (arguments?.getBoolean(ARG_IS_HTML_STRING, false) == true) {
            // With ARG_IS_HTML_STRING set, the ARG_URL argument holds markup rather than an
            // address, and it is loaded with a null base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        } else {
            webView.loadUrl(content)
        }
        return view
    }

    protected open fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        // A null request falls through to false, so the WebView loads the link itself.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            request?.let { handleOverrideUrlLoading(it.url.toString()) } ?: false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            handlePageFinished(view, url)
        }
    }

    /**
     * Links carrying `_nb_=1` open in the external browser; everything else loads here.
     */
    protected open fun handleOverrideUrlLoading(url: String): Boolean {
        // Matched as a substring anywhere in the URL; for example, a link ending in "?id=3&_nb_=1"
        // is handed to an ACTION_VIEW intent and is not loaded in the sheet.
        if (url.contains("_nb_=1")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }
        return false
    }

    protected open fun handlePageFinished(view: WebView?, url: String?) {
        // The spinner is hidden on the first finished page, and nothing here shows it again on
        // reload.
        progressBar?.visibility = View.GONE
    }

    protected open fun onCloseButtonClick() {
        dismiss()
    }

    protected open fun isVariableHeaderTitle(): Boolean = false

    protected fun setHeaderTitle(title: String?) {
        // A null or empty title keeps the current one.
        if (isVariableHeaderTitle() && !title.isNullOrEmpty()) {
            headerTitle?.text = title
        }
    }

    protected fun setReloadButton(enabled: Boolean) {
        reloadButton?.isEnabled = enabled
    }

    protected fun initReloadButton(view: View) {
        // Does nothing if the view has no reload button; a tap disables the button, and only a
        // later setReloadButton(true) enables it again.
        view.findViewById<ImageButton>(R.id.reload_button)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { _ ->
                setReloadButton(false)
                webView.reload()
            }
        }
    }

    /**
     * Actions no subclass handles are answered as failed.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    open fun postJsMessage(json: String) {
        val callbackId = try {
            // A message that fails to decode is dropped with no answer to the page.
            jsonFormat.decodeFromString<JsCallbackCommon>(json).callbackId
        } catch (e: Exception) {
            return
        }
        // The base class handles no actions, so any decoded message is answered with
        // SendToJs(false, "").
        repostJson(callbackId, SendToJs(false, ""))
    }

    protected fun repostJson(callbackId: Int, js: SendToJs) {
        // Encoding happens on the calling thread; only the loadUrl call is posted to the main
        // thread.
        val jsonStr = Json.encodeToString(SendToJs.serializer(), js)
        handler.post {
            // The page must define receiveResultFromCallbackHandlerPostMessage, which receives the
            // callback id and the JSON both as single-quoted string arguments.
            webView.loadUrl("javascript:receiveResultFromCallbackHandlerPostMessage('$callbackId','$jsonStr');")
        }
    }
}
