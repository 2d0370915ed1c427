package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<QRCheckViewItem>() {
    override fun areItemsTheSame(oldItem: QRCheckViewItem, newItem: QRCheckViewItem): Boolean =
        oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: QRCheckViewItem, newItem: QRCheckViewItem): Boolean =
        oldItem === newItem
}
