/*
 * Shows a mixed list of ticket cells, sub cells and new-collection cells in a RecyclerView. Each
 * item's sealed subtype picks a view type, the view type picks the layout to inflate, and binding
 * casts the holder's generic binding to the generated class for that layout. The three view-type
 * constants tie getItemViewType, getLayoutId and onBindViewHolder together, so all three must
 * change in step.
 */
package jp.soltara.tixpluslib.ticket.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeNewCollectionCellBinding
import jp.soltara.tixpluslib.databinding.IncludeTicketSubCellBinding
import jp.soltara.tixpluslib.databinding.ViewTicketListCellBinding

/**
 * Every binding gets the same lifecycle owner; only sub cells and new-collection cells also
 * receive the view model.
 */
class TicketListAdapter(private val viewLifecycleOwner: LifecycleOwner, private var ticketListViewModel: TicketListViewModel) :
    ListAdapter<TicketListViewItem, TicketListViewHolder>(DiffCallback) {

    companion object {
        private const val VIEW_TYPE_TICKETCELL = 1
        private const val VIEW_TYPE_TICKETSUBCELL = 2
        private const val VIEW_TYPE_NEWCOLLECTIONCELL = 3
    }

    /**
     * itemによって分岐処理
     **/
    override fun getItemViewType(position: Int): Int {
        // An item matching no branch yields 0, which getLayoutId rejects with
        // IllegalArgumentException when the holder is created.
        return when (getItem(position)) {
            is TicketListViewItem.TicketCell -> VIEW_TYPE_TICKETCELL
            is TicketListViewItem.TicketSubCell -> VIEW_TYPE_TICKETSUBCELL
            is TicketListViewItem.NewCollectionCell -> VIEW_TYPE_NEWCOLLECTIONCELL
            else -> 0
        }
    }

    /**
     * viewTypeに応じて分岐
     **/
    @LayoutRes
    private fun getLayoutId(viewType: Int): Int
    {
        return when(viewType)
        {
            VIEW_TYPE_TICKETCELL -> R.layout.view_ticket_list_cell
            VIEW_TYPE_TICKETSUBCELL -> R.layout.include_ticket_sub_cell
            VIEW_TYPE_NEWCOLLECTIONCELL -> R.layout.include_new_collection_cell
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketListViewHolder {
        // viewType に応じたレイアウトをインフレート
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = layoutInflater.inflate(getLayoutId(viewType), parent, false)
        return TicketListViewHolder(itemView)
    }

    /**
     * itemごとにレイアウトと紐付け
     * itemの種類判別ができないと関連づかない
     * */
    override fun onBindViewHolder(holder: TicketListViewHolder, position: Int) {
        // position に応じたレイアウトにデータをバインド
        val data = getItem(position)
        if(data is TicketListViewItem.TicketCell) {
            // The cast holds only because getItemViewType chose the matching layout for this
            // position; a mismatch throws ClassCastException.
            val binding = holder.binding as ViewTicketListCellBinding
            binding.ticketCell = data
            binding.lifecycleOwner = viewLifecycleOwner
        } else if(data is TicketListViewItem.TicketSubCell) {
            val binding = holder.binding as IncludeTicketSubCellBinding
            binding.ticketSubCell = data
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = this.ticketListViewModel
        } else if (data is TicketListViewItem.NewCollectionCell) {
            val binding = holder.binding as IncludeNewCollectionCellBinding
            binding.newCollectionCell = data
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = this.ticketListViewModel
        }

        // Applies the new values at once, so a recycled view does not briefly show the previous
        // item's data.
        holder.binding.executePendingBindings()
    }
}
