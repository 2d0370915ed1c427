package jp.soltara.tixpluslib.ticket.vaccine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the vaccine certificate: shows the bitmap fitted to the view, and a pinch zooms it
 * between its fitted size and four times that, about the fingers' focus.
 */
class ScaleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val imageMatrixWork = Matrix()
    private var scale = 1f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val next = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = next / scale
            scale = next
            imageMatrixWork.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = imageMatrixWork
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /**
     * Shows the bitmap at its fitted size; a null bitmap clears the view.
     */
    fun setImage(bitmap: Bitmap?) {
        scale = 1f
        scaleType = ScaleType.FIT_CENTER
        setImageBitmap(bitmap)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        if (scaleType != ScaleType.MATRIX) {
            imageMatrixWork.set(imageMatrix)
            scaleType = ScaleType.MATRIX
            imageMatrix = imageMatrixWork
        }
        detector.onTouchEvent(event)
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
