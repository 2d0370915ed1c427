package jp.soltara.tixpluslib.ticket.tickets

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<TicketPageViewItem>() {
    override fun areItemsTheSame(oldItem: TicketPageViewItem, newItem: TicketPageViewItem): Boolean =
        oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: TicketPageViewItem, newItem: TicketPageViewItem): Boolean =
        oldItem === newItem
}
