/*
 * Wraps a cell view with its data binding, created once per holder and cast by the adapter to each
 * cell's binding class.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SmartTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // ビューバインド
    val binding : ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
