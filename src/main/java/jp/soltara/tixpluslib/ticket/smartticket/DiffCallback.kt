package jp.soltara.tixpluslib.ticket.smartticket

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<SmartTicketViewItem>() {
    override fun areItemsTheSame(oldItem: SmartTicketViewItem, newItem: SmartTicketViewItem): Boolean =
        oldItem === newItem || (oldItem is SmartTicketViewItem.MainCell && newItem is SmartTicketViewItem.MainCell && oldItem.id == newItem.id)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SmartTicketViewItem, newItem: SmartTicketViewItem): Boolean =
        oldItem === newItem
}
