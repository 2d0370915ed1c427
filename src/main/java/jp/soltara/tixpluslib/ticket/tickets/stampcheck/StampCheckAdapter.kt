/*
 * Turns StampCheckViewItem rows into include_stamp_check layouts and ties each row's binding and
 * stamp view to the shared StampCheckViewModel and to the fragment's stamped listener.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeStampCheckBinding

/**
 * スタンプの状態確認処理での配列データの管理をRecyclerViewで行う
 *
 * @param stampCheckViewModel (StampCheckViewModel): スタンプの状態管理処理のViewModelのインスタンス
 */
class StampCheckAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private var stampCheckViewModel: StampCheckViewModel,
    private var stampCheckFragment: StampCheckFragment,
) :
    ListAdapter<StampCheckViewItem, StampCheckViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StampCheckViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.include_stamp_check, parent, false)
        return StampCheckViewHolder(layout)
    }

    override fun onBindViewHolder(holder: StampCheckViewHolder, position: Int) {
        val data = getItem(position)
        // The holder only exposes the generic ViewDataBinding, so it is cast here;
        // onCreateViewHolder always inflates include_stamp_check, so the binding has this type.
        val binding = holder.binding as IncludeStampCheckBinding
        binding.stampCheck = data
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = stampCheckViewModel
        binding.stampView.setStampImageSetting(binding.stampImg)
        binding.stampView.setStampedListener(stampCheckFragment.mStampedListener)
        binding.stampView.setStamp(stampCheckViewModel.initStamp(stampCheckViewModel.mTickets))
        binding.stampView.setViewModel(stampCheckViewModel)
        // The row position indexes mUserTickets directly, so row n must match mUserTickets[n],
        // which holds because generateList builds the rows in that same order.
        binding.stampView.setTkid(stampCheckViewModel.mUserTickets[position].user_ticket_id)
        binding.stampView.setPosition(position)
        binding.stampCircle.startAnimation(
            AnimationUtils.loadAnimation(
                stampCheckFragment.context,
                R.anim.rotate_animation_tix
            )
        )
        // Applies the variables set above now instead of on the next frame, so a recycled holder
        // does not briefly show the previous row's values.
        holder.binding.executePendingBindings()
    }
}
