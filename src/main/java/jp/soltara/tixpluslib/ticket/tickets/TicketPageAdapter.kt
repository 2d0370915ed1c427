/*
 * Feeds ticket pages to a RecyclerView through ListAdapter, using one of two data-binding layouts
 * chosen by the constructor's type string. The type is fixed for the adapter, so every row gets
 * the same layout: "3" selects the full-screen one and any other value the default.
 * onCreateViewHolder inflates that layout and TicketPageViewHolder binds it. onBindViewHolder then
 * casts the binding to the matching generated class and fills it from the item, the view model and
 * the fragment's stamp listener. The view model's mUserTickets is indexed by list position, so it
 * must stay in step with the submitted list.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeTicketPageBinding
import jp.soltara.tixpluslib.databinding.IncludeTicketPageFullScreenBinding

class TicketPageAdapter(
    private val type: String,
    private val viewLifecycleOwner: LifecycleOwner,
    private var ticketPageViewModel: TicketPageViewModel,
    private var ticketPageFragment: TicketPageFragment
) :
    ListAdapter<TicketPageViewItem, TicketPageViewHolder>(DiffCallback) {

    companion object {
        private const val VIEW_TYPE_DEFAULT = 1
        private const val VIEW_TYPE_FULLSCREEN = 2
    }

    /**
     * Ignores position, because the view type depends only on type: "3" yields 2 for every row,
     * and any other string, such as "1", yields 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            "3" -> VIEW_TYPE_FULLSCREEN
            else -> VIEW_TYPE_DEFAULT
        }
    }

    /**
     * Maps a view type to its layout resource. The else branch cannot be reached from
     * getItemViewType, which returns only the two constants.
     */
    private fun getLayoutId(viewType: Int): Int{
        return when(viewType){
            VIEW_TYPE_DEFAULT -> R.layout.include_ticket_page
            VIEW_TYPE_FULLSCREEN -> R.layout.include_ticket_page_full_screen
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketPageViewHolder {
        val layoutId = getLayoutId(viewType)
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return TicketPageViewHolder(view)
    }

    /**
     * Each cast must match the layout picked in onCreateViewHolder. It does, because both methods
     * branch on the same type value; otherwise it would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: TicketPageViewHolder, position: Int) {
        val ticketPageViewItem = getItem(position)
        ticketPageViewItem?.let {
            when(type){
                "3" ->{
                    (holder.binding as IncludeTicketPageFullScreenBinding).run {
                        ticketPage = ticketPageViewItem
                        fullscreen = ticketPageViewItem.fullScreenItem
                        blur.ticketPage = ticketPageViewItem
                        blur.blur = ticketPageViewItem.blurItem
                        lifecycleOwner = viewLifecycleOwner
                        viewModel = ticketPageViewModel
                        stampView.setStampImageSetting(stampImg)
                        stampView.setStampedListener(ticketPageFragment.mStampedListener)
                        // The stamp state is rebuilt from the whole mTickets list on every bind,
                        // not from this row's ticket alone.
                        stampView.setStamp(ticketPageViewModel.initStamp(ticketPageViewModel.mTickets))
                        stampView.setViewModel(ticketPageViewModel)
                        // Reads mUserTickets by adapter position, so it needs at least as many
                        // entries as the list has rows or it throws IndexOutOfBoundsException.
                        stampView.setTkid(ticketPageViewModel.mUserTickets[position].user_ticket_id)
                        stampView.setPosition(position)
                    }
                }
                else ->{
                    (holder.binding as IncludeTicketPageBinding).run{
                        ticketPage = ticketPageViewItem
                        blur.ticketPage = ticketPageViewItem
                        blur.blur = ticketPageViewItem.blurItem
                        lifecycleOwner = viewLifecycleOwner
                        viewModel = ticketPageViewModel
                        stampView.setStampImageSetting(stampImg)
                        stampView.setStampedListener(ticketPageFragment.mStampedListener)
                        stampView.setStamp(ticketPageViewModel.initStamp(ticketPageViewModel.mTickets))
                        stampView.setViewModel(ticketPageViewModel)
                        stampView.setTkid(ticketPageViewModel.mUserTickets[position].user_ticket_id)
                        stampView.setPosition(position)
                    }
                }
            }
        }
        // Forces the binding expressions to evaluate now rather than on the next frame, so a
        // recycled row does not briefly show the previous item's data.
        holder.binding.executePendingBindings()
    }
}
