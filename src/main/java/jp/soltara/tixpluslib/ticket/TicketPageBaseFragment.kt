/*
 * Base fragment for ticket pages that wires a subclass-supplied view model to confirmation
 * dialogs, a send WebView and a privilege WebView bottom sheet. onCreateView must run before
 * onViewCreated, because it fills the lateinit view model and orderNo that the observers use. For
 * a cancel, the view model emits a BlurButtonInfo, which is copied into a dialog's pass-through
 * bundle; the dialog's positive result is rebuilt into a BlurButtonInfo and handed back to the
 * view model. The completion dialog's positive result posts "distribution_cancel_end" and pops the
 * back stack. Confirmation and completion dialogs share one result key and are told apart by their
 * tag string.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

abstract class TicketPageBaseFragment: BaseFragment() {

    /**
     * Cleared on every onResume, so it reads true only until the fragment next comes to the
     * foreground.
     */
    var callOtherApp:Boolean = false
    // ダイアログ結果のキーに使うタグ
    private val dialogOptionTag = "TicketPageBaseFragment"
    /**
     * Filled from the "orderNo" argument in onCreateView; a missing argument becomes the text
     * "null" through toString.
     */
    protected lateinit var orderNo: String

    /**
     * Holds the subclass's view model, captured once in onCreateView so every observer and handler
     * uses the same instance.
     */
    private lateinit var ticketPageBaseViewModel: TicketPageBaseViewModel

    /**
     * Reassigned on each send click, and each click adds the new instance to the lifecycle as
     * well.
     */
    private lateinit var observer: CustomLifecycleObserver

    // ViewModelの取得
    protected abstract val viewModel: TicketPageBaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super.onCreateView so the field is ready before onViewCreated subscribes to
        // it.
        ticketPageBaseViewModel = viewModel
        orderNo = arguments?.getString("orderNo").toString()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * ViewCreated時の初期化処理
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // [ViewModel]送信ボタンが押された時
        ticketPageBaseViewModel.onSendButton.observe(viewLifecycleOwner, EventObserver {onSendButtonClick(it)})

        // [ViewModel]送信取消ボタンが押された時
        ticketPageBaseViewModel.onTicketSendCancelButtonClick.observe(viewLifecycleOwner, EventObserver {showTicketSendCancelButtonDialog(it)})

        // [ViewModel]送信が取り消された時
        ticketPageBaseViewModel.onTicketSendCanceled.observe(viewLifecycleOwner, EventObserver {showTicketSendCanceledDialog(it)})

        // [ダイアログイベント] Tix+確認のポジティブボタンが押された時の振り分け
        setFragmentResultListener(dialogOptionTag + "dialog_positive_button") { _, bundle ->
            val passThroughBundle = Dialog.getPassThroughBundle(bundle)
            // The tag is the text of a string resource (see getString(event.tag) below), so the
            // branches compare it with resolved resource strings rather than ids.
            val dialogTag = Dialog.getDialogTag(bundle)
            //ダイアログによる分岐
            when (dialogTag){
                //チケット送信取り消し
                resources.getString(R.string.blur_button_trading_cancel),
                resources.getString(R.string.blur_button_shared_cancel),
                resources.getString(R.string.blur_button_distribution_cancel)
                ->{
                    // With no pass-through bundle nothing happens; the !! reads throw if the ids,
                    // tguard id or order number were not stored under these keys.
                    passThroughBundle?.let{
                        ticketPageBaseViewModel.onTicketSendCancelButtonPositive(
                            TicketPageBaseViewModel.BlurButtonInfo(
                                position = it.getInt(getString(R.string.bundle_key_ticket_position)),
                                tag = it.getInt(getString(R.string.bundle_key_ticket_dialog_tag)),
                                tkids = it.getIntArray(getString(R.string.bundle_key_ticket_target_ids))!!,
                                tguardId = it.getString(getString(R.string.bundle_key_ticket_tguard_id))!!,
                                cid = it.getInt(getString(R.string.bundle_key_ticket_cid)),
                                precedeId = it.getInt(getString(R.string.bundle_key_ticket_precede_id)),
                                orderNo = it.getString(getString(R.string.bundle_key_ticket_order_no))!!
                            )
                        )
                    }
                }
                //チケット送信取り消しの完了
                resources.getString(R.string.blur_trading_canceled),
                resources.getString(R.string.blur_shared_canceled),
                resources.getString(R.string.blur_distribution_canceled)
                ->{
                    // 結果を通知して前の画面に戻る
                    setFragmentResult("distribution_cancel_end", bundleOf())
                    // The result is set before popping so that listeners registered under that key
                    // get it as this screen leaves.
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        callOtherApp = false
    }

    /**
     * チケット送信ボタン押下時、送信用のWebViewを開く
     */
    private fun onSendButtonClick(tag: String) {
        // Each send click builds an observer bound to the activity's result registry, attaches it
        // to this fragment's lifecycle, then starts the send WebView for this order and tag.
        val rgy = requireActivity().activityResultRegistry
        observer = CustomLifecycleObserver(rgy, this)
        lifecycle.addObserver(observer)
        observer.startSendWebView(orderNo, tag)
    }

    /**
     * 送信済みチケットをViewModelに反映する
     */
    fun <E> updateSentUserTicket(tickets: List<E>) {
        // Passes the list through to the view model unchanged; the element type is not checked
        // here.
        ticketPageBaseViewModel.onSent(tickets)
    }

    /**
     * チケット送信取消ボタン押下時のダイアログ表示
     * 取消確認ダイアログを表示
     *
     * @param event 取消対象のボタン情報
     */
    private fun showTicketSendCancelButtonDialog(event: TicketPageBaseViewModel.BlurButtonInfo) {
        // 複数枚か
        val isMulti = (event.tkids.size > 1)

        // メッセージ
        val dialogMessage = when (event.tag) {
            // event.tag is a string resource id. With more than one target id the "all" message is
            // used: trading with tkids [3, 7] shows dialog_message_trade_all_cancel, while [3]
            // shows dialog_message_trade_cancel. An unknown tag gives an empty message.
            R.string.blur_button_trading_cancel -> {
                resources.getString(
                    if (isMulti) R.string.dialog_message_trade_all_cancel else R.string.dialog_message_trade_cancel
                )
            }
            R.string.blur_button_shared_cancel -> {
                resources.getString(
                    if (isMulti) R.string.dialog_message_share_all_cancel else R.string.dialog_message_share_cancel
                )
            }
            R.string.blur_button_distribution_cancel -> {
                resources.getString(
                    if (isMulti) R.string.dialog_message_distribution_all_cancel else R.string.dialog_message_distribution_cancel
                )
            }
            else -> {
                ""
            }
        }

        // Stores every BlurButtonInfo field under the same keys the positive-button listener reads
        // back, so the cancel request survives the dialog round trip.
        val bundle = bundleOf()
        bundle.putInt(getString(R.string.bundle_key_ticket_position), event.position)
        bundle.putInt(getString(R.string.bundle_key_ticket_dialog_tag), event.tag)
        bundle.putIntArray(getString(R.string.bundle_key_ticket_target_ids), event.tkids)
        bundle.putString(getString(R.string.bundle_key_ticket_tguard_id), event.tguardId)
        bundle.putInt(getString(R.string.bundle_key_ticket_cid), event.cid)
        bundle.putInt(getString(R.string.bundle_key_ticket_precede_id), event.precedeId)
        bundle.putString(getString(R.string.bundle_key_ticket_order_no), event.orderNo)

        //positiveボタンの種類で判別
        val dialogTag = getString(event.tag)
        //ダイアログ作成
        Dialog(dialogOptionTag).apply{
            setDialogText(
                dialogTag,
                this@TicketPageBaseFragment.resources.getString(R.string.dialog_title_confirm_tix),
                dialogMessage,
                this@TicketPageBaseFragment.resources.getString(R.string.dialog_button_ok_tix),
                this@TicketPageBaseFragment.resources.getString(R.string.dialog_button_cancel_tix),
                this@TicketPageBaseFragment.requireContext()
            )
            // This bundle comes back in the positive-button result and is read by
            // Dialog.getPassThroughBundle.
            setPassThroughBundle(bundle)
        }.show(parentFragmentManager, dialogTag)
    }

    /**
     * Shows the finished-cancel notice. Its tag is the text of eventTag, which the shared listener
     * maps to the pop-back branch.
     */
    private fun showTicketSendCanceledDialog(eventTag: Int) {
        // メッセージ
        val dialogMessage = when (eventTag) {
            R.string.blur_trading_canceled -> {
                resources.getString(R.string.dialog_message_trace_canceled)
            }
            R.string.blur_shared_canceled -> {
                resources.getString(R.string.dialog_message_share_canceled)
            }
            R.string.blur_distribution_canceled -> {
                resources.getString(R.string.dialog_message_distribution_canceled)
            }
            else -> {
                ""
            }
        }

        //positiveボタンの種類で判別
        val dialogTag = getString(eventTag)
        //ダイアログ作成
        Dialog(dialogOptionTag).apply{
            // Empty title and negative label leave only the OK button's text set. No pass-through
            // bundle is attached, because the completion branch does not read one.
            setDialogText(
                dialogTag,
                "",
                dialogMessage,
                this@TicketPageBaseFragment.resources.getString(R.string.dialog_button_ok_tix),
                "",
                this@TicketPageBaseFragment.requireContext()
            )
        }.show(parentFragmentManager, dialogTag)
    }
    /**
     * 特典ボタン押下時の処理
     *
     * @param tickets　Ticketsの型
     */
    fun onPrivilegeButtonClick(tickets: Tickets){
        // Each preference defaults to an empty string, so a missing value yields empty pieces in
        // the URL rather than an exception.
        val userID = util.preferences.getString("emtg_key_user_id", "")
        val projectCode = util.preferences.getString("emtg_project_code", "").toString()
        val sdkHost = util.preferences.getString("emtg_KEY_SDK_HOST", "").toString()
        //mst_ticket_is_new_memocolle(1→新フォーマット)
        val urlWithQuery = if(tickets.mst_ticket_is_new_memocolle == 1){
            // New-format tickets (flag 1) always use the SDK memocolle page with type=lc and
            // ignore any privilege URL on the ticket.
            sdkHost + getString(R.string.memocolle_url) + projectCode + "?type=lc"
        }else{
            // A non-empty privilege URL on the ticket is used as is. Otherwise the page is built
            // with type=aws, or with type=mc&sid=kobukuro when the project code is "kobukuro".
            tickets.mst_ticket_privilege_url.takeIf { !it.isNullOrEmpty() } ?:run {
                val sid =  if(projectCode == "kobukuro"){
                    "mc&sid=$projectCode"
                }
                else{
                    "aws"
                }
                sdkHost + getString(R.string.memocolle_url) + projectCode + "?type=$sid"
            }
        }
        // Moves the original query after the added parameters. For example, "base?type=aws" splits
        // into "base" and "type=aws" and becomes "base?concert_id=C&user_id=U&type=aws". Text
        // after a second '?' is not carried over.
        val splitUrls: List<String> = urlWithQuery.split('?')
        val query = if (splitUrls.size > 1) {
            if (splitUrls[1].isNotEmpty()) {
                "&" + splitUrls[1]
            } else{
                ""
            }
        } else{
            ""
        }
        //concert_id,user_idをジョイン
        val url = splitUrls[0] + "?concert_id=${tickets.mst_concert_id}&user_id=${userID}$query"
        //topBarTitleを引数として渡す
        val topBarTitle = getString(R.string.memocolle_modal_title)
        val webBottomSheet = WebViewBottomSheet()
        // Adds the memocolle flag to the sheet's default URL and title arguments before showing
        // it.
        webBottomSheet.arguments = webBottomSheet.getDefaultArguments(url,topBarTitle).apply{
            putBoolean(getString(R.string.is_displaying_memocolle),true)
        }
        webBottomSheet.show(parentFragmentManager)
    }

}
