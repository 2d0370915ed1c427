/*
 * Shows a trade web view bottom sheet for an order number and, whatever it reports back, tells the
 * host to reload its list and leaves the current screen. startTradeWebView shows the sheet on the
 * fragment's parent manager and then attaches the listener. The listener sends an empty bundle
 * under the list-load result key and pops that same manager's back stack.
 */
package jp.soltara.tixpluslib.ticket.trade

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.TradeWebViewBottomSheet

class TradeLifecycleObserver(val fragment: BaseFragment) : DefaultLifecycleObserver {

    /**
     * The request key is ignored. For every result code, the list-load fragment result is sent and
     * the back stack popped once.
     */
    private val tradeWebViewResultListener = listener@{ _: String, bundle: Bundle ->
        when (bundle.getInt("result")) {
            RESULT_OK -> {
                // The key read from the result bundle is itself a string resource, so it is
                // resolved through the fragment.
                val callbackResult = bundle.getString(
                    fragment.getString(R.string.callback_result_request_list_load)
                )
                if (!callbackResult.isNullOrEmpty()) {
                    fragment.setFragmentResult(
                        fragment.getString(R.string.fragment_result_request_list_load),
                        bundleOf()
                    )
                    fragment.parentFragmentManager.popBackStack()
                    // Returning here keeps the fallthrough below from sending and popping a second
                    // time.
                    return@listener
                }
            }
        }
        fragment.setFragmentResult(
            fragment.getString(R.string.fragment_result_request_list_load),
            bundleOf()
        )
        fragment.parentFragmentManager.popBackStack()
    }

    fun startTradeWebView(orderNo: String) {
        val activity = fragment.requireActivity()
        val sheet = TradeWebViewBottomSheet().apply {
            arguments = getDefaultArguments(activity, orderNo)
        }
        sheet.show(fragment.parentFragmentManager)
        sheet.setResultListener(tradeWebViewResultListener)
    }
}
