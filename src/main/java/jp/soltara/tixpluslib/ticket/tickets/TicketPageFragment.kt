/*
 * Shows one order's tickets as a horizontal pager and turns page changes, view-model events and
 * dialog results into stamping, passcode checks, vaccine unlock and navigation. onCreateView
 * builds the adapter, asks the view model to generate the list for orderNo and wires page-change
 * updates. onViewCreated registers fragment-result listeners and observes one-shot events from
 * TicketPageViewModel. Dialogs report back under keys prefixed with this class name, and a
 * positive-button handler acts by tag. backgroundFlg, set in onPause and read in onResume, makes a
 * return from background re-check login and usually pop back to the list, while stamping sheets
 * open one second after being requested.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.databinding.FragmentTicketPageBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.CustomLifecycleObserver
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketPageFragment : TicketPageBaseFragment(){

    /**
     * Scoped to this fragment; the viewModel override below hands the same instance to the base
     * class typed as TicketPageBaseViewModel.
     */
    internal val ticketPageViewModel : TicketPageViewModel by viewModels()

    override val viewModel: TicketPageBaseViewModel get() = ticketPageViewModel

    private val fragmentViewId = R.id.ticket_page_main_layout

    private lateinit var mAdapter :  TicketPageAdapter
    /**
     * Filled from the "type" argument in onCreateView; because toString is called on a nullable
     * String, a missing argument gives the text "null".
     */
    var type = ""
    /**
     * True right after the view is created, so only the first onPageSelected passes true to
     * updateTicketViews; that callback then clears it.
     */
    internal var isFirst = false

    private var observer: CustomLifecycleObserver? = null
    internal lateinit var mViewPager : ViewPager2

    /**
     * Handed to stamp views through the adapter; a stamp event is applied to whichever page the
     * pager currently shows, and the two visibility/image callbacks ignore their argument and only
     * refresh ticket views.
     */
    val mStampedListener : BaseStampView.StampedListener = object : BaseStampView.StampedListener{
        override fun onStamped(isManual: Boolean) {
            // The second argument true marks the current ticket consumed; manualConsumeTicket
            // passes false there to undo a consumption.
            ticketPageViewModel.changeConsumptionStatus(getCurrentItem(),true,isManual)
        }

        override fun setStampVisibility(visibility: Boolean) {
            ticketPageViewModel.updateTicketViews()
        }

        override fun setStampImage(isStamped: Boolean) {
            ticketPageViewModel.updateTicketViews()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val bind = FragmentTicketPageBinding.inflate(inflater, container, false)
        type = arguments?.getString("type").toString()


        // The adapter receives this fragment as well as the view model, so pages can reach
        // mStampedListener and getCurrentItem.
        mAdapter = TicketPageAdapter(type, viewLifecycleOwner, ticketPageViewModel, this)

        bind.viewModel = ticketPageViewModel
        bind.lifecycleOwner = viewLifecycleOwner

        bind.includeViewPager.viewPager.adapter = mAdapter
        // Runs before the ticket counter below reads mUserTickets.size, so the initial text is
        // built after the list is generated.
        ticketPageViewModel.generateList(orderNo)
        isFirst = true
        mViewPager = bind.includeViewPager.viewPager

        bind.includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        bind.includeViewPager.indicator.visibility = View.VISIBLE
        bind.includeViewPager.indicator2.visibility = View.GONE
        bind.includeNavigationBar.setNavigationBar(ticketPageViewModel.setItemDeviceSizeFlg())
        // Shows page 1 out of the ticket count until the first page-selected callback replaces it.
        bind.ticketsCount.text = getString(R.string.ticket_count, 1, ticketPageViewModel.mUserTickets.size)

        // The tab strategy sets nothing on each tab, so the indicator only shows one unlabelled
        // tab per adapter item, following the pager.
        TabLayoutMediator(bind.includeViewPager.indicator, bind.includeViewPager.viewPager){ _, _ -> }.attach()

        // Swiping back does the same as the header back button: it notifies the "ticket_list"
        // listener and then leaves this screen.
        bind.ticketPageMainLayout.onSwipeBack = {
            setFragmentResult("ticket_list", bundleOf())
            parentFragmentManager.popBackStack()
        }
        // Keeps the counter, footer and ticket views in step with the visible page.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position is zero-based, so for example the third of five tickets (position 2) is
                // shown as 3 of 5.
                bind.ticketsCount.text = getString(R.string.ticket_count, position + 1, ticketPageViewModel.mUserTickets.size)
                bind.includeFooter.footer = ticketPageViewModel.getFooterItem(mViewPager.currentItem)
                // isFirst is passed only on the first selection after view creation and is cleared
                // right after.
                ticketPageViewModel.updateTicketViews(isFirst)
                isFirst = false
                // Forces the binding to re-evaluate every expression so the new footer item is
                // drawn.
                bind.invalidateAll()
            }
        })

        if(ticketPageViewModel.setDeviceSizeFlg() == 2) {
            // Copies the pager's current constraint params so only the height rules change.
            val layoutParams = ConstraintLayout.LayoutParams(bind.includeViewPager.viewPager.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            // The pager keeps its constraints but its height is capped at 1.4 times the display width.
            // For example, a 1080 px width gives at most 1512 px.
            layoutParams.matchConstraintMaxHeight = (ticketPageViewModel.getDisplayWidth(requireContext()) * 1.4).toInt()
            bind.includeViewPager.viewPager.layoutParams = layoutParams
        }

        // A null colour means no project colour was set for this page, so the bundled ticket
        // background drawable is used.
        val pageBackColor: Int? = util.setProjectBackgroundColor("ticketPage")
        if (pageBackColor != null) {
            bind.ticketPageMainLayout.setBackgroundColor(pageBackColor)
        } else
            bind.ticketPageMainLayout.background = AppCompatResources.getDrawable(requireContext(),R.drawable.ticket_background)

        // The navigation colour is derived from the page colour, which may be null here.
        val navigationMainLayout: Int = util.setNavigationColor(pageBackColor, "ticketPage")
        bind.includeNavigationBar.navigationMainLayout.setBackgroundColor(navigationMainLayout)

        bind.includeNavigationBar.headerTitle.text = ""
        updateLayout(bind.root)
        val vaccineContainer = bind.root.findViewById<FrameLayout>(R.id.vaccine_view_frame)
        // The vaccine certificate container starts hidden.
        vaccineContainer.visibility = View.GONE
        // Starts cleared so the first onResume after creation skips the background login check.
        backgroundFlg = 0
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ヘッダータイトルの設定
        val headerTitle = view.findViewById<TextViewWrap>(R.id.header_title)
        headerTitle.setText(R.string.ticket_page_title)
        headerTitle.setTextColor(util.setNavigationTextColor("ticketList"))
        // ヘッダーのバックボタン
        util.setBackButton(view, true).apply {
            setOnClickListener {
                setFragmentResult("ticket_list", bundleOf())
                parentFragmentManager.popBackStack()
            }
        }
        // The stamp-check sheet reports here; backgroundFlg is cleared so the next onResume does
        // not treat its return as a return from background.
        setFragmentResultListener("stamp_check") { _, bundle ->
            backgroundFlg = 0
            val status = bundle.getBoolean("isStamped")
            if(status){
                changeStatus()
            }
        }

        // After a successful vaccine unlock the views are refreshed and the first-display check
        // runs again, which may now open the stamping sheet.
        setFragmentResultListener("vaccine_unlock") { _, bundle ->
            backgroundFlg = 0
            val status = bundle.getBoolean("isStamped")
            if(status){
                ticketPageViewModel.updateTicketViews()
                checkIsFirstDisplay(ticketPageViewModel)
            }

        }

        // ダイアログOK
        val key = javaClass.name
        // The key matches Dialog instances created with this class name; the tags are checked one
        // by one, so a tag with no matching branch does nothing.
        setFragmentResultListener("${key}dialog_positive_button") { _, bundle ->
            val tag = Dialog.getDialogTag(bundle)

            // ログイン画面に遷移
            if (tag == ticketPageViewModel.logout) {
                val passthrough = Dialog.getPassThroughBundle(bundle)
                // The passthrough bundle may be absent, in which case both the error code and
                // transfer URL are passed on as null.
                ticketPageViewModel.execLogout(passthrough?.getInt("err_code"))
                util.openLoginWebView(passthrough?.getString("transfer_url"))
            }

            // returnボタン処理
            if (tag == "returnButtonClick") {
                ticketPageViewModel.onExecuteReturn(mViewPager.currentItem)
            }

            // 譲渡成功後
            if (tag == "returnDistributionSuccess") {
                setFragmentResult("distribution_return_end", bundleOf())
                parentFragmentManager.popBackStack()
            }

            // VaccineButtonロック時
            if (tag == "vaccineLock") {
                ticketPageViewModel.changeDisplayForVaccineStatus(mViewPager.currentItem)
            }

            // パスコードがある場合の消し込み処理
            if (tag == "consumed") {
                val passcode = bundle.getString("input_data")
                onPasscodeInput(passcode, true)
            }

            // パスコードがある場合の消し込み取り消し処理
            if (tag == "cancelConsumed") {
                val passcode = bundle.getString("input_data")
                onPasscodeInput(passcode, false)
            }

            // パスコードがある場合のミラー
            if (tag == "mirror") {
                val passcode = bundle.getString("input_data")
                onMirrorPasscodeInput(passcode, true)
            }

            // 顔写真登録へ遷移
            if (tag == "facePicRegister") {
                openWebSoltara(R.string.face_pic_register_url)
            }

            if (tag == "vaccineRegister") {
                openWebSoltara(R.string.vaccinate_register_url)
            }

            // 初回のみ表示する注意喚起メッセージ表示完了
            if (tag == "warningMessage") {
                // Records that the warning was shown and reloads mTickets for mCid before opening
                // the entry screen, so later checks see the updated warning_message_showed.
                ticketPageViewModel.changeWarningMessageStatus(ticketPageViewModel.mTickets, true)
                ticketPageViewModel.mTickets = ticketPageViewModel.mTicketsUpdate(ticketPageViewModel.mCid)
                openScreenToEntry(ticketPageViewModel)
            }
        }
        // ダイアログcancel
        setFragmentResultListener("${key}dialog_negative_button") { _, bundle ->
            val tag = Dialog.getDialogTag(bundle)

            // 初回のみ表示する注意喚起メッセージ表示完了を表示しない
            if (tag == "warningMessage") {
                // Declining the warning marks the display as opened and refreshes the views but
                // does not open the stamping sheet.
                ticketPageViewModel.changeOpenedDisplayStatus()
                ticketPageViewModel.updateTicketViews()
            }

            /**
             * 顔写真はなかった場合でmustになっている場合のワクチンダイアログが表示されるか
             */
            if ((tag == "facePic" || tag == "facePicRegister") && ticketPageViewModel.isShowVaccinateDialog) {
                setVaccinateDialog()
            }
        }

        // Each emitted list replaces the adapter's list.
        ticketPageViewModel.tickets.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)

        }


        // Paired with removeLogoutObserver in onDestroyView.
        util.addLogoutObserver()

        // フッター関連
        // 読み直しボタンのクリック
        ticketPageViewModel.onEnterRedisplayButton.observe(viewLifecycleOwner, EventObserver {
            // The redisplay button re-runs the warning check, which ends in the stamping sheet
            // when stamping is allowed.
            checkWarningMessageShow(ticketPageViewModel)
        })

        // 顔写真が登録されていない時
        ticketPageViewModel.onFacePicMessage.observe(viewLifecycleOwner, EventObserver {
            showFacePicNoticeDialog()
        })

        // ワクチン登録されていない時
        ticketPageViewModel.onVaccinateNotRegister.observe(
            viewLifecycleOwner,
            EventObserver {
                setVaccinateDialog()
            })

        // 同伴者連絡ボタン
        ticketPageViewModel.onContactCompanion.observe(viewLifecycleOwner, EventObserver { list ->
            showContactDialog(list)
        })

        // ミラー
        ticketPageViewModel.onMirrorButton.observe(viewLifecycleOwner, EventObserver {
            onMirrorButtonClick()
        })
        // キャンセルボタン
        ticketPageViewModel.onCancelButton.observe(viewLifecycleOwner, EventObserver { msg ->
            showDistributionDialog(msg)
        })
        // 譲渡回収ボタン
        ticketPageViewModel.onReturnButton.observe(viewLifecycleOwner, EventObserver { msg ->
            showDistributionDialog(msg)
        })
        // 譲渡回収済み
        ticketPageViewModel.onDistributionReturned.observe(viewLifecycleOwner, EventObserver { msg ->
            showDistributionDialog(msg)
        })

        ticketPageViewModel.onReturnCloakButton.observe(viewLifecycleOwner, EventObserver { })

        // 特典利用できるURLボタン
        ticketPageViewModel.onPrivilegeButton.observe(viewLifecycleOwner, EventObserver {
            onPrivilegeButtonClick(ticketPageViewModel.mTickets)
        })

        // 消し込みボタン
        ticketPageViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })

        // 注意事項ボタン
        ticketPageViewModel.onConcertDetailsButton.observe(viewLifecycleOwner, EventObserver {
            onConcertDetailsButtonClick(ticketPageViewModel.mTicketInfo.win_ticket_detail_sp_content)
        })

        // State 0 opens the unlock screen after a delay and 1 shows the lock dialog; any other
        // value is ignored.
        ticketPageViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver { state ->
            /**
             *ワクチン証明書表示
             */
            when(state) {
                // 解錠ボタン
                0 -> openScreenToUnlock(ticketPageViewModel)
                // ロックボタン
                1 -> util.showVaccineLockDialog()
            }
        })

        // The event carries two values, passed in order to setCertificateView together with this
        // fragment's root view.
        ticketPageViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // ワクチン証明書の表示
            util.setCertificateView(view, it[0], it[1])
        })


        ticketPageViewModel.onError.observe(viewLifecycleOwner, EventObserver { error ->
            util.showErrorDialogByApi(error)
        })
        // The first two elements of the location are passed in order to the map app.
        ticketPageViewModel.onMapIcon.observe(viewLifecycleOwner, EventObserver { location ->
            openMapApp(location[0], location[1])
        })
        // Runs last, after every result listener and observer above is registered, so any dialog
        // it opens can report back.
        checkIsFirstDisplay(ticketPageViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        util.removeLogoutObserver()
    }


    /**
     * Set to 1 by onPause and cleared by onResume and by the stamp-check and vaccine-unlock
     * results; 1 here means the fragment paused without one of those results arriving.
     */
    var backgroundFlg = 0
    /**
     * Only after a pause: a logged-out result shows the logout dialog; otherwise, when
     * callOtherApp is false, the screen closes unless a stamp check, QR check or memo web sheet is
     * open in the parent manager.
     */
    override fun onResume() {
        if(backgroundFlg == 1){
            val result = ticketPageViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            } else {
                if (!callOtherApp) {
                    val flg = parentFragmentManager.fragments.any {
                        (it is StampCheckFragment) ||
                                (it is QRCheckFragment) ||
                                (it is WebViewBottomSheet &&
                                        it.arguments?.getBoolean(getString(R.string.is_displaying_memocolle), false) == true)
                    }
                    if(!flg) {
                        // Asks the list screen to load as on first display, then leaves this page.
                        setFragmentResult(getString(R.string.fragment_result_request_list_first_load), bundleOf())
                        parentFragmentManager.popBackStack()
                    }
                }
            }
            backgroundFlg = 0
        }
        // Parent onResume runs after the checks above.
        super.onResume()
    }

    override fun onPause() {
        backgroundFlg = 1
        super.onPause()
    }


    // region private

    /**
     * 消し込み結果を受けて表示状態を更新する
     */
    private fun changeStatus(){
        // Applied when a stamp-check result reports success.
        ticketPageViewModel.changeOpenedDisplayStatus()
        ticketPageViewModel.updateTicketViews()
    }

    /**
     * Opens the stamping flow only when the ticket is within its stamp term, its stamp_type is 1
     * or 6 and canStamp returns at least one branch for this order.
     */
    fun checkIsFirstDisplay(viewModel: TicketPageViewModel) {
        val isStampType = viewModel.mTickets.stamp_type
        if(!viewModel.withinStampTerm(viewModel.mTickets)) {
            return
        }
        if(isStampType == 1 || isStampType == 6){
            if (viewModel.canStamp(orderNo).isNullOrEmpty()) {
                return
            }

            checkWarningMessageShow(viewModel)
        }
    }

    /**
     * The warning dialog appears only while warning_message_showed is 0 and the message is
     * non-empty; its OK handler then calls openScreenToEntry, so both paths reach the entry
     * screen.
     */
    private fun checkWarningMessageShow(viewModel: TicketPageViewModel){
        // 注意喚起メッセージが表示される場合
        if (viewModel.mTickets.warning_message_showed == 0 &&
            !viewModel.mTickets.warning_message.isNullOrEmpty()) {
            val message = viewModel.mTickets.warning_message?.let {
                viewModel.formatTextForNewLine(it)
            }
            message?.let {
                util.showWarningMessageDialog(it)
            }
        } else {
            // 注意喚起メッセージが表示されない場合
            openScreenToEntry(viewModel)
        }
    }

    /**
     * Waits 1000 ms on the main thread and gives up if the fragment is no longer added by then.
     */
    private fun openScreenToEntry(viewModel: TicketPageViewModel) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            var outList = viewModel.canStamp(orderNo) as MutableList<Int>?
            if (viewModel.checkRequiredVaccineConcert(viewModel.mCid)) {
                // 解錠が必要なチケットは消し込み対象から外す
                val unlockList = viewModel.canUnlock(orderNo)
                // For concerts that need vaccine unlock, branches still to unlock are removed;
                // e.g. canStamp [1, 2, 3] minus canUnlock [2] gives [1, 3], keeping order and
                // dropping duplicates.
                outList = outList?.subtract(unlockList.orEmpty())?.toMutableList()
            }
            if(outList.isNullOrEmpty()) {
                return@postDelayed
            }

            // 消し込みが必要な場合
            var dialog: BaseBottomSheet? = null
            // STAMP opens the stamp sheet and QR the QR sheet; any other stamp type leaves dialog
            // null and nothing is shown.
            val stampType = viewModel.mTickets.stamp_type
            if(stampType == TicketType.STAMP.value){
                dialog = StampCheckFragment()
            }
            if(stampType == TicketType.QR.value){
                dialog = QRCheckFragment()
            }
            dialog?.apply{
                val arg = Bundle()
                // The sheet receives this order and only the branch numbers that remain.
                arg.putString("orderNo", this@TicketPageFragment.orderNo)
                arg.putIntegerArrayList("branchNoList", outList as ArrayList<Int>)

                arguments = arg

                show(this@TicketPageFragment.parentFragmentManager)
            }
        }, 1000)
    }

    /**
     * Same one-second delay and isAdded guard as the entry screen; a null canUnlock result shows
     * nothing, while an empty list still opens the unlock screen.
     */
    private fun openScreenToUnlock(viewModel: TicketPageViewModel) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            (viewModel.canUnlock(orderNo) as MutableList<Int>?)?.let{ outList ->
                VaccineUnlockFragment().apply vaccineUnlockFragment@{
                    val arg = Bundle()
                    arg.putString("orderNo", this@TicketPageFragment.orderNo)
                    arg.putIntegerArrayList("branchNoList", outList as ArrayList<Int>)

                    this@vaccineUnlockFragment.arguments = arg

                    // Shown in this fragment's own container under the tag "unlock_page".
                    this@TicketPageFragment.showUpFragment(this@TicketPageFragment.id, this@vaccineUnlockFragment, "unlock_page")
                }
            }
        }, 1000)
    }

    fun getCurrentItem(): Int = mViewPager.currentItem

    fun getDeviceSizeFlg(): Int? =
        ticketPageViewModel.deviceSizeFlg.value

    /**
     * Indexes mUserTickets by the pager position, so the user-ticket list must line up with the
     * pager pages.
     */
    private fun onConsumeButtonClick() {
        val list = ticketPageViewModel.mUserTickets
        val isStamped = ticketPageViewModel.isStamped(list[mViewPager.currentItem].user_ticket_id)
        // An already stamped ticket uses the cancel passcode, an unstamped one the consume
        // passcode; only whether it is non-empty reaches the dialog.
        var passCode =
            if (isStamped)
                ticketPageViewModel.getStampCancelPasscode(ticketPageViewModel.mTickets)
            else
                ticketPageViewModel.getConsumedPasscode(ticketPageViewModel.mTickets)

        // 消し込み状態によってtagを切り替え
        val tag = if (isStamped) "cancelConsumed" else "consumed"
       with (resources) {
            // ダイアログの表示
            val title      = if (isStamped) getString(R.string.dialog_title_unconsumption) else getString(R.string.dialog_title_consumption)
            val contents   = getString(R.string.dialog_message_consumption)
            val okButton     = getString(R.string.dialog_button_ok_tix)
            val cancelButton = getString(R.string.dialog_button_cancel_tix)
            Dialog(this@TicketPageFragment.javaClass.name).apply {
                setDialogText(
                    tag, title, contents,
                    okButton, cancelButton, this@TicketPageFragment.requireContext()
                )
                setPassCodeNeedFlg(!passCode.isNullOrEmpty())
                show(this@TicketPageFragment.parentFragmentManager, tag)
            }
        }
    }

    /**
     * 入力されたパスコードの照合
     */
    private fun onPasscodeInput(code: String?, consume: Boolean) {
        // 消し込みか取り消しかで照合するパスコードを切り替え
        val passCode =
            if (consume)
                ticketPageViewModel.getConsumedPasscode(ticketPageViewModel.mTickets)
            else
                ticketPageViewModel.getStampCancelPasscode(ticketPageViewModel.mTickets)

        // Plain string equality with the passcode for the chosen action; a mismatch only shows an
        // error dialog and changes nothing.
        if (code != passCode) {
            util.showPassCodeErrorDialog()
        } else {
            manualConsumeTicket(consume)
        }
    }

    /**
     * 手動消し込み
     */
    private fun manualConsumeTicket(consume: Boolean) {
        // Consuming goes through the stamp listener as a manual stamp on the current page, while
        // cancelling sets the current ticket back to not consumed directly.
        if (consume) {
            mStampedListener.onStamped(true)
        } else {
            ticketPageViewModel.changeConsumptionStatus(mViewPager.currentItem, false, false)
        }
    }

    // buttonClick ミラーボタン
    private fun onMirrorButtonClick() {
        // Uses the consumption title and message, but the "mirror" tag sends the result to
        // onMirrorPasscodeInput instead of the consume flow.
        with (resources) {
            val title = getString(R.string.dialog_title_consumption)
            val contents = getString(R.string.dialog_message_consumption)
            val okButton = getString(R.string.dialog_button_ok_tix)
            val cancelButton = getString(R.string.dialog_button_cancel_tix)

            Dialog(this@TicketPageFragment.javaClass.name).apply {
                setDialogText(
                    "mirror",
                    title, contents, okButton, cancelButton, this@TicketPageFragment.requireContext()
                )
                // The dialog asks for a passcode only when the view model holds a non-empty mirror
                // passcode.
                setPassCodeNeedFlg(!ticketPageViewModel.mirrorPasscode.isNullOrEmpty())

                show(this@TicketPageFragment.parentFragmentManager, "mirror")
            }
        }
    }

    private fun onMirrorPasscodeInput(code: String?, consume: Boolean) {
        val passCode = ticketPageViewModel.mirrorPasscode

        if (code != passCode) {
            util.showPassCodeErrorDialog()
        } else {
            // On a match, the mirror status of the ticket on the current page changes, and the
            // typed code is passed along with it.
            ticketPageViewModel.changeMirrorStatus(mViewPager.currentItem, code)
        }
    }
    // endregion
}
