/*
 * Shows one order's smart tickets in a list and routes the user from them to gate pass entry,
 * vaccine unlock, passcode-protected consume and mirror actions, and web or map views.
 * SmartTicketViewModel holds the ticket state, such as mTickets, mCid and the passcodes, and emits
 * one-shot events. The fragment observes those events, opens dialogs, and handles every dialog's
 * positive button in one fragment-result listener that branches on the dialog tag. Screens opened
 * from here report back through the "gate_pass" and "vaccine_unlock" results, which refresh the
 * ticket views. backgroundFlg is set in onPause and cleared in onResume or by those results, and
 * it decides whether resuming rechecks login and may pop this screen.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentSmartticketBinding
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

/**
 * Ticket detail page built on TicketPageBaseFragment; its SmartTicketViewModel is also exposed
 * through the base viewModel property.
 */
class SmartTicketFragment: TicketPageBaseFragment() {

    private val fragmentViewId: Int = R.id.smart_ticket_main_layout

    /**
     * viewModels() scopes this to the fragment, so the same instance outlives view recreation
     * while the fragment itself lives.
     */
    private val smartTicketViewModel: SmartTicketViewModel by viewModels()
    override val viewModel: TicketPageBaseViewModel
        get() = smartTicketViewModel

    /**
     * Created in onCreateView with the view lifecycle owner; the smartTicketList observer feeds it
     * through submitList.
     */
    private lateinit var smartTicketAdapter: SmartTicketAdapter

    /**
     * Assigned in onCreateView. Its tag is "1" when entry is allowed and "0" otherwise;
     * fixGatepassButton sets the tag and onClickGatePassButton reads it.
     */
    lateinit var mGatePassButton : ImageView
    /**
     * Set to 1 by onPause and 0 otherwise. onResume rechecks login and may leave the screen only
     * when it is 1. The gate pass and vaccine unlock results reset it to 0, so the next resume
     * skips that check.
     */
    var backgroundFlg: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without attaching; the returned root becomes the fragment's view.
        val binding = FragmentSmartticketBinding.inflate(inflater, container, false)
        smartTicketAdapter = SmartTicketAdapter(viewLifecycleOwner, smartTicketViewModel)

        binding.apply {

            viewModel = smartTicketViewModel
            lifecycleOwner = viewLifecycleOwner

            smartTicketRecyclerView.apply {
                this.layoutManager = LinearLayoutManager(this@SmartTicketFragment.context)
                this.adapter = smartTicketAdapter
            }

            // Loads the list items for orderNo before the first updateTicketViews call, which
            // passes isFirst = true; later refreshes from results call it without that flag.
            smartTicketViewModel.setSmartTicketListItem(orderNo)

            // The navigation bar and footer layout come from view-model values computed once per
            // view creation.
            includeSmartTicketNavigationBar.setNavigationBar(smartTicketViewModel.setItemDeviceSizeFlg())
            includeSmartticketFooter.setFooter(smartTicketViewModel.setFooterVisibility())

            // チケット画面の表示更新
            smartTicketViewModel.updateTicketViews(isFirst = true)

            // スワイプ開始
            smartTicketRecyclerView.outlineProvider = ClipOutlineProvider()
            smartTicketRecyclerView.clipToOutline = true
            // Swiping back reports "ticket_list" to the parent before popping, the same two steps
            // the back button runs in onViewCreated.
            smartTicketMainLayout.onSwipeBack = {
                setFragmentResult("ticket_list", bundleOf())
                parentFragmentManager.popBackStack()
            }

            // Must be assigned here, because fixGatepassButton in onViewCreated reads this
            // lateinit field.
            mGatePassButton = binding.root.findViewById(R.id.gate_pass_enter)
            mGatePassButton.setOnClickListener {
                onClickGatePassButton(it)
            }
            // 背景色をProjectMasterより設定
            val projectColor: Int? = util.setProjectBackgroundColor("smartTicket")
            // A null project color falls back to the ticket_background drawable; the navigation
            // color below is still derived from the same possibly-null value.
            if (projectColor != null) {
                smartTicketMainLayout.setBackgroundColor(projectColor)
            } else {
                smartTicketMainLayout.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ticket_background
                )
            }

