/*
 * Provides a base bottom sheet dialog with a rounded theme that fills the window height and allows
 * only one sheet at a time. show(manager) claims a process-wide flag through reserveCreate before
 * adding the fragment under TAG, and onDestroy clears it. Once the view exists, onViewCreated
 * passes the dialog's behavior to initBottomSheet, which subclasses may override.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R

/**
 * Baseとなるbottom sheet
 *
 */
open class BaseBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "BaseBottomSheet"
        const val ARG_SHEET_STATE = "bottom_sheet_state"

        /**
         * Lives in the companion, so every subclass shares it: while any sheet is alive,
         * show(manager) on another sheet does nothing until the first one reaches onDestroy.
         */
        private var isCreated = false

        /**
         * bottom sheetの多重生成を防止します
         */
        fun reserveCreate(): Boolean {
            if (isCreated) {
                return false
            } else {
                isCreated = true
                return true
            }
        }
    }

    private lateinit var _util: FragmentUtil
    protected val util: FragmentUtil
        get() = _util

    override fun getTheme(): Int {
        return R.style.RoundBottomSheetDialogTheme
    }

    fun show(manager: FragmentManager) {
        if (reserveCreate()) {
            show(manager, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _util = FragmentUtil(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomSheet(view, getBottomSheetBehavior())
    }

    /**
     * bottom sheet behaviorを取得します
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? {
        // Null when the dialog is missing or is not a BottomSheetDialog; initBottomSheet then
        // skips the behavior settings.
        return (dialog as? BottomSheetDialog)?.behavior
    }

    /**
     * bottom sheetを初期化します
     *
     * @param view 生成されたview
     * @param behavior bottom sheet behavior
     */
    protected open fun initBottomSheet(view: View, behavior: BottomSheetBehavior<FrameLayout>?) {
        val screenHeight = util.getWindowHeight()
        behavior?.let {
            // State and peek height are applied only when arguments exist, with the state read
            // from ARG_SHEET_STATE and defaulting to STATE_EXPANDED; the view height below is set
            // either way.
            arguments?.let { bundle ->
                behavior.state = bundle.getInt(ARG_SHEET_STATE, BottomSheetBehavior.STATE_EXPANDED)
                behavior.peekHeight = screenHeight
            }
        }
        val newLayoutParams = view.layoutParams.apply {
            height = screenHeight
        }
        view.layoutParams = newLayoutParams
    }
}
