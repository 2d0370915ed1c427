/*
 * Shows the stamp tickets of one order as swipeable pages in a bottom sheet, and lets the user
 * mark the ticket on the current page as used or undo that mark. onCreateView reads the order
 * number and branch list from the arguments and asks the view model to build the pages.
 * onViewCreated then wires up the close button, the dialog results and the view model events. Each
 * stamp runs through mStampedListener, which updates the view model and moves to the next
 * unstamped page. Once every page is stamped, the sheet closes. While the sheet is resumed, the
 * screen brightness is forced to its maximum, and the saved settings are put back on pause.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.content.DialogInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentStampCheckBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

/**
 * Any route that closes the sheet reports the result key to the parent under TAG. That includes
 * the close button, cancelling the sheet, a vaccine lock, and stamping every page.
 */
class StampCheckFragment : BaseBottomSheet() {

    /**
     * Scoped to this fragment, so the page list and the stamp states live only as long as the
     * sheet does.
     */
    private val stampCheckViewModel: StampCheckViewModel by viewModels()

    /**
     * Replaced by the "branchNoList" argument in onCreateView. Its size bounds the page loops in
     * changePageByStamped and canStampedByAll.
     */
    var branchNoList: List<Int> = ArrayList()

    /**
     * If the "orderNo" argument is absent, calling toString on null stores the text "null" here.
     */
    var orderNo = ""
    /**
     * Assigned inside onCreateView from the navigation bar, and given its listener in
     * onViewCreated, so that order is required.
     */
    lateinit var closeButton: TextView
    private lateinit var mViewPager: ViewPager2
    private lateinit var mAdapter: StampCheckAdapter

    /** 画面背景 **/
    var backgroundFlg = 0

    /**
     * Both colours are set in onCreateView and read again in onViewCreated to restyle
     * enter_message.
     */
    private var naviBackgroundColor = 0
    private var naviTextColor = 0

    /** 画面輝度 **/
    private var originalBrightness: Int? = null
    /**
     * A null value means nothing has been captured yet. setMaxBrightness fills these fields once,
     * and restoreBrightness clears them, so each resume saves whatever is current at that moment.
     */
    private var originalBrightnessMode: Int? = null

