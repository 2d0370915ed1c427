/*
 * Shows a single slide view in a RecyclerView, or nothing, depending on a flag set through
 * viewItems.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R

class GatePassSliderAdapter(context: Context) :
        RecyclerView.Adapter<GatePassSliderAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mViewHolder: ViewHolder? = null
    private var isShow = false

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        // The slide view is inflated once and reused for the single item
        if (mViewHolder == null) {
            mViewHolder = ViewHolder(mInflater.inflate(R.layout.include_gatepass_slide_view, viewGroup, false))
        }
        // Every create call returns the same cached holder, which works only because the count
        // never exceeds one.
        return mViewHolder!!
    }

    /**
     * Nothing is bound; the slide view's content comes from its layout alone.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return if (isShow) 1 else 0
    }
    /**
     * Only updates the flag, so the RecyclerView sees the new count after the caller issues a
     * notify call.
     */
    fun viewItems(show: Boolean) {
        isShow = show
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {



    }
}
