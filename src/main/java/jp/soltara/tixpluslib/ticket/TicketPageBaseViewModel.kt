/*
 * Abstract ticket-page view model that turns taps on a ticket's blur button or mirror button into
 * repository calls and one-shot LiveData events for the screen. A subclass must fill mTicketInfo,
 * mTickets, mUserTickets and common before any method reads them, or the lateinit access throws.
 * Index-based methods treat their argument as a position in mUserTickets. A blur tap publishes a
 * BlurButtonInfo through onTicketSendCancelButtonClick. When the screen confirms,
 * onTicketSendCancelButtonPositive sends the cancellation, refreshes through updateTicketViews and
 * signals logout, error or success.
 */
package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SharedTicket
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.model.TicketPageDao
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.TicketInfo
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets

abstract class TicketPageBaseViewModel : BaseViewModel() {
    lateinit var mTicketInfo: TicketInfo
    lateinit var mTickets: Tickets
    lateinit var mUserTickets: List<UserTickets>
    lateinit var common: TicketPageDao.ConcertTour
    var mCid = 0
    /**
     * インデックスに対応する枠線表示
     */
    protected fun setBlurVisibility(index: Int): BlurViewItem {
        // The index must be within mUserTickets. The subclass's updateBlurVisibility decides what
        // the new item shows.
        val ut = mUserTickets[index]
        val item = BlurViewItem()
        updateBlurVisibility(item, ut)
        return item
    }
    /**
     * 対象の譲渡が連番であるか
     */
    fun isCancelDistributionAllCompanion(userTicket: UserTickets): Boolean {
        // Both conditions are needed: a ticket with the cancel-all flag but branch_no 0 returns
        // false.
        return userTicket.cancel_distribute_all_tickets_flag == UserTicketsDao.TicketCanCancelAllStatus.TRUE.ordinal && userTicket.branch_no > 0
    }
    /**
     * 枠線種別に最初に該当したチケットの枝番を返す。-1ならなし。
     */
    fun getBlurFirstPosition(type: Int): Int {
        // Returns the ticket's branch_no, not its list position. The first match in list order
        // wins, so blur statuses [SHARING, TRADING(branch 2), TRADING(branch 3)] with TRADING
        // return 2.
        for (ut in mUserTickets) {
            if (type == ut.blur_status) {
                return ut.branch_no
            }
        }
        return -1
    }
    /**
     * 枠線種別に含まれるチケットの数を返す。
     */
    fun getBlurCount(type: Int): Int {
        var ret = 0
        for (ut in mUserTickets) {
            if (type == ut.blur_status) {
                ret++
            }
        }
        return ret
    }
    /**
     * 枠線ボタンのクリック
     */
    fun onBlurButtonClick(index: Int) {
        val ut = mUserTickets[index]
        val type = ut.blur_status
        // A mirrored ticket has nothing to cancel, so the tap opens the companion contact instead
        // and no cancel event is sent.
        if (type == BlurStatus.MIRROR.ordinal) {
            onContactCompanionButton()
            return
        }
        var titleId: Int? = null
        val tkids = mutableListOf<Int>()
        if (type == BlurStatus.TRADING.ordinal) {
            // トレード キャンセル
            titleId = R.string.blur_button_trading_cancel
            // Trading cancels every trading ticket on the page together: with three trading
            // tickets, tapping any one of them collects all three ids.
            if (getBlurCount(type) > 1) {
                for (ct in mUserTickets) {
                    if (ct.blur_status == type) {
                        tkids.add(ct.user_ticket_id)
                    }
                }
            } else tkids.add(ut.user_ticket_id)
        } else if (type == BlurStatus.SHARING.ordinal) {
            // 送付キャンセル
            titleId = R.string.blur_button_shared_cancel
            // Sharing always cancels only the tapped ticket.
            tkids.add(ut.user_ticket_id)
        } else if (type == BlurStatus.DISTRIBUTION.ordinal) {
            // 譲渡キャンセル
            titleId = R.string.blur_button_distribution_cancel
            // 複数キャンセル優先
            for (ct in mUserTickets) {
                // When the tapped ticket has the cancel-all flag, tickets with the flag and the same
                // status take priority. Those tickets were all sent together, because
                // onSent sets the flag only for more than one ticket.
                if (ut.cancel_distribute_all_tickets_flag == UserTicketsDao.TicketCanCancelAllStatus.TRUE.ordinal && ct.cancel_distribute_all_tickets_flag == UserTicketsDao.TicketCanCancelAllStatus.TRUE.ordinal && ct.blur_status == type) {
                    tkids.add(ct.user_ticket_id)
                }
            }
            // 該当がなければ単体をキャンセル対象にする
            if (tkids.isEmpty()) {
                tkids.add(ut.user_ticket_id)
            }
        }
        // titleId stays null for any other blur status, and then no event is sent.
        if (titleId != null) {
            onTicketSendCancelButtonClick.value = Event(BlurButtonInfo(index,titleId, tkids.toIntArray(),ut.owner_tguard_id,
                ut.mst_concert_id,
                ut.precede_id,
                ut.order_no))
        }
    }