    companion object {
        const val TAG = "stamp_check"
        const val FRAGMENT_RESULT_STAMP = "isStamped"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        orderNo = arguments?.getString("orderNo").toString()
        // The !! throws if the caller did not supply the "branchNoList" argument.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!

        /** 画面作成 **/
        val binder = FragmentStampCheckBinding.inflate(inflater, container, false)
        /** 表示内容設定 **/
        mAdapter = StampCheckAdapter(viewLifecycleOwner, stampCheckViewModel, this)
        binder.viewModel = stampCheckViewModel
        binder.lifecycleOwner = viewLifecycleOwner
        binder.includeViewPager.viewPager.adapter = mAdapter

        /** スタンプ一覧作成 **/
        stampCheckViewModel.generateList(orderNo, branchNoList)

        /** ViewPager設定 **/
        mViewPager = binder.includeViewPager.viewPager
        /** TabLayout 画面とドットの紐づけ **/

        binder.includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        /** Indicatorは黒いドットの方 **/
        binder.includeViewPager.indicator.visibility = View.GONE
        binder.includeViewPager.indicator2.visibility = View.VISIBLE
        // An alpha of 00 makes both indicator backgrounds fully transparent.
        binder.includeViewPager.indicatorFrame.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        binder.includeViewPager.indicator2.setBackgroundColor(Color.parseColor("#00FFFFFF"))

        /** ナビゲーションバー設定 **/
        binder.includeNavigationBar.setNavigationBar(stampCheckViewModel.setItemDeviceSizeFlg())

        // The lambda is empty, so tabs get no text and work only as one dot per page. attach must
        // come after the adapter is set, or the mediator throws.
        val indiController = TabLayoutMediator(binder.includeViewPager.indicator2, binder.includeViewPager.viewPager)
        { _, _ ->
        }
        indiController.attach()

        /** 端末サイズにより固定サイズ指定 **/
        if (stampCheckViewModel.setDeviceSizeFlg() == 2) {
            val itemLayoutParams = ConstraintLayout.LayoutParams(
                binder.includeViewPager.viewPager.layoutParams as ConstraintLayout.LayoutParams
            )
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            itemLayoutParams.matchConstraintMaxHeight =
                (stampCheckViewModel.getDisplayWidth(requireContext()) * 1.6).toInt()
            binder.includeViewPager.viewPager.layoutParams = itemLayoutParams
        }

        /** 色設定 **/
        val colorCode = util.setProjectBackgroundColor("stampCheck")
        binder.includeNavigationBar.run {
            /** カラーコード設定 **/
            naviBackgroundColor = util.setNavigationColor(colorCode, "stampCheck")
            naviTextColor = util.setNavigationTextColor("stampCheck")

            navigationMainLayout.setBackgroundColor(naviBackgroundColor)
            headerTitle.setText(R.string.title_enter_ticket)
            headerTitle.setTextColor(naviTextColor)
            customCloseButton.visibility = View.VISIBLE
            customCloseButton.setTextColor(naviTextColor)
            // The explicit outer reference is needed because inside run the receiver is the
            // navigation bar binding.
            this@StampCheckFragment.closeButton = customCloseButton
        }
        binder.enterMessage.also {
            // The background set here is overwritten with naviBackgroundColor in onViewCreated.
            it.setBackgroundColor(naviTextColor)
            it.setTextColor(naviTextColor)
        }
        binder.root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE

        /** 画面表示 **/
        backgroundFlg = 0

        return binder.root
    }

    /**
     * Description: Fragmentの生成とかした後に呼ばれる
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the navigation colours are already computed.
        view.findViewById<TextViewWrap>(R.id.enter_message).setBackgroundColor(naviBackgroundColor)
        view.findViewById<TextViewWrap>(R.id.enter_message).setTextColor(naviTextColor)

        closeButton.setOnClickListener {
            setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to true))
            dismiss()
        }

//        ユーザーのやり取り関係
        setFragmentResultListener(
            javaClass.name + "dialog_positive_button"
        ) { _, bundle ->
            when (Dialog.getDialogTag(bundle)) {
                stampCheckViewModel.logout -> {
                    // This shadows the outer bundle. If there is no pass-through bundle, both the
                    // error code and the URL passed on are null.
                    val bundle = Dialog.getPassThroughBundle(bundle)
                    stampCheckViewModel.execLogout(bundle?.getInt("err_code"))
                    util.openLoginWebView(bundle?.getString("transfer_url"))
                }
                "vaccineLock" -> {
                    stampCheckViewModel.changeDisplayForVaccineStatus(mViewPager.currentItem)
                    setFragmentResult(
                        TAG,
                        bundleOf(FRAGMENT_RESULT_STAMP to true)
                    )
                    dismiss()
                }
                "consumed" -> {
                    // input_data carries the passcode typed into the dialog, which is then checked
                    // against the consume passcode.
                    onPasscodeInput(bundle.getString("input_data"), true)
                }
                "cancelConsumed" -> {
                    onPasscodeInput(bundle.getString("input_data"), false)
                }
            }
        }
        // A negative answer does nothing, so the current ticket stays as it was.
        setFragmentResultListener(
            javaClass.name + "dialog_negative_button"
        ) { _, _ ->
        }

        stampCheckViewModel.stampTickets.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
        }

        /** ログアウトオブザーバー**/
        util.addLogoutObserver()

