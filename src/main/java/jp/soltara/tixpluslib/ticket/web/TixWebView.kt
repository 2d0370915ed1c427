/*
 * A WebView subclass that takes over the Back key. When Back is released, it moves back in history
 * if it can. Other keys go through the default dispatch.
 */
package jp.soltara.tixpluslib.ticket.web

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView

class TixWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if(event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if(event?.action == KeyEvent.ACTION_UP && canGoBack()) {
                goBack()
            }
            // Returning true for both press and release, even with no history, keeps the Back
            // event from reaching the enclosing screen.
            return true
        }

        return super.dispatchKeyEvent(event)
    }
}
