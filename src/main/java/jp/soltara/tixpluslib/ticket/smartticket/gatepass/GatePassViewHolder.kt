/*
 * Wraps a cell view together with the data binding attached to it.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class GatePassViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * bind returns null for a non-data-binding layout, making this throw.
     */
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
