/*
 * Shows a bottom sheet that lets the holder of one order stamp its tickets at the gate, either by
 * swiping the slider in the header cell or by entering a passcode. onCreateView reads orderNo and
 * branchNoList from the arguments, feeds them to GatePassViewModel, binds the list and header, and
 * wires a touch listener and an ItemTouchHelper that share the mMoving flag to run the swipe.
 * onViewCreated routes dialog results by tag to logout, vaccine lock, or the passcode check in
 * onPasscodeInput, which leads to manualConsumeTicket. Closing, cancelling or a vaccine lock
 * reports isStamped = true under TAG, and a pause followed by a resume triggers a login check.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentGatepassBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver

class GatePassFragment: BaseBottomSheet(){

    companion object{
        /**
         * Result key; the close button, the vaccineLock dialog result and onCancel each send it
         * with the value true.
         */
        const val FRAGMENT_RESULT_STAMP = "isStamped"
        // 識別用TAG
        const val TAG = "gate_pass"
    }

    /**
     * True while an item is being swiped. onChildDraw sets it, and onSwiped or a return to dX == 0
     * clears it. While it is true, onInterceptTouchEvent leaves the slider items alone.
     */
    private var mMoving = false

    var orderNo = ""

    var branchNoList: List<Int> = arrayListOf()

    lateinit var mStatusBarMargin: View

    /**
     * Set to 1 by onPause and read and reset by onResume, so the login check runs only on a resume
     * that follows a pause.
     */
    var backgroundFlg = 0

    private var mRecycler: RecyclerView? = null
    private var mFinishLabel: TextView? = null
    private var mSliderAdapter: GatePassSliderAdapter? = null

    private val gatePassViewModel: GatePassViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If the argument is missing, calling toString on the nullable result gives the text
        // "null", not an empty string.
        orderNo = arguments?.getString("orderNo").toString()
        // The !! throws if there are no arguments or no branchNoList, so callers must always pass
        // this list.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!

        val binding = FragmentGatepassBinding.inflate(inflater, container, false)
        val intentViewLifecycleOwner: LifecycleOwner = this.viewLifecycleOwner
        // This fills the lateinit gatePassAdapter declared further down; it must be set before the
        // gatePassList observer in onViewCreated calls submitList.
        gatePassAdapter = GatePassAdapter(intentViewLifecycleOwner, gatePassViewModel)
        binding.viewModel = gatePassViewModel

        binding.lifecycleOwner = this.viewLifecycleOwner

        binding.gatepassRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.gatepassRecyclerView.adapter = gatePassAdapter

        binding.includeGatepassHeaderCell.headerCell = gatePassViewModel.setHeaderCell(orderNo)
        binding.includeGatepassHeaderCell.ovalLeft.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.rotate_animation_tix)
        )
        binding.includeGatepassHeaderCell.ovalRight.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.rotate_animation_tix)
        )

        binding.includeGatepassNavigationBar.navigationBar = gatePassViewModel.setItemDeviceSizeFlg()
        binding.includeGatepassFooter.viewModel = gatePassViewModel

        // Loads the view model for this order and these branch numbers; list updates reach the
        // adapter through the gatePassList observer in onViewCreated.
        gatePassViewModel.setMainCell(orderNo, branchNoList)

        var setGatePassNavigationColor = util.setNavigationColor(null, "gatePass")
        var setGatePassNavigationTextColor = util.setNavigationTextColor("gatePass")

        binding.includeGatepassNavigationBar.navigationMainLayout.setBackgroundColor(setGatePassNavigationColor)
        binding.includeGatepassNavigationBar.headerTitle.setText(R.string.title_enter_ticket)
        binding.includeGatepassNavigationBar.headerTitle.setTextColor(setGatePassNavigationTextColor)

        var vaccineViewFrame = binding.root.findViewById<FrameLayout>(R.id.vaccine_view_frame)

        vaccineViewFrame.visibility = View.GONE

        // passcode input
        binding.root.findViewById<ImageButton>(R.id.pass_code_button).setOnClickListener {
            onConsumeButtonClick()
        }

        // Clears any earlier pause mark so the next onResume skips the login check unless onPause
        // runs again first.
        backgroundFlg = 0

        // ticket list

        mRecycler = binding.includeGatepassHeaderCell.gatepassView
        mRecycler!!.layoutManager = LinearLayoutManager(context)

        // With no context the adapter stays null, and every later mSliderAdapter?. call does
        // nothing.
        mSliderAdapter = context?.let { GatePassSliderAdapter(it) }
        mRecycler!!.adapter = mSliderAdapter

        mRecycler!!.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                return
            }

            // Runs for each touch event while no swipe is in progress. The slider items are shown
            // only when at least one ticket is selected and two or more pointers are down. For
            // example, with mSelectedCount 3, one finger hides the items and two fingers show
            // them, so a swipe needs a multi-finger touch. The mSelectedCount.value!! throws if
            // the LiveData has no value yet.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val count = e.pointerCount
                if (!mMoving) {
                    if (gatePassViewModel.mSelectedCount.value!! > 0 && (count >= 2 || e.action == MotionEvent.ACTION_POINTER_DOWN)) {
                        // When multi touch occurs, the label must be removed
                        mFinishLabel?.visibility = View.GONE
                        mSliderAdapter?.viewItems(true)
                        mSliderAdapter?.notifyItemInserted(0)
                        mSliderAdapter?.notifyDataSetChanged()
                    } else {
                        // Delete all items from this list
                        mSliderAdapter?.viewItems(false)
                        mSliderAdapter?.notifyItemRemoved(0)
                        mSliderAdapter?.notifyDataSetChanged()
                    }
                }
                return false // Not intercept any events
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                return
            }
        })

        val callback = object : ItemTouchHelper.Callback() {
            // Only swiping is enabled here, to the left or right, and no drag directions are
            // granted.
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Swipe to the right or to the left
                return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE,
                    ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT)
            }

            // Since getMovementFlags grants no drag, this return value never drives reordering.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return true
            }

            // Swiping far enough to count as a swipe stamps the tickets through onSwipeEnded. The
            // slider is then emptied and mMoving is cleared so the next touch can show it again.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Put the label and count the number of swiped items
                mFinishLabel = binding.includeGatepassHeaderCell.slideBgView
                mFinishLabel!!.visibility = View.INVISIBLE
                onSwipeEnded()

                // Removes the swiped row, then viewItems(false) and notifyDataSetChanged bring the
                // whole slider back in line with the adapter's now-empty state.
                mSliderAdapter?.notifyItemRemoved(viewHolder.adapterPosition)

                // Delete all items from this list
                mSliderAdapter?.viewItems(false)
                mSliderAdapter?.notifyItemRemoved(0)
                mSliderAdapter?.notifyDataSetChanged()

                mMoving = false
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val p = Paint() // For background drawing

                // A dX of 0 while mMoving is set means the finger was released and the item slid
                // back without completing a swipe, so the slider is reset the same way as after
                // onSwiped.
                if (dX == 0f && mMoving) {
                    // When the touch ends, return to the initial state.
                    mSliderAdapter?.notifyItemRemoved(viewHolder.adapterPosition)
                    // Delete all items from this list
                    mSliderAdapter?.viewItems(false)
                    mSliderAdapter?.notifyItemRemoved(0)
                    mSliderAdapter?.notifyDataSetChanged()

                    mMoving = false
                } else if (dX != 0f) {
                    // swiping
                    mMoving = true
                }
                // Get the absolute value
                val swipeX = if (dX < 0f) -1 * dX else dX

                val backgroundResId: Int
                // The color changes in bands of 100 pixels, with the fraction dropped by toInt.
                // For example, dX = -250 gives swipeX 250, band 2 and gate_pass_swiping_2, while
                // dX = -99.5 gives band 0. At 600 pixels or more the color becomes
                // swipe_ended_tix.
                when (swipeX.toInt() / 100) {
                    0 -> backgroundResId = R.color.gate_pass_swiping_0
                    1 -> backgroundResId = R.color.gate_pass_swiping_1
                    2 -> backgroundResId = R.color.gate_pass_swiping_2
                    3 -> backgroundResId = R.color.gate_pass_swiping_3
                    4 -> backgroundResId = R.color.gate_pass_swiping_4
                    5 -> backgroundResId = R.color.gate_pass_swiping_5
                    else -> backgroundResId = R.color.swipe_ended_tix
                }
                // Set a color depending on the number of pixels swiped
                p.color = util.getColorByResources(backgroundResId)
                // Draw the background
                c.drawColor(p.color)

                // The base implementation moves the item view by dX; the color painted above stays
                // behind it.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        // Add SwipeListener to Recycler View
        ItemTouchHelper(callback).attachToRecyclerView(mRecycler!!)

        // mFinishLabel must be assigned before any swipe, because onSwipeEnded reads it with !!.
        mFinishLabel = binding.includeGatepassHeaderCell.slideBgView
        mFinishLabel!!.visibility = View.INVISIBLE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing the sheet reports isStamped = true before dismissing.
        util.setCloseButton(view, visible = true).setOnClickListener {
            setFragmentResult(
                TAG,
                bundleOf(FRAGMENT_RESULT_STAMP to true)
            )
            dismiss()
        }

        // The key is prefixed with this class's name, the same name given to Dialog in
        // onConsumeButtonClick. Each known tag is checked on its own, and tags that match none of
        // them are ignored.
        setFragmentResultListener("${javaClass.name}dialog_positive_button") { _, bundle ->
            val fragmentTag = Dialog.getDialogTag(bundle)
            if(fragmentTag == gatePassViewModel.logout){
                val passBundle = Dialog.getPassThroughBundle(bundle)
                // If no pass-through bundle is attached, the error code and transfer URL passed on
                // are null.
                gatePassViewModel.execLogout(passBundle?.getInt("err_code"))
                util.openLoginWebView(passBundle?.getString("transfer_url"))
            }

            if(fragmentTag == "vaccineLock") {
                gatePassViewModel.changeDisplayForVaccineStatus()
                setFragmentResult(
                    TAG,
                    bundleOf(FRAGMENT_RESULT_STAMP to true)
                )
                dismiss()
            }

            if (fragmentTag == "consumed") {
                // The text typed in the dialog is checked against the consume passcode;
                // cancelConsumed below checks it against the cancel passcode.
                onPasscodeInput(bundle.getString("input_data"), true)
            }

            if (fragmentTag == "cancelConsumed") {
                onPasscodeInput(bundle.getString("input_data"), false)
            }
        }

        // Negative-button results are received and deliberately do nothing.
        setFragmentResultListener("${javaClass.name}dialog_negative_button") { _, _ ->

        }

        gatePassViewModel.gatePassList.observe(viewLifecycleOwner) {
            gatePassAdapter.submitList(it)
        }

        // 自動ログアウトの監視
        util.addLogoutObserver()

        // Only the value 1 opens the vaccine lock dialog; other values are ignored.
        gatePassViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                1 -> {
                    util.showVaccineLockDialog()
                }
            }
        })

        gatePassViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // The event value is indexed at 0 and 1, so it must hold at least two elements.
            util.setCertificateView(view, it[0], it[1])
        })
    }

    //自動ログアウトを解除する必要があるため、onDestroyViewで監視解除
    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the addLogoutObserver call in onViewCreated, so the observer is registered once
        // for each view.
        util.removeLogoutObserver()
    }

    override fun onResume() {
        // For example, going to the background calls onPause, which sets the flag to 1. The next
        // onResume checks the login, shows the logout dialog on ApiLogoutError and resets the flag
        // to 0, so a later resume without a pause skips the check.
        if (backgroundFlg == 1){
            // バックグラウンドから復帰時にログアウトチェック
            val isError = gatePassViewModel.checkLogin()
            if (isError is ApiLogoutError) {
                util.showLogoutDialog(isError)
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
     * Dismissing by cancel, such as back or touching outside the sheet, also reports isStamped =
     * true.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(
            TAG,
            bundleOf(FRAGMENT_RESULT_STAMP to true)
        )
    }

    private lateinit var gatePassAdapter: GatePassAdapter

    private fun onConsumeButtonClick() {
        // A null status returns without showing a dialog. True means the tickets are already
        // consumed, so the cancel-stamp passcode and the cancelConsumed tag are used; false uses
        // the consume passcode and the consumed tag.
        val isConsumed = gatePassViewModel.consumedStatus() ?: return
        // passcode取得
        val passCode = if (isConsumed) gatePassViewModel.getStampCancelPasscode(gatePassViewModel.mTickets) else gatePassViewModel.getConsumedPasscode(
            gatePassViewModel.mTickets
        )
        val dialogTag = if (isConsumed) "cancelConsumed" else "consumed"
        val dialogTitle = resources.getString(
            if (isConsumed)
                R.string.dialog_title_unconsumption
            else
                R.string.dialog_title_consumption)
        val dialogMessage = resources.getString(R.string.dialog_message_consumption)
        val okLabel = resources.getString(R.string.dialog_button_ok_tix)
        val cancelLabel = resources.getString(R.string.dialog_button_cancel_tix)
        val dialog = Dialog(javaClass.name)
        dialog.setDialogText(dialogTag, dialogTitle, dialogMessage, okLabel, cancelLabel, requireContext())
        // TextUtils.isEmpty is true for both null and "", so the dialog asks for a passcode only
        // when one exists.
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(passCode))
        dialog.show(parentFragmentManager, dialogTag)
    }

    private fun onPasscodeInput(code: String?, consume: Boolean) {
        // The passcode is recomputed when the answer arrives, not reused from when the dialog
        // opened.
        val passCode = if (consume)
            gatePassViewModel.getConsumedPasscode(gatePassViewModel.mTickets)
        else
            gatePassViewModel.getStampCancelPasscode(gatePassViewModel.mTickets)
        // The comparison is case-sensitive and null-safe, and two null values count as equal. With
        // a passcode of "1234", typing "1234" stamps the tickets, while "12345" shows the error
        // dialog.
        if (code.equals(passCode, ignoreCase = false)) {
            manualConsumeTicket(consume)
        } else {
            util.showPassCodeErrorDialog()
        }
    }

    private fun manualConsumeTicket(consume: Boolean) {
        if (consume) {
            // Manual input calls onStamp with true; the swipe path in onSwipeEnded calls it with
            // false.
            gatePassViewModel.onStamp(true)
        } else {
            gatePassViewModel.onCancelStamp()
        }
    }

    // Executed when a swipe is detected
    fun onSwipeEnded() {
        // Show a label indicating how many items were swiped
        var swipeText = gatePassViewModel.mSelectedCount.value
        // For example, a count of 2 shows "2" followed by the gate_pass_used_count string. A null
        // count would show the text "null".
        mFinishLabel!!.text = "$swipeText${this.resources.getString(R.string.gate_pass_used_count)}"
        mFinishLabel!!.visibility = View.VISIBLE
        // Reproduce the animation of background fading out
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.finish_label_fadeout_tix
        )
        // The slider is refreshed, then the label fades out. After that the tickets are stamped
        // through the swipe path.
        mSliderAdapter!!.notifyItemChanged(0)
        mFinishLabel!!.startAnimation(anim)
        gatePassViewModel.onStamp(false)
    }
}