    /**
     * 枠線ボタンの確定ボタン
     */
    fun onTicketSendCancelButtonPositive(event: BlurButtonInfo) {
        // The tag carries the dialog's title string resource, which is reused below to pick the
        // result message. The tour id is converted to Int and the precede id to a String for the
        // call.
        val res = ticketCommonRepository.cancelSend(
            event.tag,
            event.tkids.toList(),
            common.artistId,
            common.tourId.toInt(),
            event.tguardId,
            event.cid,
            event.precedeId.toString(),
            event.orderNo,
        )
        val msgId: Int?
        if (event.tag == R.string.blur_button_trading_cancel) msgId = R.string.blur_trading_canceled
        else if (event.tag == R.string.blur_button_shared_cancel) msgId = R.string.blur_shared_canceled
        else if (event.tag == R.string.blur_button_distribution_cancel) msgId =
            R.string.blur_distribution_canceled
        else msgId = null
        // An unrecognised tag produces the generic error whatever the call returned.
        if (msgId != null) {
            if (res is ApiLogoutError) {
                onLogout.value = Event(res)
            } else if (res is ApiSuccess) {
                // The views are refreshed before the success message is emitted, so the message
                // appears over updated data.
                updateTicketViews()
                onTicketSendCanceled.value = Event(msgId)
            } else if (res is ApiCommonError) {
                onError.value = Event(res)
            } else {
                // Any other response type is reported as an ApiCommonError with both fields null.
                onError.value = Event(ApiCommonError(null, null))
            }
        } else {
            onError.value = Event(ApiCommonError(null, null))
        }
    }

    protected abstract fun updateBlurVisibility(blurItem: BlurViewItem, userTicket: UserTickets)
    /**
     * 画面上のデータを再取得して反映
     */
    abstract fun updateTicketViews(isFirst: Boolean = false)
    /**
     * 譲渡かシェア完了後の最終処理
     */
    fun <E> onSent(tickets: List<E>) {
        // One ticket gives FALSE and two or more give TRUE, so a batch of two distributed tickets
        // is marked for cancelling together.
        var status = UserTicketsDao.TicketCanCancelAllStatus.FALSE
        if (tickets.size > 1) {
            status = UserTicketsDao.TicketCanCancelAllStatus.TRUE
        }
        // Elements that are neither DistributedTicket nor SharedTicket are skipped. Shared tickets
        // get no cancel-all status.
        for (e in tickets) {
            if (e is DistributedTicket) {
                    ticketCommonRepository.updateTicketDistributeStatus(e, status)
            } else if (e is SharedTicket) {
                ticketCommonRepository.updateTicketShareStatus(e)
            }
        }
        updateTicketViews()
    }

    /**
     * Snapshot of the tapped ticket for the confirmation dialog. position is its index in
     * mUserTickets and tag is the title string resource id.
     */
    class BlurButtonInfo(
        val position: Int,
        val tag: Int,
        val tkids: IntArray,
        val tguardId:String,
        val cid:Int,
        val precedeId:Int,
        val orderNo:String
        ) {
    }
    /**
     * トレードボタン有効化
     */
    fun setTradeButton(userTickets: List<UserTickets>): Boolean {
        // True as soon as any ticket has can_trade_flag TRUE. An empty list gives false.
        for (ut in userTickets) {
            if (ut.can_trade_flag == UserTicketsDao.UserTicketsBoolStatus.TRUE.ordinal) {
                return true
            }
        }
        return false
    }
    /**
     * ミラー用パスコード取得
     */
    val mirrorPasscode: String?
        get() = mTickets.ticket_passcode_mirror
    /**
     * ミラーボタンクリック
     */
    fun onMirrorButtonClick(position: Int) {
        onMirrorButton.value = Event(position)
    }
    /**
     * ミラー状況設定
     */
    fun changeMirrorStatus(position: Int, password: String?) {
        // position indexes mUserTickets, as in onMirrorButtonClick.
        val tkid = mUserTickets[position].user_ticket_id
        var pass = ""
        // A null or empty password is sent as an empty string.
        if (password != null && !password.isEmpty()) pass = password
        val res = ticketCommonRepository.changeMirrorStatus(tkid,pass,0)
        // Success refreshes the page. Other non-common responses become a generic error.
        if (res is ApiSuccess) {
            updateTicketViews()
        } else if (res is ApiCommonError) {
            onError.value = Event(res)
        } else {
            onError.value = Event(ApiCommonError(null, null))
        }
    }
    /**
     * ミラーボタンクリック通知
     */
    val onMirrorButton = MutableLiveData<Event<Int>>()
    /**
     * チケット送付取消ボタン
     */
    var onTicketSendCancelButtonClick = MutableLiveData<Event<BlurButtonInfo>>()
    /**
     * チケット送付取消成功
     */
    var onTicketSendCanceled = MutableLiveData<Event<Int>>()
    /**
     * 同行者への連絡ボタン
     */
    var onContactCompanion = MutableLiveData<Event<List<String>>>()
    /**
     * 同行者への連絡ボタンをイベントとして送出
     */
    private fun onContactCompanionButton() {
        // List order is artist name, tour title, concert name, then the formatted concert date.
        // Missing names become empty strings so the positions stay fixed.
        onContactCompanion.value = Event(
            listOf(
                common.artistName ?: "",
                common.tourTitle ?: "",
                common.concertName ?: "",
                getDateString(common.concertDateYear, common.concertDateMonth, common.concertDateDay)
            )
        )
    }
}
