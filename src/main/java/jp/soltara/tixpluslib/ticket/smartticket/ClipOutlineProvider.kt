/*
 * Gives a view a rounded outline inset 2dp on each side with a 10dp corner radius, converting dp
 * by display density.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Viewの輪郭を角丸に設定する
 */
class ClipOutlineProvider : ViewOutlineProvider() {
    /**
     * At density 2.75 the 5.5px inset truncates to 5, while the radius stays 27.5px.
     */
    override fun getOutline(view: View, outline: Outline) {
        // --- dp変換
        val inset: Int = dp2Px(2F, view.context).toInt()
        // --- 縁の設定
        outline.setRoundRect(inset, inset, view.width - inset, view.height - inset, dp2Px(10F, view.context))
    }

    // --- Dpをpixel値に変換する
    private fun dp2Px(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }
}
