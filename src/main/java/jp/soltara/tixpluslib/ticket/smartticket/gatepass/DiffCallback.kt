package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<GatePassViewItem>() {
    override fun areItemsTheSame(oldItem: GatePassViewItem, newItem: GatePassViewItem): Boolean =
        oldItem === newItem || (oldItem is GatePassViewItem.MainCell && newItem is GatePassViewItem.MainCell && oldItem.id == newItem.id)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: GatePassViewItem, newItem: GatePassViewItem): Boolean =
        oldItem === newItem
}
