package jp.soltara.tixpluslib.ticket.web

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import jp.soltara.tixpluslib.R

/**
 * The trade page of a ticket; its result comes back through TicketPageWebViewBottomSheet.
 */
class TradeWebViewBottomSheet : TicketPageWebViewBottomSheet() {
    override fun getDefaultArguments(parent: FragmentActivity, orderNo: String): Bundle =
        getDefaultArguments(parent, orderNo, R.string.ticket_trade_url, R.string.ticket_trade_modal_title)
}
