/*
 * Holds one stamp-check row view and its data binding for StampCheckAdapter.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// RecyclerViewのViewHolder
/**
 * スタンプの状態確認処理でのViewHolder
 *
 * @param itemView (View): 一つの配列データ分のレイアウト
 */
class StampCheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * bind returns null when the view is not a data-binding layout root, so this throws in that
     * case.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
