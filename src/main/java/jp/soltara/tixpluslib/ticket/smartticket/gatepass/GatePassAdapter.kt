/*
 * Feeds a list of GatePassViewItem rows into a RecyclerView, inflating one cell layout per row and
 * binding MainCell rows to that layout's data binding together with a shared lifecycle owner and
 * GatePassViewModel.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeGatepassCellBinding

class GatePassAdapter(private val gateLifecycleOwner: LifecycleOwner, private var gatePassViewModel: GatePassViewModel) : ListAdapter<GatePassViewItem, GatePassViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatePassViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row, header or main, gets the include_gatepass_cell
        // layout.
        val view = inflater.inflate(R.layout.include_gatepass_cell, parent, false)
        return GatePassViewHolder(view)
    }

    override fun onBindViewHolder(holder: GatePassViewHolder, position: Int) {
        val passItem = getItem(position)

        when(passItem){
            is GatePassViewItem.MainCell -> {
                // The cast holds because every holder is built from include_gatepass_cell, whose
                // generated binding is IncludeGatepassCellBinding.
                val binding = holder.binding as IncludeGatepassCellBinding
                // A lifecycle owner lets the binding observe MainCell's LiveData fields and
                // refresh the cell when they change.
                binding.lifecycleOwner = gateLifecycleOwner
                binding.mainCell = passItem
                binding.viewModel = gatePassViewModel
                // Applies the new values now, so a recycled cell does not briefly show the
                // previous row's data.
                holder.binding.executePendingBindings()
            }
            else -> {}
        }


    }

}
