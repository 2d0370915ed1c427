/*
 * Binds each page of a horizontally paged ticket list from include_qr_check, with DiffCallback
 * deciding which pages change when a new list is submitted. Every bound page gets its item, the
 * shared QRCheckViewModel and the fragment's view lifecycle owner through data binding, so page
 * buttons report back to that one view model.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.databinding.IncludeQrCheckBinding

class QRCheckAdapter(
        private val viewLifecycleOwner: LifecycleOwner,
        private var qrCheckViewModel: QRCheckViewModel
) : ListAdapter<QRCheckViewItem, QRCheckViewHolder>(DiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QRCheckViewHolder {
                return QRCheckViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.include_qr_check, parent, false)
                )
        }

        override fun onBindViewHolder(holder: QRCheckViewHolder, position: Int) {
                getItem(position).also {
                        (holder.binding as IncludeQrCheckBinding).apply {
                                qrCheck = it
                                lifecycleOwner = viewLifecycleOwner
                                viewModel = qrCheckViewModel
                        }
                        // Flushing the binding now, rather than on the next frame, keeps a
                        // recycled page from briefly showing the previous item's values.
                        holder.binding.executePendingBindings()
                }
        }
}
