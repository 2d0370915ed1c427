/*
 * Holds one inflated cell view together with the data binding obtained from it when the holder is
 * created.
 */
package jp.soltara.tixpluslib.ticket.list

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// DataBindingUtilを使うために必須処理
class TicketListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding =DataBindingUtil.bind<ViewDataBinding>(itemView)!!
}
