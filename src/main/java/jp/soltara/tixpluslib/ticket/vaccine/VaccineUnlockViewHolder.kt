/*
 * Binds one vaccine unlock row view at construction; the layout must be a data binding layout,
 * since a null binding throws.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class VaccineUnlockViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(itemView)!!
}
