package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// ticketsのbinding, recycler_view, ViewHolder
class QRCheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // ViewDataBindingの宣言
    val binding: ViewDataBinding = DataBindingUtil.bind(itemView)!!
}
