package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<StampCheckViewItem>() {
    override fun areItemsTheSame(oldItem: StampCheckViewItem, newItem: StampCheckViewItem): Boolean =
        oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: StampCheckViewItem, newItem: StampCheckViewItem): Boolean =
        oldItem === newItem
}