            // ナビゲーションの色を設定
            val navigationColor: Int = util.setNavigationColor(projectColor, "smartTicket")
            includeSmartTicketNavigationBar.navigationMainLayout.setBackgroundColor(navigationColor)
            includeSmartTicketNavigationBar.headerTitle.text = ""
            updateLayout(root)

            // グランドスラム表示枠を非表示
            root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE

            // Starts at 0 for each new view, so the first onResume after creation skips the login
            // check.
            backgroundFlg = 0
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextViewWrap>(R.id.header_title).apply {
            this.setText(R.string.ticket_page_title)
            this.setTextColor(util.setNavigationTextColor("ticketList"))
        }

        // 戻るボタンの設定
        util.setBackButton(view, true).setOnClickListener {
            // Same result and pop as the swipe-back handler set in onCreateView.
            setFragmentResult("ticket_list", bundleOf())
            parentFragmentManager.popBackStack()
        }

        // ゲートパスボタンの制御
        fixGatepassButton()

        // Gate pass result: only a stamped ticket refreshes the views and recomputes the gate pass
        // button state.
        setFragmentResultListener("gate_pass") { _, bundle ->
            backgroundFlg = 0
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                fixGatepassButton()
            }
        }

        // Vaccine unlock result: when stamped, the views refresh and checkIsFirstDisplay may open
        // the gate pass screen next.
        setFragmentResultListener("vaccine_unlock") { _, bundle ->
            backgroundFlg = 0
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                checkIsFirstDisplay(smartTicketViewModel)
            }
        }

        // The key joins this class name with the suffix; the Dialog instances built in
        // onConsumeButtonClick and onMirrorButtonClick get the same class name. Typed input comes
        // from the result bundle itself. Values such as err_code and position come from the
        // pass-through bundle, so they are null when none was attached.
        setFragmentResultListener(this::class.java.name + "dialog_positive_button") { _, bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            val passThroughBundle = Dialog.getPassThroughBundle(bundle)

            // The logout tag is read from the view model, not a literal; logout runs before the
            // login web view opens with the passed transfer_url.
            if(dialogTag == smartTicketViewModel.logout){
                smartTicketViewModel.execLogout(passThroughBundle?.getInt("err_code"))
                util.openLoginWebView(passThroughBundle?.getString("transfer_url"))
            }
            if(dialogTag == "returnButtonClick"){
                smartTicketViewModel.onExecuteReturn()
            }
            if(dialogTag == "returnDistributionSuccess"){
                setFragmentResult("distribution_return_end", bundleOf())
                parentFragmentManager.popBackStack()
            }
            if(dialogTag == "vaccineLock"){
                smartTicketViewModel.changeDisplayForVaccineStatus()
            }
            if(dialogTag == "consumed"){
                // "consumed" means the ticket was unstamped when the dialog opened, so input is
                // checked against the consume passcode and a match stamps it; "cancelConsumed"
                // does the reverse.
                onPasscodeInput(bundle.getString("input_data"), isStamp = true)
            }
            if(dialogTag == "cancelConsumed"){
                onPasscodeInput(bundle.getString("input_data"), isStamp = false)
            }
            if(dialogTag == "mirror"){
                // The list position comes from the pass-through bundle set in onMirrorButtonClick.
                onMirrorPasscodeInput(
                    passThroughBundle?.getInt("position"),
                    bundle.getString("input_data"),
                    true,
                )
            }
            // Accepting the warning marks it as shown on the current tickets, reloads mTickets for
            // mCid, then continues to openScreenToEntry, which checkWarningMessageShow calls
            // directly when no warning is needed.
            if(dialogTag == "warningMessage") {
                smartTicketViewModel.changeWarningMessageStatus(smartTicketViewModel.mTickets, flg = true)
                smartTicketViewModel.mTickets =
                    smartTicketViewModel.mTicketsUpdate(smartTicketViewModel.mCid)
                openScreenToEntry(smartTicketViewModel)
            }
            if(dialogTag == "vaccineRegister"){
                openWebSoltara(R.string.vaccinate_register_url)
            }

        }
        // Negative-button results are received but trigger no action.
        setFragmentResultListener(this::class.java.name + "dialog_negative_button") { _, _ ->
        }

        smartTicketViewModel.smartTicketList.observe(viewLifecycleOwner) {
            smartTicketAdapter.submitList(it)
        }

        // ログアウトのディスパッチャ追加
        util.addLogoutObserver()
        // チケット譲渡
        smartTicketViewModel.onCancelButton.observe(viewLifecycleOwner, EventObserver {
            // The cancel, return and distribution-returned events all open showDistributionDialog
            // with the event's value.
            showDistributionDialog(it)
        })
        // コンパニオン連絡
        smartTicketViewModel.onContactCompanion.observe(viewLifecycleOwner, EventObserver {
            showContactDialog(it)
        })
        // ミラーボタン
        smartTicketViewModel.onMirrorButton.observe(viewLifecycleOwner, EventObserver {
            onMirrorButtonClick(it)
        })
        // チケット譲渡
        smartTicketViewModel.onReturnButton.observe(viewLifecycleOwner, EventObserver {
            showDistributionDialog(it)
        })
        smartTicketViewModel.onDistributionReturned.observe(viewLifecycleOwner, EventObserver {
            showDistributionDialog(it)
        })
        // クローク返却ボタン押下
        smartTicketViewModel.onReturnCloakButton.observe(viewLifecycleOwner, EventObserver {

        })
        // The privilege, consume and concert-detail handlers ignore the event value and read the
        // current mTickets or mTicketInfo instead.
        smartTicketViewModel.onPrivilegeButton.observe(viewLifecycleOwner, EventObserver {
            onPrivilegeButtonClick(smartTicketViewModel.mTickets)
        })
        smartTicketViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })
        smartTicketViewModel.onConcertDetailsButton.observe(viewLifecycleOwner, EventObserver {
            onConcertDetailsButtonClick(smartTicketViewModel.mTicketInfo.win_ticket_detail_sp_content)
        })
        // The URL is sdkHost, then the back_info_url path, then the project code, then "?user_id="
        // and the user id; each preference defaults to an empty string. The sheet opens in the
        // parent fragment manager.
        smartTicketViewModel.onBackInfoButton.observe(viewLifecycleOwner, EventObserver {
            val preferences = requireContext().getSharedPreferences(
                "EmtgPreferences",
                Context.MODE_PRIVATE
            )
            val projectCode = preferences.getString(
                "emtg_project_code",
                ""
            ).toString()
            val sdkHost = preferences.getString("emtg_KEY_SDK_HOST", "").toString()
            val userId = preferences.getString("emtg_key_user_id", "")
            val backInfoPath = resources.getString(R.string.back_info_url)
            val backInfoUrl = "${sdkHost}${backInfoPath}${projectCode}?user_id=${userId}"
            WebViewBottomSheet().apply {
                this.arguments = getDefaultArguments(
                    url = backInfoUrl,
                    this@SmartTicketFragment.getString(R.string.smart_ticket_modal_title_back_side_info)
                )
            }.show(this@SmartTicketFragment.parentFragmentManager)
        })
        // グランドスラムボタンの制御
        smartTicketViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver {
            // Only 0 and 1 act. 0 opens the unlock screen after a delay, 1 shows the lock dialog,
            // and any other value is ignored.
            when (it) {
                0 -> {
                    openScreenToUnlock(smartTicketViewModel)
                }
                1 -> {
                    util.showVaccineLockDialog()
                }
                else -> {}
            }
        })
        // The event value is indexed at 0 and 1, so it needs at least two elements; the same holds
        // for onMapIcon below.
        smartTicketViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // グランドスラムボタン押下次の遷移
            util.setCertificateView(view, it[0], it[1])
        })

        smartTicketViewModel.onError.observe(viewLifecycleOwner, EventObserver {
            util.showErrorDialogByApi(it)
        })
        smartTicketViewModel.onMapIcon.observe(viewLifecycleOwner, EventObserver {
            openMapApp(it[0], it[1])
        })
        // ワクチン接種未登録ダイアログ
        smartTicketViewModel.onVaccinateNotRegister.observe(viewLifecycleOwner, EventObserver {
            setVaccinateDialog()
        })

        // Runs on every view creation, so the gate pass screen can open automatically whenever the
        // stamp conditions hold.
        checkIsFirstDisplay(smartTicketViewModel)
    }

    /**
     * Removes the logout observer that onViewCreated added, keeping one add and one remove per
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // ログアウトのディスパッチャ削除
        util.removeLogoutObserver()
    }

    /**
     * Acts only after a pause. If checkLogin returns ApiLogoutError, the logout dialog is shown.
     * Otherwise, unless callOtherApp is set, the screen returns to the list when no
     * GatePassFragment is among the parent's fragments and no WebViewBottomSheet has the
     * is_displaying_memocolle argument set to true. Example: a pause and resume with neither
     * present sets the first-load result and pops back.
     */
    override fun onResume() {
        if (backgroundFlg == 1) {
            val apiResult = smartTicketViewModel.checkLogin()
            if (apiResult is ApiLogoutError) {
                util.showLogoutDialog(apiResult)
            } else if (!callOtherApp) {
                val fragments = parentFragmentManager.fragments

                val unCommittedFragmentClassType =
                    fragments.firstOrNull { fragment ->
                        return@firstOrNull when (fragment) {
                            is GatePassFragment -> true
                            is WebViewBottomSheet -> {
                                fragment.arguments?.getBoolean(
                                    getString(R.string.is_displaying_memocolle),
                                    false)
                                ?: false
                            }
                            else -> false
                        }
                    }

                if(unCommittedFragmentClassType == null) {
                    setFragmentResult(getString(R.string.fragment_result_request_list_first_load), bundleOf())
                    parentFragmentManager.popBackStack()
                }
            }
            // Cleared before super.onResume, so a later resume without a pause skips the check.
            backgroundFlg = 0
        }
        super.onResume()
    }

    override fun onPause() {
        backgroundFlg = 1
        super.onPause()
    }

    /**
     * Both branches keep the button visible; only the image and tag change. Entry is enabled only
     * when the tickets are within the stamp term and can be displayed.
     */
    private fun fixGatepassButton(){
        if (smartTicketViewModel.withinStampTerm(smartTicketViewModel.mTickets)
            && smartTicketViewModel.isCanDisplayTickets()
        ) {
            mGatePassButton.setImageResource(R.drawable.gatepass_enter_on)
            mGatePassButton.visibility = View.VISIBLE
            mGatePassButton.tag = "1"
        } else {
            mGatePassButton.setImageResource(R.drawable.gatepass_enter_off)
            mGatePassButton.visibility = View.VISIBLE
            mGatePassButton.tag = "0"
        }
    }

    /**
     * Automatic entry path. It continues only for tickets within the stamp term whose stamp_type
     * equals 5, and only when canStamp returns a non-empty list. It then runs the same warning
     * check as the gate pass button.
     */
    fun checkIsFirstDisplay(viewModel: SmartTicketViewModel){
        val stampType = viewModel.mTickets.stamp_type
        if (viewModel.withinStampTerm(viewModel.mTickets) && stampType == 5) {
            // 画面遷移判定用データ取得
            val canDisplayGatePassScreen: List<Int>? = viewModel.canStamp(orderNo)
            if (canDisplayGatePassScreen.isNullOrEmpty()) return
            checkWarningMessageShow(viewModel)
        }
    }

    /**
     * Shows the warning dialog only when warning_message_showed is 0 and a message exists; the
     * message is reformatted for line breaks first. Any other case opens the entry screen
     * directly.
     */
    private fun checkWarningMessageShow(smartTicketViewModel: SmartTicketViewModel) = with(smartTicketViewModel) {
        if (mTickets.warning_message_showed == 0 &&
            !(mTickets.warning_message.isNullOrEmpty())
        ) {
            // 複数申込時の警告メッセージ
            val topMessage = formatTextForNewLine(mTickets.warning_message!!)
            util.showWarningMessageDialog(topMessage)
        } else {
            openScreenToEntry(smartTicketViewModel)
        }
    }

    /**
     * Works out which branch numbers the gate pass screen receives. Without a required vaccine it
     * is the canDisplay list as is; with one, the branches from canUnlock are removed. Example:
     * canDisplay [1, 2, 3] and canUnlock [2] give [1, 3], and a null canUnlock removes nothing. A
     * null or empty result opens nothing.
     */
    private fun openScreenToEntry(smartTicketViewModel: SmartTicketViewModel) {
        // 画面遷移判定用データ取得
        val canDisplayGatePassScreen: MutableList<Int>? =
            smartTicketViewModel.canDisplay(orderNo) as MutableList<Int>?

        val requiredVaccine = smartTicketViewModel.checkRequiredVaccineConcert(smartTicketViewModel.mCid)
        val canDisplayGrandSlam: MutableList<Int>? =
            if (requiredVaccine) {
                smartTicketViewModel.canUnlock(orderNo) as MutableList<Int>?
            } else {
                null
            }
        // 未接種で入場券を開示しない券種がある場合
        val unlockList = if (!requiredVaccine) {
            canDisplayGatePassScreen
        } else {
            // subtract yields a set, so duplicates collapse and canDisplay's order is kept;
            // toMutableList turns it back into a list.
            canDisplayGatePassScreen?.subtract(canDisplayGrandSlam.orEmpty())?.toMutableList()
        }

        // 配布なし、または、受け取った券種
        if (!unlockList.isNullOrEmpty()) {
            // Opens after a one-second delay on the main thread. isAdded is checked when the
            // delayed code runs, because the fragment may have been removed in the meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                GatePassFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("orderNo", this@SmartTicketFragment.orderNo)
                        this.putIntegerArrayList("branchNoList", unlockList as ArrayList<Int>)
                    }
                }.show(parentFragmentManager)
            }, 1000)
        }
    }

    /**
     * Uses the same delay and isAdded guard as openScreenToEntry. A null list opens nothing, but
     * an empty list still opens the unlock screen through showUpFragment, with this fragment's id
     * and the "unlock_page" tag.
     */
    private fun openScreenToUnlock(smartTicketViewModel: SmartTicketViewModel) {
        // 0:接種済み 1:接種ロック(未接種で入場券を開示しない）
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // 画面遷移判定用データ取得
            val branchNoList: MutableList<Int>? = smartTicketViewModel.canUnlock(orderNo) as MutableList<Int>?

            if (branchNoList != null) {
                VaccineUnlockFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("orderNo", this@SmartTicketFragment.orderNo)
                        this.putIntegerArrayList("branchNoList", branchNoList as ArrayList<Int>)
                    }
                }.let { showUpFragment(id, it, "unlock_page") }
            }
        }, 1000)
    }

    /**
     * Only a tag of "1" from fixGatepassButton proceeds; clicking a disabled button does nothing.
     */
    private fun onClickGatePassButton(view: View){
        val tag = view.tag
        if(tag == "1"){
            checkWarningMessageShow(smartTicketViewModel)
        }
    }

    /**
     * The dialog mode depends on isStamped. A stamped ticket gets the cancel title, the
     * stamp-cancel passcode and the tag "cancelConsumed"; otherwise it gets the consume title, the
     * consume passcode and "consumed". The tag also names the dialog fragment and picks the branch
     * in the positive-button listener.
     */
    private fun onConsumeButtonClick(){
        val validRequest = smartTicketViewModel.isStamped()
        val passCode = if(validRequest){
            smartTicketViewModel.getStampCancelPasscode(smartTicketViewModel.mTickets)
        }else{
            smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.mTickets)
        }
        val dialogTag = if(validRequest) "cancelConsumed" else "consumed"

        val title = if(validRequest){
            resources.getString(R.string.dialog_title_unconsumption)
        }else{
            resources.getString(R.string.dialog_title_consumption)
        }
        val message = resources.getString(R.string.dialog_message_consumption)
        val positiveBtnName = resources.getString(R.string.dialog_button_ok_tix)
        val negativeBtnName = resources.getString(R.string.dialog_button_cancel_tix)

        Dialog(this::class.java.name).apply {
            this.setDialogText(
                dialogTag,
                title,
                message,
                positiveBtnName,
                negativeBtnName,
                requireContext()
            )
            // A passcode entry is requested only when the chosen passcode is non-empty.
            this.setPassCodeNeedFlg(!TextUtils.isEmpty(passCode))
        }.show(this@SmartTicketFragment.parentFragmentManager, dialogTag)
    }

    /**
     * Compares the typed text case-sensitively with the passcode for the matching mode, and a
     * mismatch shows the passcode error dialog. Example: with isStamp true, a consume passcode of
     * "1234" and input "1234", onManualStamp runs. Under Kotlin's nullable equals, two nulls also
     * count as equal.
     */
    private fun onPasscodeInput(text: String?, isStamp: Boolean){
        val passCode = if(isStamp){
            smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.mTickets)
        }else{
            smartTicketViewModel.getStampCancelPasscode(smartTicketViewModel.mTickets)
        }
        val isEqual = text.equals(passCode,false)
        if(!isEqual){
            util.showPassCodeErrorDialog()
        }else{
            manualConsumeTicket(isStamp)
        }
    }

    /**
     * true stamps the ticket manually; false cancels the stamp.
     */
    private fun manualConsumeTicket(isHandleStamp: Boolean){
        if(isHandleStamp){
            smartTicketViewModel.onManualStamp()
        }else{
            smartTicketViewModel.onCancelStamp()
        }
    }

    /**
     * Reuses the consumption title and message. The list position travels in the pass-through
     * bundle, so the positive-button listener can hand it back to onMirrorPasscodeInput.
     */
    private fun onMirrorButtonClick(position: Int){
        val title = resources.getString(R.string.dialog_title_consumption)
        val message = resources.getString(R.string.dialog_message_consumption)
        val positiveBtnName = resources.getString(R.string.dialog_button_ok_tix)
        val negativeBtnName = resources.getString(R.string.dialog_button_cancel_tix)

        val bundle = bundleOf().apply {
            this.putInt("position", position)
        }

        Dialog(this::class.java.name).apply {
            this.setDialogText(
                "mirror",
                title,
                message,
                positiveBtnName,
                negativeBtnName,
                requireContext()
            )
            // Input is required only when the view model's mirror passcode is non-empty.
            this.setPassCodeNeedFlg(!TextUtils.isEmpty(smartTicketViewModel.mirrorPasscode))
            this.setPassThroughBundle(bundle)
        }.show(parentFragmentManager, "mirror")
    }

    /**
     * Checks input against mirrorPasscode the same way as onPasscodeInput. On a match,
     * changeMirrorStatus receives the position, or 0 if it is absent, and the typed text.
     */
    private fun onMirrorPasscodeInput(position: Int?, text: String?, isStamp: Boolean){
        val passCode = smartTicketViewModel.mirrorPasscode
        val isEqual = text.equals(passCode,false)
        if(!isEqual){
            util.showPassCodeErrorDialog()
        }else{
            smartTicketViewModel.changeMirrorStatus(position ?: 0, text)
        }
    }
}
