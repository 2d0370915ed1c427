/*
 * Shows a list of VaccineUnlockViewItem rows inflated from include_vaccine_unlock and filled
 * through data binding. Each bind connects the row's stamp view to the view model, the fragment's
 * stamped listener and the user ticket at the same position, then spins the stamp circle.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeVaccineUnlockBinding

class VaccineUnlockAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private var vaccineUnlockViewModel: VaccineUnlockViewModel,
    private var vaccineUnlockFragment:VaccineUnlockFragment)
    :ListAdapter<VaccineUnlockViewItem,VaccineUnlockViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaccineUnlockViewHolder =
        VaccineUnlockViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.include_vaccine_unlock,
                parent,
                false
            )
        )
    override fun onBindViewHolder(holder: VaccineUnlockViewHolder, position: Int) {
        val item = getItem(position)
        (holder.binding as IncludeVaccineUnlockBinding).apply {
            vaccineUnlock = item
            lifecycleOwner = viewLifecycleOwner
            viewModel = vaccineUnlockViewModel

            stampView.setStampImageSetting(stampImg)
            stampView.setStampedListener(vaccineUnlockFragment.mStampedListener)
            stampView.setStamp(vaccineUnlockViewModel.initStamp(vaccineUnlockViewModel.mTickets))
            stampView.setViewModel(vaccineUnlockViewModel)
            // Reads mUserTickets by adapter position, so it needs at least as many entries as the
            // submitted list.
            stampView.setTkid((vaccineUnlockViewModel.mUserTickets[position]).user_ticket_id)
            stampView.setPosition(position)

            stampCircle.startAnimation(AnimationUtils.loadAnimation(vaccineUnlockFragment.context, R.anim.rotate_animation_tix))
        }
        // Applies the variables set above at once, so a recycled row shows its new item before it
        // is drawn.
        holder.binding.executePendingBindings()
    }

}
