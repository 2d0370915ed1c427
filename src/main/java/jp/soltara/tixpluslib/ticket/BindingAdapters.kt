/*
 * Binding adapters let layout XML attributes set images, view backgrounds, layout sizes, margins
 * and text size. The image adapters do one of three things: load a URL with Picasso, decode a
 * Base64 string into a bitmap, or map a status code or keyword to a bundled drawable. Empty input
 * falls back to a placeholder or a transparent color. The thumbnail and ticket adapters load each
 * image twice: the first load captures the full bitmap, and the second `fit()` load completes only
 * once the view has a size, which `CropTransformation` then uses. `setFullTicketImage` keeps a
 * weak map from each view to its offscreen target so that a rebind cancels the earlier request.
 */
package jp.soltara.tixpluslib.ticket

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.database.table.TicketType

import kotlin.jvm.JvmStatic

import java.util.WeakHashMap

@Suppress("unused")
object BindingAdapters {
    /**
     * Keys are weak, so an entry can disappear once its view is collected. The value is a strong
     * reference to the offscreen `ImageView` used as the Picasso target, and it lets
     * `setFullTicketImage` find and cancel the previous load for the same view.
     */
    private val fullTicketImageViews = WeakHashMap<View, ImageView>()

    /**
     * Because `requireAll` is true, binding calls this only when both attributes are set on the
     * view.
     */
    @JvmStatic
    @BindingAdapter("setThumbnailImage", "setThumbnailBackColor", requireAll = true)
    fun setThumbnailImage(view: ImageView, thumbnail: String, backColor: Int) {

        if (!thumbnail.isNullOrEmpty()) {
            // The background is tinted with the thumbnail's color before loading, so the
            // placeholder logo already shows over that color.
            view.backgroundTintList = ColorStateList.valueOf(backColor)
            Picasso.get().load(thumbnail).placeholder(R.drawable.gray_logo).into(view, object : Callback.EmptyCallback() {
                override fun onSuccess() {

                    // This keeps the full-size bitmap from the first load, so the crop below works
                    // from the original image rather than the fitted one.
                    val bitMap = (view.drawable as BitmapDrawable).bitmap

                    val padding = 0

                    // Padding is cleared because the empty-thumbnail branch adds vertical padding,
                    // which would otherwise remain from an earlier bind to the same view.
                    view.setPadding(padding, padding, padding, padding)

                    // `fit()` defers this load until the view has been measured, so `view.width`
                    // and `view.height` are real sizes by the time the callback crops.
                    Picasso.get().load(thumbnail).fit().into(view, object : Callback.EmptyCallback() {
                        override fun onSuccess() {
                            // The bitmap captured from the first load is cropped to the view's
                            // size with `FIT_CENTER` over the thumbnail background, tinted with
                            // `backColor`, and it replaces the fitted image.
                            view.setImageBitmap(
                                CropTransformation().transform(
                                    bitMap,
                                    R.drawable.ticket_list_thumbnail_bg,
                                    CropTransformation.Companion.ScaleType.FIT_CENTER,
                                    view.width,
                                    view.height,
                                    view.context,
                                    backColor
                                )
                            )
                        }
                    })
                }
            })
        } else {
            // With no URL, the gray logo is shown on the default list color, padded only at top
            // and bottom.
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.gray_logo))
            view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.ticket_list_default))


            view.setPadding(
                0, view.resources.getDimensionPixelSize(R.dimen.ticket_list_default_thumbnail_padding),
                0, view.resources.getDimensionPixelSize(R.dimen.ticket_list_default_thumbnail_padding)
            )

        }
    }

    /**
     * This follows the same two-pass load and crop as `setThumbnailImage`, but with no placeholder
     * and with `backColor` passed to the crop even when null.
     */
    @JvmStatic
    @BindingAdapter("setTicketImage", "setTicketBackColor")
    fun setTicketImage(view: ImageView, ticketImg: String?, backColor: Int?) {
        val defaultTicketImage = R.drawable.top_radius_10_black
        if (!ticketImg.isNullOrEmpty()) {
            Picasso.get().load(ticketImg).into(view, object : Callback.EmptyCallback() {
                override fun onSuccess() {
                    val bitMap = (view.drawable as BitmapDrawable).bitmap

                    Picasso.get().load(ticketImg).fit().into(view, object : Callback.EmptyCallback() {
                        override fun onSuccess() {
                            view.setImageBitmap(
                                CropTransformation().transform(
                                    bitMap,
                                    defaultTicketImage,
                                    CropTransformation.Companion.ScaleType.FIT_CENTER,
                                    view.width,
                                    view.height,
                                    view.context,
                                    backColor
                                )
                            )
                        }

                        // On failure, the default drawable goes to the background rather than the
                        // image, so whatever the first load showed stays in front.
                        override fun onError(e: Exception?) {
                            super.onError(e)
                            view.background = ContextCompat.getDrawable(view.context, defaultTicketImage)
                        }
                    })
                }

                override fun onError(e: Exception?) {
                    super.onError(e)
                    view.background = ContextCompat.getDrawable(view.context, defaultTicketImage)
                }
            })
        } else {
            // Only an empty or null URL puts the default drawable into the image itself.
            view.setImageDrawable(ContextCompat.getDrawable(view.context, defaultTicketImage))
        }
    }

    @JvmStatic
    @BindingAdapter("setFullTicketImage")
    fun setFullTicketImage(view: View, ticketImg: String?) {

        // Any request still running for this view is cancelled first, so a slow earlier load
        // cannot overwrite the new image.
        fullTicketImageViews.remove(view)?.let { Picasso.get().cancelRequest(it) }
        // The default background is set immediately, so the view shows it while the load runs or
        // if it fails.
        view.background = ContextCompat.getDrawable(view.context, R.drawable.ticket_default)
        if (!ticketImg.isNullOrEmpty()) {
            // This `ImageView` is never attached to a layout. It only gives Picasso a target, so
            // the result can become the background of any `View`, not just an `ImageView`.
            val imgView = ImageView(view.context)
            fullTicketImageViews[view] = imgView
            Picasso.get().load(ticketImg)
                .placeholder(R.drawable.ticket_default)
                .into(imgView, object : Callback.EmptyCallback() {
                    override fun onSuccess() {
                        // The loaded drawable is copied over only on success; the placeholder
                        // shown in the hidden target never reaches `view`.
                        view.background = imgView.drawable
                    }

                    override fun onError(e: Exception?) {
                        super.onError(e)
                        view.background = ContextCompat.getDrawable(view.context, R.drawable.ticket_default)
                    }
                })
        } else {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.ticket_default)
        }
    }

    @JvmStatic
    @BindingAdapter("setTourImage")
    fun setTourImage(view: ImageView, image: String?) {
        if (!image.isNullOrEmpty()) {
            Picasso.get().load(image)
                .into(view)
        } else {
            // Loading a color resource through `getDrawable` gives a plain color drawable, which
            // replaces any earlier image with transparent white.
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
        }
    }

    @JvmStatic
    @BindingAdapter("setStampImage")
    fun setStampImage(view: ImageView, stamp: String?) {

        // A null stamp leaves the view unchanged. `"default"` picks the bundled stamp, an empty
        // string clears it, and any other value is loaded as a URL that falls back to the bundled
        // stamp on error.
        stamp?.let {
            when (stamp) {
                "default" -> {
                    view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.stamp_dfault))
                }
                "" -> {
                    view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
                }
                else -> {
                    Picasso.get().load(stamp)
                        .error(R.drawable.stamp_dfault)
                        .into(view)
                }
            }
        }

    }

    @JvmStatic
    @BindingAdapter("setFacePicture")
    fun setFacePicture(view: ImageView, facePic: String?) {

        if (!facePic.isNullOrEmpty()) {
            // `"default"` is a keyword for the bundled user image. Any other non-empty value is
            // treated as Base64 image data, and `Base64.decode` throws `IllegalArgumentException`
            // on malformed input, which is not caught here.
            if (facePic == "default") {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.user_default))
            } else {
                val imageBytes = Base64.decode(facePic, Base64.DEFAULT)
                val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                RoundedBitmapDrawableFactory.create(view.context.resources, decodedImage)?.let {
                    // `cornerRadius` is in pixels, so the rounding stays 20 px whatever the screen
                    // density.
                    it.cornerRadius = 20F
                    it.setAntiAlias(true)
                    view.setImageDrawable(it)
                }

            }
        } else {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
        }
    }

    @JvmStatic
    @BindingAdapter("setQRCodeImage")
    fun setQRCodeImage(view: ImageView, qrCode: String?) {

        if (!qrCode.isNullOrEmpty()) {
            // The QR string is expected to be Base64-encoded image bytes; malformed Base64 throws
            // from `decode` in the same way as in `setFacePicture`.
            val imageBytes = Base64.decode(qrCode, Base64.DEFAULT)
            view.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
        } else {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
        }
    }

    @JvmStatic
    @BindingAdapter("setTicketTypeIcon")
    fun setTicketTypeIcon(view: ImageView, type: Int) {
        // A type matching none of the three `TicketType` values gives null, which clears the icon.
        val drawable: Drawable? = when (type) {
            TicketType.STAMP.value -> {
                ContextCompat.getDrawable(view.context, R.drawable.stamp_ticket)
            }
            TicketType.SMART.value -> {
                ContextCompat.getDrawable(view.context, R.drawable.smart_ticket)
            }
            TicketType.QR.value -> {
                ContextCompat.getDrawable(view.context, R.drawable.qr_ticket)
            }
            else -> null
        }
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter("setExpandingBtn")
    fun setExpandingBtn(view: Button, status: String) {
        // Any status other than `"up"` or `"down"` leaves the button's current arrow as it is.
        val drawable = when (status) {
            "up" -> {
                R.drawable.arrow_up
            }
            "down" -> {
                R.drawable.arrow_down
            }
            else -> {
                null
            }
        }

        if (drawable != null) {
            // The arrow is placed in the right (third) slot at its intrinsic size, and any left,
            // top or bottom drawables are cleared.
            view.setCompoundDrawablesWithIntrinsicBounds( 0, 0,  drawable, 0)
        }

    }

    @JvmStatic
    @BindingAdapter("setStatusImage")
    fun setStatusImage(view: ImageView, status: Int) {
        // Codes outside 0 to 2 leave the previous image in place, whereas the vaccine adapters
        // clear it for unknown codes.
        when (status) {
            0 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.gatepass_used))
            }
            1 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.gatepass_selected))
            }
            2 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.gatepass_unselect))
            }
        }
    }

    @JvmStatic
    @BindingAdapter("setVaccineImage")
    fun setVaccineImage(view: ImageButton, status: Int) {
        when (status) {
            0 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_gray))
            }
            1 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_yellow))
            }
            2 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_green))
            }
            else -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
            }
        }
    }

    @JvmStatic
    @BindingAdapter("setVaccineImageEnter")
    fun setVaccineImageEnter(view: ImageButton, status: Int) {
        // The mapping is the same as in `setVaccineImage`, but with the `_enter` variants of each
        // drawable.
        when (status) {
            0 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_gray_enter))
            }
            1 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_yellow_enter))
            }
            2 -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.vaccine_green_enter))
            }
            else -> {
                view.setImageDrawable(ContextCompat.getDrawable(view.context, R.color.transparent_white_tix))
            }
        }
    }


    @BindingAdapter("ticket_list_width")
    @JvmStatic
    fun setTicketListWidth(view: View, width: Int) {
        // The params are read, changed and set back because assigning `layoutParams` triggers a
        // new layout; changing the field alone would not. A view without params yet would fail
        // here.
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    @BindingAdapter("thumbnail_height")
    @JvmStatic
    fun setThumbnailHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    @BindingAdapter("setDrawable")
    @JvmStatic
    fun setDrawable(view: ImageView, resId: Int?) {
        // `INVISIBLE` rather than `GONE` keeps the view's space in the layout when there is no
        // drawable.
        if(resId == null) {
            view.visibility = View.INVISIBLE
            view.setImageDrawable(null)
        } else {
            view.visibility = View.VISIBLE
            view.setImageDrawable(ContextCompat.getDrawable(view.context, resId))
        }
    }

    /*
    layout
     */
    @BindingAdapter("layout_width")
    @JvmStatic
    fun setLayoutWidth(view: View, width: Float) {
        val layoutParams = view.layoutParams
        // `toInt` truncates toward zero, so a dimension of 12.7 px becomes 12 px.
        layoutParams.width = width.toInt()
        view.layoutParams = layoutParams
    }

    @BindingAdapter("layout_height")
    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        val layoutParams = view.layoutParams
        layoutParams.height = height.toInt()
        view.layoutParams = layoutParams
    }

    /*
    margin
     */
    @BindingAdapter("android:layout_marginTop")
    @JvmStatic
    fun bindTopMargin(view: View, margin: Float) {
        // The cast throws `ClassCastException` when the parent's params do not support margins.
        // Binding this platform attribute lets a margin come from an expression, truncated to
        // whole pixels.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = margin.toInt()
        view.layoutParams = params
    }

    @BindingAdapter("android:layout_marginBottom")
    @JvmStatic
    fun bindBottomMargin(view: View, margin: Float) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = margin.toInt()
        view.layoutParams = params
    }

    @BindingAdapter("android:layout_marginEnd")
    @JvmStatic
    fun bindEndMargin(view: View, margin: Float) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = margin.toInt()
        view.layoutParams = params
    }

    @BindingAdapter("android:layout_marginStart")
    @JvmStatic
    fun bindStartMargin(view: View, margin: Float) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = margin.toInt()
        view.layoutParams = params
    }
    /*
    constraint layout
     */

    @BindingAdapter("maxWidth")
    @JvmStatic
    fun setLayoutMaxWidth(view: ConstraintLayout, width: Float) {
        // A float dimension from XML is truncated to whole pixels for the constraint layout's
        // maximum.
        view.maxWidth = width.toInt()
    }

    @BindingAdapter("maxHeight")
    @JvmStatic
    fun setLayoutMaxHeight(view: ConstraintLayout, height: Float) {
        view.maxHeight = height.toInt()
    }

    /*
    text
     */

    @BindingAdapter("android:textSize")
    @JvmStatic
    fun bindTextSize(textView: TextView, size: Float) {
        // The size is taken as pixels, so a dimension already resolved by binding is not scaled
        // again. For example, 14sp becomes 42 px at 3x density and stays 42 px, whereas the
        // one-argument `setTextSize` would read 42 as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
