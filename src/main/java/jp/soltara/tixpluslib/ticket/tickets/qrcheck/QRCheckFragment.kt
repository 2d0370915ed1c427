/*
 * A bottom sheet that pages through the QR tickets of one order and lets the user manually consume
 * a ticket, or undo it, after a passcode check. onCreateView reads orderNo and branchNoList from
 * the arguments and asks the view model to build the list, which reaches the adapter through
 * qrTickets. A consume button event opens a dialog tagged "consumed" or "cancelConsumed". Its OK
 * result comes back through the fragment result listener, is routed by tag to onPasscodeInput and
 * then manualConsumeTicket, and acts on the page shown at that moment. Every way of closing
 * reports "stamp_check" with isStamped true. backgroundFlg, set in onPause, makes the next
 * onResume re-check the login.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentQrCheckBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver

class QRCheckFragment : BaseBottomSheet() {

    private val qrCheckViewModel: QRCheckViewModel by viewModels()
    private lateinit var mAdapter: QRCheckAdapter
    private lateinit var mViewPager: ViewPager2
    var orderNo = ""
    var branchNoList: List<Int> = ArrayList()
    var backgroundFlg = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing argument becomes the text "null" here, because toString is called on a
        // nullable String.
        orderNo = arguments?.getString("orderNo").toString()
        // The !! makes a missing branchNoList argument throw, so callers must always supply it.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!
        val binding = FragmentQrCheckBinding.inflate(inflater, container, false).apply {
            mAdapter = QRCheckAdapter(this@QRCheckFragment.viewLifecycleOwner, qrCheckViewModel)
            viewModel = qrCheckViewModel
            lifecycleOwner = viewLifecycleOwner
            includeViewPager.viewPager.adapter = mAdapter
            // The list is generated before onViewCreated starts observing qrTickets; LiveData
            // hands over the latest value once observation starts.
            qrCheckViewModel.generateList(orderNo, branchNoList)

            mViewPager = includeViewPager.viewPager

            includeViewPager.also {
                it.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                it.indicator.visibility = View.GONE
                it.indicator2.visibility = View.VISIBLE

                it.indicatorFrame.setBackgroundColor(Color.parseColor("#FFFFFF"))
                it.indicator2.setBackgroundColor(Color.parseColor("#FFFFFF"))

                includeNavigationBar.setNavigationBar(qrCheckViewModel.setItemDeviceSizeFlg())

                // The empty configuration callback leaves the tabs without labels, so they act
                // only as one indicator dot per page.
                TabLayoutMediator(
                        it.indicator2,
                        it.viewPager) { _, _ -> }.attach()
                //縦サイズの上限を画面幅の1.4倍に
                if (qrCheckViewModel.setDeviceSizeFlg() == 2) {
                    // The current params are copied so the existing constraints are kept, and the
                    // height is set to MATCH_CONSTRAINT so the max height takes effect; for a 1080
                    // px wide display the cap is 1512 px.
                    val params = ConstraintLayout.LayoutParams(
                            it.viewPager.layoutParams as ConstraintLayout.LayoutParams
                    )
                    params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    params.matchConstraintMaxHeight =
                            (qrCheckViewModel.getDisplayWidth(requireContext()) * 1.4).toInt()
                    it.viewPager.layoutParams = params
                }
            }
            val backColor = util.setProjectBackgroundColor("qrCheck")
            includeNavigationBar.also { navi ->
                val navigationBarColor: Int = util.setNavigationColor(backColor, "qrCheck")
                val navigationBarTextColor: Int = util.setNavigationTextColor("stampCheck")
                navi.navigationMainLayout.setBackgroundColor(navigationBarColor)
                navi.headerTitle.setText(R.string.title_enter_ticket)
                navi.headerTitle.setTextColor(navigationBarTextColor)
            }

            // The vaccine frame starts hidden, and the flag is reset so that the first onResume
            // does not trigger a login check.
            root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE
            backgroundFlg = 0
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //閉じるボタン
        util.setCloseButton(view, true).setOnClickListener {
            // The parent learns of the close through the "stamp_check" result before the sheet is
            // dismissed.
            setFragmentResult("stamp_check", bundleOf(("isStamped" to true)))
            dismiss()
        }

        //ダイアログのOKボタン押下時
        setFragmentResultListener(this.javaClass.name + "dialog_positive_button") { _, bundle ->
            val tag = Dialog.getDialogTag(bundle)
            // Tags are compared as plain strings; "consumed" and "cancelConsumed" must match the
            // tags set in onConsumeButtonClick.
            if (tag == qrCheckViewModel.logout) {
                val passThroughBundle = Dialog.getPassThroughBundle(bundle)
                val errCode = passThroughBundle?.getInt("err_code")
                qrCheckViewModel.execLogout(errCode)

                val transferUrl = passThroughBundle?.getString("transfer_url")
                util.openLoginWebView(transferUrl)
            }
            if (tag == "vaccineLock") {
                // The vaccine status change is applied to the page visible when OK was pressed.
                qrCheckViewModel.changeDisplayForVaccineStatus(mViewPager.currentItem)
                setFragmentResult("stamp_check", bundleOf(("isStamped" to true)))
                dismiss()
            }
            if (tag == "consumed") {
                // input_data carries the passcode typed into the dialog; true selects the consume
                // direction.
                val inputPasscode = bundle.getString("input_data")
                onPasscodeInput(inputPasscode, true)
            }
            if (tag == "cancelConsumed") {
                val inputPasscode = bundle.getString("input_data")
                onPasscodeInput(inputPasscode, false)
            }
        }
        // A no-op listener is registered for the negative button.
        setFragmentResultListener(this.javaClass.name + "dialog_negative_button") { _, _ -> }

        // Each emitted list replaces the adapter contents, and DiffCallback limits the rebinds to
        // the pages that changed.
        qrCheckViewModel.qrTickets.observe(viewLifecycleOwner, {
            mAdapter.submitList(it)
        })

        util.addLogoutObserver()

        //消し込みボタン押下時に確認ダイアログ表示
        qrCheckViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })

        qrCheckViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver {
            // Only the value 1 opens the lock dialog; other values are ignored.
            if (it == 1) {
                util.showVaccineLockDialog()
            }
        })

        qrCheckViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // The first two elements of the event's value are passed to the certificate view.
            util.setCertificateView(view, it[0], it[1])
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removal pairs with addLogoutObserver in onViewCreated, so the observer does not
        // outlive the view.
        util.removeLogoutObserver()
    }

    //背景処理からの復帰
    override fun onResume() {
        // The flag is 1 only after onPause, so the login is re-checked on returns from the
        // background and not on the first display.
        if (backgroundFlg == 1) {
            val result = qrCheckViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            }
            backgroundFlg = 0
        }
        super.onResume()
    }

    //バックグラウンド状態に入った時
    override fun onPause() {
        backgroundFlg = 1
        super.onPause()
    }

    //閉じる操作時(スワイプやバックボタン)に結果を通知
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult("stamp_check", bundleOf(("isStamped" to true)))
    }

    //現在スワイプ中の画面ページ番号を取得
    fun getCurrentItem(): Int {
        // mViewPager is lateinit, so calling this before onCreateView has run throws.
        return mViewPager.currentItem
    }

    private fun onConsumeButtonClick() {
        // mUserTickets is indexed by pager position, which relies on it having the same order as
        // the adapter pages.
        val targetUserTicketId =
            qrCheckViewModel.mUserTickets[getCurrentItem()].user_ticket_id
        val consumedFlg = qrCheckViewModel.isStamped(targetUserTicketId)

        // The current stamp state picks the direction. A stamped ticket gets the cancel passcode,
        // the "cancelConsumed" tag and the unconsumption title; otherwise the consume versions are
        // used.
        val passcode = if (consumedFlg) {
            qrCheckViewModel.getStampCancelPasscode(qrCheckViewModel.mTickets)
        } else {
            qrCheckViewModel.getConsumedPasscode(qrCheckViewModel.mTickets)
        }

        val tag = if (consumedFlg) {
            "cancelConsumed"
        } else {
            "consumed"
        }

        val title = if (consumedFlg) {
            resources.getString(R.string.dialog_title_unconsumption)
        } else {
            resources.getString(R.string.dialog_title_consumption)
        }

        Dialog(this.javaClass.name).let {
            it.setDialogText(
                tag,
                title,
                resources.getString(R.string.dialog_message_consumption),
                resources.getString(R.string.dialog_button_ok_tix),
                resources.getString(R.string.dialog_button_cancel_tix),
                requireContext()
            )
            // An empty or null passcode shows the dialog without a passcode field.
            it.setPassCodeNeedFlg(!TextUtils.isEmpty(passcode))
            it.show(parentFragmentManager, tag)
        }
    }

    private fun onPasscodeInput(passcode: String?, consumedFlg: Boolean) {
        // The expected passcode is fetched again at input time. The comparison is exact and
        // case-sensitive, and a null input matches only a null expected value.
        val isMatching = passcode.equals(
            if (consumedFlg) {
                qrCheckViewModel.getConsumedPasscode(qrCheckViewModel.mTickets)
            } else {
                qrCheckViewModel.getStampCancelPasscode(qrCheckViewModel.mTickets)
            }, false
        )

        if (!isMatching) {
            util.showPassCodeErrorDialog()
        } else {
            manualConsumeTicket(consumedFlg)
        }
    }

    private fun manualConsumeTicket(consumedFlg: Boolean) {
        // The status is changed for whichever page is current when the passcode is accepted, with
        // both flags true to consume and both false to cancel.
        if (consumedFlg) {
            qrCheckViewModel.changeConsumptionStatus(getCurrentItem(), true, true)
        } else {
            qrCheckViewModel.changeConsumptionStatus(getCurrentItem(), false, false)
        }
    }
}
