/*
 * Wraps an inflated row with its binding; the non-null assertion throws if the layout has no data
 * binding.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class TicketPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!

}
