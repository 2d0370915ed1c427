/*
 * Inflates the vaccine certificate layout into this LinearLayout and exposes its scalable image,
 * close button and last-inoculation-date text for callers to fill and wire.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import jp.soltara.tixpluslib.R

class VaccineCertificateView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * Inflating with this as the root attaches the layout and returns the root, so layout is this
     * view.
     */
    val layout: View = LayoutInflater.from(context).inflate(R.layout.view_vaccine_certificate, this)
    val img = findViewById<ScaleImageView>(R.id.vaccine_certificate)
    var closeButton: ImageButton = layout.findViewById(R.id.close_btn)
    var lastInoculationDateView: TextView = layout.findViewById(R.id.last_inoculation_date)
}
