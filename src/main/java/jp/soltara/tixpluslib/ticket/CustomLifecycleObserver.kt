/*
 * Connects a ticket page fragment to the web view bottom sheets used for ticket transfer and
 * trade, and acts on what those sheets return. startSendWebView picks a sheet from the tag, gives
 * it arguments built from the order number, shows it and attaches startForResultByDistribution as
 * its result listener. That listener reads the returned Bundle. It may hand off to mail, LINE or
 * the QR share activity, pass decoded sent-ticket lists to the fragment, and request a list reload
 * before leaving the screen. The QR share launcher is registered on the supplied
 * ActivityResultRegistry when the observer is constructed.
 */
package jp.soltara.tixpluslib.ticket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SharedTicket
import jp.soltara.tixpluslib.ticket.web.DistributionWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.TicketPageWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.TradeWebViewBottomSheet
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * チケット表示タブ システムの参照
 */
class CustomLifecycleObserver(registry: ActivityResultRegistry, private val fragment: TicketPageBaseFragment) : DefaultLifecycleObserver {
    // チケット表示タブ WebView結果
    private val startForResultByDistribution = { _: String, result: Bundle ->
        // OKを選択(データが存在する)
        if (result.getInt("result") == Activity.RESULT_OK) {
            // Only a RESULT_OK bundle gets this far. A null or unknown selected value opens
            // nothing, but the callback keys below are still read.
            val selected = result.getString("selected")
            // メッセージ
            val text = result.getString("text")

            // 送信方法の選択
            when (selected) {
                // メールを送信
                "mail" -> {
                    fragment.openMailApp(text)
                    fragment.callOtherApp = true
                }
                // LINEを送信
                "line" -> {
                    fragment.openLineApp(text)
                    fragment.callOtherApp = true
                }
                // QRコードを送信
                "qr" -> {
                    fragment.callOtherApp = true
                    openQR(text)
                }
            }

            // 送信成功のリクエスト情報を受け取る
            result.getString(fragment.getString(R.string.callback_result_distributed))?.let {
                // The value is a JSON array decoded with kotlinx.serialization, and malformed JSON
                // makes decodeFromString throw inside the listener. The distributed and shared
                // keys are checked separately, so one result can update both.
                fragment.updateSentUserTicket(
                    Json.decodeFromString<List<DistributedTicket>>(it)
                )
            }
            // シェア成功のリクエスト情報を受け取る
            result.getString(fragment.getString(R.string.callback_result_shared))?.let {
                fragment.updateSentUserTicket(
                    Json.decodeFromString<List<SharedTicket>>(it)
                )
            }

            result.getString(fragment.getString(R.string.callback_result_request_list_load))?.let {
                // An empty string does nothing. Any non-empty value triggers the reload request
                // and the back navigation.
                if (it.isNotEmpty()) {
                    // リストを読み込み直す
                    val requestKey =
                        fragment.getString(R.string.fragment_result_request_list_load)
                    // The fragment result goes through the parent fragment manager, so whichever
                    // listener is registered there for this key receives an empty Bundle.
                    // popBackStack then leaves this screen.
                    fragment.setFragmentResult(requestKey, bundleOf())

                    // 前の画面に戻る
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }

    private val startForResultByQRShare = registry.register(
        "qr_share",
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    /**
     * 送信用WebViewを起動する
     */
    fun startSendWebView(orderNo: String, tag: String) {
        // Activityの参照
        val fragmentActivity = fragment.requireActivity()

        // チケット表示タブの送信
        var dialogFragment: TicketPageWebViewBottomSheet? = null

        // Tags are matched against localized string resources, so the caller must pass that exact
        // resource text. An unmatched tag leaves dialogFragment null and nothing is shown.
        when(tag) {
            // チケット譲渡
            fragmentActivity.getString(R.string.footer_button_send_ticket) -> {
                dialogFragment = DistributionWebViewBottomSheet()
            }
            // チケットトレード
            fragmentActivity.getString(R.string.footer_button_trade_ticket) -> {
                dialogFragment = TradeWebViewBottomSheet()
            }
        }

        if(dialogFragment != null) {
            // webView
            dialogFragment.arguments = dialogFragment.getDefaultArguments(fragmentActivity, orderNo)
            // The listener is attached after the sheet is shown, and the same lambda serves both
            // the transfer and trade sheets.
            dialogFragment.show(fragment.parentFragmentManager)

            // コールバック
            dialogFragment.setResultListener(startForResultByDistribution)
        }
    }

    /**
     * QRシェア
     */
    private fun openQR(query: String?) {
        val intent = Intent(fragment.requireContext(), QRShareActivity::class.java)
        // The text returned by the web view is passed as the session id extra and may be null.
        intent.putExtra("qr_session_id", query)
        startForResultByQRShare.launch(intent)
        // If the fragment has no activity, the transition override is skipped while the launch
        // still goes ahead.
        fragment.activity?.overridePendingTransition(R.anim.slide_in_up_tix, R.anim.slide_dont_move_tix)
    }
}