        // Wrapping in EventObserver means each click event fires only once, even after the view is
        // recreated.
        stampCheckViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })
        stampCheckViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver { eventType ->
            // 表示用のダイアログ
            if (eventType == 1) {
                util.showVaccineLockDialog()
            }
        })
        stampCheckViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            util.setCertificateView(view, it[0], it[1])
        })

    }

    /**
     * Description: Fragmentのライフサイクルに従って破棄された時点で呼ばれる
     *
     */
    override fun onDestroyView() {
        // Pairs with addLogoutObserver in onViewCreated, so no observer outlives the view.
        super.onDestroyView()

        /** ログアウトオブザーバー**/
        util.removeLogoutObserver()
    }

    /**
     * Description: Viewが見えるようになる時点(すなわち画面が見えるようになる時点)で呼ばれる
     * このメソッドが終了するとfragmentはユーザとのやりとりを展開できるようになる。
     * (onCreateView()が終了する時点ではまだ画面は見えていない。)
     * ※ ライフサイクルにより、onCreateView -> onViewCreated -> onResume の順になる。
     */
    override fun onResume() {
        // onCreateView clears the flag and onPause sets it, so the login check runs only when
        // returning from the background, never on the first resume.
        if (backgroundFlg == 1) {
            /** ログアウト確認 **/
            val loginRes = stampCheckViewModel.checkLogin()
            if (loginRes is ApiLogoutError) {
                util.showLogoutDialog(loginRes)
            }
            backgroundFlg = 0
        }
        /** 輝度Max **/
        setMaxBrightness()
        super.onResume()
    }

    /**
     * Description: 他の画面が開くかすべて閉じるときにのみ呼ばれる
     *
     */
    override fun onPause() {
        /** 画面背景を設定 **/
        backgroundFlg = 1

        /** 輝度を元に戻す **/
        restoreBrightness()

        super.onPause()
    }

    /** fragmentを閉じるイベント **/
    override fun onCancel(dialog: DialogInterface) {
        // A back press or a touch outside the sheet reports the same result as the close button.
        super.onCancel(dialog)
        setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to true))
    }

    /** 輝度Max **/
    private fun setMaxBrightness() {
        /** 値を取得 **/
        if (originalBrightness == null) {
            // getInt throws when the setting is missing, and putInt throws without write-settings
            // permission. Every such exception is swallowed, so brightness handling quietly does
            // nothing.
            try {
                originalBrightness =
                    Settings.System.getInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                Settings.System.getInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Exception) {
            }
        }

        if (originalBrightnessMode == null) {
            try {
                originalBrightnessMode = Settings.System.getInt(
                    context?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
                )
            } catch (e: Exception) {
            }
        }

        /** 自動輝度調整を無効 **/
        try {
            // Switches to manual mode first, so that automatic brightness does not override the
            // value written next.
            Settings.System.putInt(
                context?.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            )
        } catch (e: Exception) {
        }

        /** Max設定 **/
        try {
            // 255 is the top of the 0–255 range of SCREEN_BRIGHTNESS.
            Settings.System.putInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
        } catch (e: Exception) {
        }

    }

    /**
     * Only values that were actually captured are written back, first brightness and then mode.
     * Each field is cleared even if the write fails.
     */
    private fun restoreBrightness() {
        if (originalBrightness != null) {
            try {
                Settings.System.putInt(
                    context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS,
                    originalBrightness!!
                )
            } catch (e: Exception) {
            }

            originalBrightness = null
        }

        if (originalBrightnessMode != null) {
            try {
                Settings.System.putInt(
                    context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    originalBrightnessMode!!
                )
            } catch (e: Exception) {
            }

            originalBrightnessMode = null
        }
    }

    /**
     * Get page Num
     */
    fun getCurrentItem(): Int {
        return mViewPager.currentItem
    }

    /**
     * Searches forward only, from the page after the current one. For example, with three pages,
     * on page 0, with page 1 stamped and page 2 not, it moves to page 2. On page 2 with page 0
     * unstamped it stays put, and it does not close because canStampedByAll is false.
     */
    fun changePageByStamped() {
        for (i in mViewPager.currentItem + 1 until branchNoList.size) {
            // Assumes mUserTickets is in page order and holds at least branchNoList.size entries.
            if (!(stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[i].user_ticket_id))) {
                mViewPager.setCurrentItem(i)
                return
            }
        }
        if (canStampedByAll()) {
            setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_STAMP to true))
            dismiss()
        }
    }

    /**
     * Returns true for an empty branch list, so with no pages any stamp closes the sheet.
     */
    private fun canStampedByAll(): Boolean {
        for (i in 0 until branchNoList.size) {
            if (!(stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[i].user_ticket_id))) {
                return false
            }
        }
        return true
    }

    /**
     * The current page's state decides the direction: an unstamped ticket offers consume, and a
     * stamped one offers undo. The tag chosen here selects the handler branch in onViewCreated.
     */
    private fun onConsumeButtonClick() {
        val isConsumed = stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[getCurrentItem()].user_ticket_id)
        val passcode = if (isConsumed) {
            stampCheckViewModel.getStampCancelPasscode(stampCheckViewModel.mTickets)
        } else {
            stampCheckViewModel.getConsumedPasscode(stampCheckViewModel.mTickets)
        }
        val tag = if (isConsumed) {
            "cancelConsumed"
        } else {
            "consumed"
        }
        val title =
            resources.getString(if (isConsumed) R.string.dialog_title_unconsumption else R.string.dialog_title_consumption)
        val dialogMessage =
            resources.getString(R.string.dialog_message_consumption)
        val okString =
            resources.getString(R.string.dialog_button_ok_tix)
        val cancelString =
            resources.getString(R.string.dialog_button_cancel_tix)

        val dialogParams = Dialog(javaClass.name)
        dialogParams.setDialogText(
            tag,
            title,
            dialogMessage,
            okString,
            cancelString,
            requireContext()
        )
        // TextUtils.isEmpty is true for null as well as "", so a missing passcode means the dialog
        // asks for none.
        dialogParams.setPassCodeNeedFlg(!TextUtils.isEmpty(passcode))
        dialogParams.show(parentFragmentManager, tag)
    }

    /**
     * Recomputes the expected passcode for the requested direction. Kotlin's equals on a null
     * receiver is true only when the other value is also null. For example, typing "1234" against
     * an expected "1234" proceeds to the change of state.
     */
    private fun onPasscodeInput(passcode: String?, isConsume: Boolean) {
        val consumedPasscode = if (isConsume) {
            stampCheckViewModel.getConsumedPasscode(stampCheckViewModel.mTickets)
        } else {
            stampCheckViewModel.getStampCancelPasscode(stampCheckViewModel.mTickets)
        }
        if (!passcode.equals(consumedPasscode)) {
            util.showPassCodeErrorDialog()
            return
        }

        manualConsumeTicket(isConsume)
    }

    /**
     * Consuming goes through mStampedListener, so a manual stamp also advances the page or closes
     * the sheet. Undoing only flips the status and stays on the page.
     */
    private fun manualConsumeTicket(isConsume: Boolean) {
        if (isConsume) {
                        mStampedListener.onStamped(true)

        } else {
            stampCheckViewModel.changeConsumptionStatus(getCurrentItem(), false, false)
        }
    }

    /**
     * Public so that stamp views can report to it. Every callback acts on whichever page is
     * current in the pager.
     */
    val mStampedListener = object : BaseStampView.StampedListener {
        override fun onStamped(isManual: Boolean) {
            stampCheckViewModel.changeConsumptionStatus(getCurrentItem(), true, isManual = isManual)
            changePageByStamped()
        }

        override fun setStampImage(isStamped: Boolean) {
            stampCheckViewModel.setStampImage(getCurrentItem(), isStamped)
        }

        override fun setStampVisibility(visibility: Boolean) {
            stampCheckViewModel.setStampVisibility(getCurrentItem(), visibility)
        }
    }

}
