package jp.soltara.tixpluslib.ticket.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<TicketListViewItem>() {
    override fun areItemsTheSame(oldItem: TicketListViewItem, newItem: TicketListViewItem): Boolean =
        oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: TicketListViewItem, newItem: TicketListViewItem): Boolean =
        oldItem === newItem
}
