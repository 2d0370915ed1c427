/*
 * Renders a source bitmap into a new ARGB_8888 bitmap of a requested size, optionally shaped by a
 * drawable mask. transform loads and tints the mask, then takes the destination rectangle from
 * fitCenter or centerCrop. It draws the mask first and then the source over it, so with a mask the
 * SRC_IN paint keeps source pixels only where the mask has laid down alpha. The two rectangle
 * helpers use the same arithmetic and differ only in picking the smaller or larger scale ratio.
 * SRC_IN_PAINT is a single companion Paint reused by every masked call.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.res.ResourcesCompat
import kotlin.math.max
import kotlin.math.min

class CropTransformation {
    companion object {
        private const val PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
        private val ID = CropTransformation::class.java.name
        private val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
        private val SRC_OUT_PAINT: Paint = Paint(PAINT_FLAGS).apply {
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
        private val SRC_IN_PAINT: Paint = Paint(PAINT_FLAGS).apply {
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        /**
         * Scale types
         */
        enum class ScaleType {
            FIT_CENTER,
            CENTER_CROP
        }
    }

    /**
     * 画像成形
     *
     * @param source 成形する画像
     * @param resId リソースID
     * @param type スケールタイプ
     * @param targetWidth 画像の幅
     * @param targetHeight 画像の高さ
     * @param context Context
     * @param color 色見
     */
    fun transform(
        source: Bitmap?,
        resId: Int?,
        type: ScaleType,
        targetWidth: Int,
        targetHeight: Int,
        context: Context,
        color: Int?
    ): Bitmap? =
        resId.let {
            // A null resId, or a drawable lookup that returns null, leaves mask null, and the
            // source is then drawn with a plain paint and no masking.
            val mask = if (it == null) {
                null
            } else {
                ResourcesCompat.getDrawable(context.resources, it, null)
                    ?.apply {
                        // 色見を設定
                        if (color != null) {
                            this.setTint(color)
                        }
                    }
            }
            // A null source returns null without allocating a bitmap, even though the mask has
            // already been loaded above.
            if (source == null) {
                source
            } else {
                // The output always has exactly targetWidth by targetHeight pixels, while the
                // source rectangle may fall short of it or extend past it.
                val result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                // 一時的な矩形を作成
                val targetRect = when (type) {
                    ScaleType.FIT_CENTER -> fitCenter(source, targetWidth, targetHeight)
                    ScaleType.CENTER_CROP -> centerCrop(source, targetWidth, targetHeight)
                }
                val canvas = Canvas(result)
                // Order matters. The mask must be on the canvas before the source is drawn,
                // because SRC_IN scales the source by the destination alpha already present.
                // Drawing the source first would leave nothing for it to combine with.
                val paint = if (mask != null) SRC_IN_PAINT else Paint(PAINT_FLAGS)
                if (mask != null) {
                    // The mask is stretched over the whole output rather than following
                    // targetRect.
                    mask.bounds = Rect(0, 0, targetWidth, targetHeight)
                    mask.draw(canvas)
                }
                // A null source rect draws the whole bitmap scaled into targetRect. Any part of a
                // center-crop rect outside the canvas is clipped.
                canvas.drawBitmap(source, null, targetRect, paint)

                result
            }
        }

    /**
     * センター配置
     *
     * @param toTransform 画像
     * @param targetWidth 幅
     * @param targetHeight 高さ
     */
    private fun fitCenter(toTransform: Bitmap, targetWidth: Int, targetHeight: Int): RectF {
        val width = toTransform.width.toFloat()
        val height = toTransform.height.toFloat()

        val targetWidthFloat = targetWidth.toFloat()
        val targetHeightFloat = targetHeight.toFloat()

        val widthPercentage = targetWidthFloat / width
        val heightPercentage = targetHeightFloat / height
        // The smaller ratio makes the whole image fit. For example, a 200x100 source into 100x100
        // gives ratios 0.5 and 1.0, so the scale is 0.5 and the scaled size is 100x50. The rect is
        // then (0, 25, 100, 75), leaving empty bands above and below.
        val scalePercentage = min(widthPercentage, heightPercentage)
        val scaledWidth = scalePercentage * width
        val scaledHeight = scalePercentage * height

        // Half the leftover space goes on each side to center the image. The value is zero or
        // positive here, and can be negative in centerCrop.
        val left = (targetWidthFloat - scaledWidth) / 2
        val top = (targetHeightFloat - scaledHeight) / 2
        val right = left + scaledWidth
        val bottom = top + scaledHeight

        return RectF(
            left,
            top,
            right,
            bottom
        )
    }

    /**
     *　切り抜き
     *
     * @param toTransform 画像
     * @param targetWidth 幅
     * @param targetHeight 高さ
     */
    private fun centerCrop(toTransform: Bitmap, targetWidth: Int, targetHeight: Int): RectF {
        val width = toTransform.width.toFloat()
        val height = toTransform.height.toFloat()

        val targetWidthFloat = targetWidth.toFloat()
        val targetHeightFloat = targetHeight.toFloat()

        val widthPercentage = targetWidthFloat / width
        val heightPercentage = targetHeightFloat / height
        // The larger ratio covers the whole target and overflows on one axis. For the same 200x100
        // source into 100x100, the scale is 1.0 and the size stays 200x100. Left becomes -50 and
        // the rect is (-50, 0, 150, 100), so 50 pixels are cut from each side.
        val scalePercentage = max(widthPercentage, heightPercentage)
        val scaledWidth = scalePercentage * width
        val scaledHeight = scalePercentage * height

        val left = (targetWidthFloat - scaledWidth) / 2
        val top = (targetHeightFloat - scaledHeight) / 2
        val right = left + scaledWidth
        val bottom = top + scaledHeight

        return RectF(
            left,
            top,
            right,
            bottom
        )
    }
}
