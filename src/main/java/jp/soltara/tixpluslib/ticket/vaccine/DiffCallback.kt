package jp.soltara.tixpluslib.ticket.vaccine

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The items' LiveData fields are updated in place, so the same item object stands for unchanged
 * contents.
 */
object DiffCallback : DiffUtil.ItemCallback<VaccineUnlockViewItem>() {
    override fun areItemsTheSame(oldItem: VaccineUnlockViewItem, newItem: VaccineUnlockViewItem): Boolean =
        oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: VaccineUnlockViewItem, newItem: VaccineUnlockViewItem): Boolean =
        oldItem === newItem
}
