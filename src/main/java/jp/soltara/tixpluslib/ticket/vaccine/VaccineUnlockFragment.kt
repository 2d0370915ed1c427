/*
 * Shows the ticket pages of one order in a horizontal pager, where each page can be marked as
 * unlocked by a stamp or by a passcode dialog, and reports back to the caller through a fragment
 * result under TAG. onCreateView reads orderNo and branchNoList from the arguments, asks the view
 * model to build the pages and connects the pager to its tab indicator; onViewCreated subscribes
 * to the page list, the unlock button event and the dialog results. A button press opens a Dialog
 * tagged "consumed" or "cancelConsumed", and its positive result comes back through the listener
 * keyed by the class name. The entered code is compared with the view model's passcode, and a
 * match updates the current page. backgroundFlg is set in onPause and cleared in onResume, so the
 * login check runs only when the fragment resumes after a pause.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentVaccineUnlockBinding
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

class VaccineUnlockFragment: BaseFragment() {
    lateinit var mStatusBarMargin : View
    private lateinit var mViewPager : ViewPager2
    private lateinit var mAdapter : VaccineUnlockAdapter
    /**
     * Holds 1 after onPause and 0 otherwise; onResume uses it to tell a return from the background
     * apart from a plain first resume.
     */
    var backgroundFlg = 0
    var orderNo = ""
    /**
     * Its size bounds the page loops in changePageByStamped and canStampedByAll, which index
     * mUserTickets at the same positions, so it must not be longer than mUserTickets.
     */
    var branchNoList: List<Int> = ArrayList()

    private val vaccineUnlockViewModel by viewModels<VaccineUnlockViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Calling toString on a null result gives the text "null", so a missing argument becomes
        // that string rather than an empty one.
        orderNo = arguments?.getString("orderNo").toString()
        // The !! throws if the arguments or the list are absent, so every caller must pass
        // branchNoList.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!
        val binding = FragmentVaccineUnlockBinding.inflate(inflater, container, false)
        mAdapter = VaccineUnlockAdapter(viewLifecycleOwner , vaccineUnlockViewModel, this)
        binding.viewModel = vaccineUnlockViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val viewPager : ViewPager2 = binding.includeViewPager.viewPager
        viewPager.adapter = mAdapter
        // Pages reach the adapter through the vaccineUnlocks observer registered in onViewCreated,
        // not through this call directly.
        vaccineUnlockViewModel.generateList(orderNo, branchNoList)
        mViewPager = viewPager
        binding.includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The default indicator is hidden in favour of indicator2, which the TabLayoutMediator
        // below fills with one tab per page.
        binding.includeViewPager.indicator.visibility = View.GONE
        binding.includeViewPager.indicator2.visibility = View.VISIBLE
        binding.includeViewPager.indicatorFrame.setBackgroundColor(Color.parseColor("#FFEA69"))
        binding.includeViewPager.indicator2.setBackgroundColor(Color.parseColor("#FFEA69"))
        binding.includeNavigationBar.setNavigationBar(vaccineUnlockViewModel.setItemDeviceSizeFlg())

        mStatusBarMargin = binding.includeNavigationBar.statusBarMarginArea
        val tabLayout = binding.includeViewPager.indicator2
        // The configure lambda is empty, so no text or icon is set on any tab.
        TabLayoutMediator(tabLayout, viewPager) {_, _ ->}.attach()
        //コントロール情報
        val backgroundColor = util.setProjectBackgroundColor("vaccineUnlock")
        // The navigation color is derived from the background color, so these two calls must stay
        // in this order.
        val navigationColor = util.setNavigationColor(backgroundColor, "vaccineUnlock")
        val textColor = util.setNavigationTextColor("vaccineUnlock")
        binding.includeNavigationBar?.navigationMainLayout?.setBackgroundColor(navigationColor)
        binding.includeNavigationBar.headerTitle.setText(R.string.title_vaccine_unlock)
        binding.includeNavigationBar.headerTitle.setTextColor(textColor)

        val rootView = binding.root
        updateLayout(rootView)
        // Resets the flag so that a freshly created view does not trigger the login check in
        // onResume.
        backgroundFlg = 0

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reports isStamped=true under TAG and pops back through the "unlock_page" entry
        // inclusive, the same result as the automatic close in changePageByStamped.
        util.setCloseButton(view, true).setOnClickListener {
            setFragmentResult(
                TAG,
                bundleOf(FRAGMENT_RESULT_STAMP to true)
            )
            parentFragmentManager.popBackStack(
                "unlock_page",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // The key is the class name plus a suffix, matching the Dialog built in
        // onUnlockButtonClick with javaClass.getName(); the dialog tag picks the branch below.
        setFragmentResultListener(javaClass.name + "dialog_positive_button") { _, bundle->
            val tag = Dialog.getDialogTag(bundle)
            // For the logout dialog, err_code from the pass-through bundle goes to execLogout and
            // transfer_url to the login web view.
            if (tag == vaccineUnlockViewModel.logout) {
                val passThroughBundle =
                    Dialog.getPassThroughBundle(bundle)
                vaccineUnlockViewModel.execLogout(
                    passThroughBundle?.getInt("err_code")
                )
                util.openLoginWebView(passThroughBundle?.getString("transfer_url"))
            }
            // "input_data" holds the code typed in the dialog; "consumed" checks it against the
            // consume passcode and "cancelConsumed" against the cancel passcode.
            if (tag == "consumed") {
                val passCode = bundle.getString("input_data")
                onPasscodeInput(passCode, true)
            }
            if (tag == "cancelConsumed") {
                val passCode = bundle.getString("input_data")
                onPasscodeInput(passCode, false)
            }
        }
        setFragmentResultListener(javaClass.name + "dialog_negative_button") { _, _ ->
        }

        vaccineUnlockViewModel.vaccineUnlocks.observe(viewLifecycleOwner) { vaccineUnlocks ->
            mAdapter.submitList(vaccineUnlocks)
        }
        // Paired with removeLogoutObserver in onDestroyView, so the observer is held only while
        // the view exists.
        util.addLogoutObserver()
        vaccineUnlockViewModel.onUnlockButton.observe(viewLifecycleOwner, EventObserver {
            onUnlockButtonClick()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        util.removeLogoutObserver()
    }

    override fun onResume() {
        // For example, a pause sets the flag to 1, and the next resume runs checkLogin once,
        // showing the logout dialog on an ApiLogoutError; the flag then returns to 0, so a later
        // resume without a pause skips the check.
        if (backgroundFlg == 1) {
            val logoutError = vaccineUnlockViewModel.checkLogin()
            if (logoutError is ApiLogoutError) {
                util.showLogoutDialog(logoutError)
            }
            backgroundFlg = 0
        }
        super.onResume()
    }

    override fun onPause() {
        backgroundFlg = 1
        super.onPause()
    }

    /**
     * ViewPagerのカレントアイテムを返す
     */
    val currentItem
        get() = mViewPager.getCurrentItem()

    /**
     * モバイルスタンプインタフェース
     */
    val mStampedListener: BaseStampView.StampedListener = object : BaseStampView.StampedListener {
        /**
         * スタンプ押印時にコールされる
         * @param isManual 成功時のダイアログで入力された場合 true
         */
        override  fun onStamped(isManual : Boolean) {
            // currentItem is read before changePageByStamped moves the pager, so the change lands
            // on the page that was stamped.
            vaccineUnlockViewModel.changeDisplayByVaccineUnlock(currentItem, true)
            changePageByStamped(isManual)
        }

        /**
         * スタンプ画像を差し替えする
         * @param isStamped 差し替える場合 true
         */
        override fun setStampImage(isStamped: Boolean) {
            vaccineUnlockViewModel.setStampImage(currentItem, isStamped)
        }

        /**
         * スタンプ画像の表示を差し替えする
         * @param visibility 表示する場合 true
         */
        override  fun setStampVisibility(visibility: Boolean) {
            vaccineUnlockViewModel.setStampVisibility(currentItem, visibility)
        }
    }

    /**
     * スタンプを押した時に、次のページに移動する
     * @param isManual 成功時のダイアログで入力された場合 true
     * */
    fun changePageByStamped(isManual: Boolean) {
        //現在位置から、次の未消込チケットを探す
        for (i in (mViewPager.currentItem + 1)..< branchNoList.size) {
            // Scans forward from the page after the current one, and status 0 marks a page not yet
            // unlocked; for example, on page 1 of 4 it checks pages 2 and 3 and jumps to the first
            // one with status 0.
            val status = vaccineUnlockViewModel.getVaccineStatus(vaccineUnlockViewModel.mUserTickets[i].user_ticket_id)
            if (status == 0) {
                mViewPager.setCurrentItem(i)
                return
            }
        }
        //モバイルスタンプをした場合は、自動で戻らない
        if (!isManual && canStampedByAll()) {
            setFragmentResult(
                TAG,
                bundleOf(FRAGMENT_RESULT_STAMP to true)
            )
            parentFragmentManager.popBackStack(
                "unlock_page",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * すべてのチケットがモバイルスタンプされたかチェックする
     */
    private fun canStampedByAll(): Boolean {
        // Returns false at the first page with status 0, and true when no page has status 0,
        // including when the list is empty.
        for (i in 0 ..< branchNoList.size) {
            val status = vaccineUnlockViewModel.getVaccineStatus(vaccineUnlockViewModel.mUserTickets[i].user_ticket_id)
            if (status == 0) {
                return false
            }
        }
        return true
    }

    private fun onUnlockButtonClick() {
        val userTickets = vaccineUnlockViewModel.mUserTickets
        val status = vaccineUnlockViewModel.getVaccineStatus(userTickets[mViewPager.currentItem].user_ticket_id)

        var unconsumedRightFlg = true

        // Status 0 opens the consume dialog, 1 opens the cancel dialog, and 2 returns without a
        // dialog; any other value falls through and is treated like 0.
        when (status) {
            0 -> {}
            1 -> {
                unconsumedRightFlg = false
            }
            2 -> {
                return
            }
        }

        // This passcode only decides whether the dialog asks for a code; onPasscodeInput fetches
        // it again for the comparison.
        val passCode: String? = if (unconsumedRightFlg) {
            vaccineUnlockViewModel.getConsumedPasscode(vaccineUnlockViewModel.mTickets)
        } else  {
            vaccineUnlockViewModel.getStampCancelPasscode(vaccineUnlockViewModel.mTickets)
        }

        val tag = if (unconsumedRightFlg) "consumed" else "cancelConsumed"
        val title: String = if (unconsumedRightFlg) {
            val str_title : String = resources.getString(R.string.dialog_title_consumption)
            str_title
        } else {
            val str_cancel : String = resources.getString(R.string.dialog_title_unconsumption)
            str_cancel
        }
        val message: String = resources.getString(R.string.dialog_message_consumption)
        val positive: String = resources.getString(R.string.dialog_button_ok_tix)
        val negative: String = resources.getString(R.string.dialog_button_cancel_tix)
        val dialog = Dialog(javaClass.getName())
        dialog.setDialogText(
            tag,
            title,
            message,
            positive,
            negative,
            requireContext()
        )
        // A null or empty passcode turns off code entry in the dialog.
        dialog.setPassCodeNeedFlg(
            !TextUtils.isEmpty(
                passCode
            )
        )
        dialog.show(
            parentFragmentManager,
            tag
        )
    }

    private fun onPasscodeInput(passCode: String?, unconsumedRightFlg: Boolean) {
        val correctCode = if (unconsumedRightFlg) {
            vaccineUnlockViewModel.getConsumedPasscode(vaccineUnlockViewModel.mTickets)
        } else {
            vaccineUnlockViewModel.getStampCancelPasscode(vaccineUnlockViewModel.mTickets)
        }
        // Kotlin's equals on a nullable String is null-safe, so a null input matches only a null
        // expected code.
        if (!passCode.equals(correctCode)) {
            util.showPassCodeErrorDialog()
        } else {
            manualUnlockTicket(unconsumedRightFlg)
        }
    }

    private fun manualUnlockTicket(unconsumedRightFlg: Boolean) {
        if (unconsumedRightFlg) {
            // A consume goes through the stamp listener with isManual true, so it records the
            // unlock and may move to the next pending page, but it never closes the screen.
            mStampedListener.onStamped(true)
        } else {
            // A cancel only reverts the current page's display, and the pager does not move.
            vaccineUnlockViewModel.changeDisplayByVaccineUnlock(currentItem, false)
        }
    }

    companion object {
        /**
         * Key of the boolean in the result bundle sent under TAG before the back stack is popped.
         */
        const val FRAGMENT_RESULT_STAMP: String = "isStamped"
        const val TAG: String = "vaccine_unlock"
    }
}
