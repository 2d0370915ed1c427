/*
 * Recognises a multi-finger stamp pressed on the screen and plays the stamp animation, as the
 * shared base of the stamp views. Subclasses fill mInputPoints from touches and call
 * checkMatchStamp, which compares them with mCoordinatesList through the shape signatures from
 * getScore and checkMatchPoints. A match calls setStampImage on mStampedListener, and
 * startStampAnimation scales the image in; onStamped(false) follows when the animation ends.
 * setViewModel must come before any touch, since subclasses read the lateinit mViewModel.
 */
package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.TimeZone
import jp.soltara.tixpluslib.database.table.StampCoordinate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

public open class BaseStampView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Host callbacks: onStamped after a stamp, setStampVisibility to show or hide the image,
     * setStampImage when points match.
     */
    interface StampedListener {
        fun onStamped(isManual: Boolean)
        fun setStampVisibility(visibility: Boolean)
        fun setStampImage(isStamped: Boolean)
    }

    companion object {

        private const val DEBUG_MODE = false

        const val STAMP_VIBRATION_MILLIS = 100L
        private const val STAMP_ANIMATION_DURATION = 400L
    }

    lateinit var mViewModel: ViewModel
    var mTkid = 0
    var mPosition = 0

    /**
     * Match tolerances: the angle gap as a fraction of a full turn (0.15 is 54 degrees) and the
     * gap in radius ratio.
     */
    private var mOffsetTheta = 0.15f
    private var mOffsetRadius = 0.1f

    private var mTargetPoints: MutableList<PointF> = ArrayList<PointF>()
    var mInputPoints: MutableList<PointF> = ArrayList<PointF>()

    var mDrawInputPoints: List<PointF>?  = null
    var mIsStamped = false

    var mStampedListener: StampedListener? = null

    /**
     * False only while the stamp animation plays, so isStampAnimation returns false and stamped
     * views ignore touches meanwhile.
     */
    private var mIsAnimationEnd = true

    private var mStampImageView: ImageView? = null
    private var mStampAnimation: Animation? = null


    var mCoordinatesList: List<StampCoordinate>? = null
    var mNoneTicket = false

    init {
        // FrameLayout skips onDraw by default, so this lets invalidate redraw the view.
        this.setWillNotDraw(false)
    }

    fun setTkid(tkid: Int) {
        this.mTkid = tkid
    }

    fun setPosition(position: Int) {
        this.mPosition = position
    }

    fun setViewModel(viewModel: ViewModel) {
        this.mViewModel = viewModel
    }

    fun setStampedListener(listener: StampedListener?) {
        mStampedListener = listener
    }

    fun setStampImageSetting(mStampImageView: ImageView?) {
        this.mStampImageView = mStampImageView
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * No-op here; StampCheckStampView and UnlockStampView override it to collect and judge points.
     */
    open public fun touchEventAction(event: MotionEvent): Unit {
    }

    fun setStamp(coordinatesList: List<StampCoordinate>?) {
        mCoordinatesList = coordinatesList
    }


    //リピート無しのスタンプアニメーション終了後に呼び出される(既にスタンプ済みのアニメーションもある)
    private val mAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mIsAnimationEnd = false
        }

        // The host hears of the stamp only after the animation has played.
        override fun onAnimationEnd(animation: Animation) {
            mIsAnimationEnd = true
            onStamped(false)
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * For a stamped ticket, lifting the last finger replays the animation without checking points.
     */
    fun stampedTouchEventAction(event: MotionEvent) {
        val actionCode = event.action
        val action = actionCode and MotionEvent.ACTION_MASK

        if (action == MotionEvent.ACTION_UP) {
            startStampAnimation()
        }
    }

    /**
     * Fails unless there are at least three touch points and exactly as many as stored
     * coordinates, so a five-point stamp needs five fingers down. A null coordinate_x or
     * coordinate_y throws.
     */
    fun checkMatchStamp():Boolean{

        if(mInputPoints.size <= 2 || mCoordinatesList == null || mCoordinatesList!!.size != mInputPoints.size)    return false

        val list = mCoordinatesList!!

        mTargetPoints = ArrayList()
        for (i in list.indices) {
            val x = list[i].coordinate_x!!.toFloat()
            val y = list[i].coordinate_y!!.toFloat()
            mTargetPoints.add(PointF(x, y))
        }

        val isMatch = checkMatchPoints(mTargetPoints, mInputPoints)
        if(isMatch){
            mStampedListener?.setStampImage(isMatch)
        }
        return isMatch
    }

    /**
     * True if any anchor signature of the stored points matches any of the touch points element by
     * element; checkMatchStamp makes both hold equally many points. Example: angles 1.0 and 1.5
     * radians differ by 0.5/2π ≈ 0.08, within 0.15, and ratios 0.80 and 0.85 differ by 0.05,
     * within 0.1.
     */
    private fun checkMatchPoints(targetPoints: List<PointF>, checkPoints: List<PointF>): Boolean {
        val targetPointScores = getScore(targetPoints)
        val checkPointScores = getScore(checkPoints)

        for (scores in targetPointScores) {
            val length = scores.size
            for (pointScores in checkPointScores) {
                var i = 0
                var contains = true
                while (i < length) {
                    val score1 = scores[i++]
                    val score2 = pointScores[i - 1]
                    if (
                        abs(score1.mTheta - score2.mTheta) / 2 / Math.PI > mOffsetTheta ||
                        abs(score1.mRadius - score2.mRadius) > mOffsetRadius
                    ) {
                        contains = false
                        break
                    }
                }
                if (contains) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds one signature per anchor: the centroid is the centre, anchors are the points farthest
     * from it, and each point becomes its angle from the anchor around the centre (0 to 2π) and
     * its distance over the anchor's. Sorting removes finger order; angles and ratios remove
     * rotation and size.
     */
    private fun getScore(points: List<PointF>): List<List<PointScore>> {
        var _x = 0f
        var _y = 0f
        for (point in points) {
            _x += point.x
            _y += point.y
        }
        val _length = points.size
        _x /= _length.toFloat()
        _y /= _length.toFloat()

        val keyPoint = PointF(_x, _y)

        val anglePoints = ArrayList<PointF>()

        var maxLength = 0f

        for (point in points) {
            // Squared distance, so 0.95 applies to squares. With maxLength 100, 110 replaces the
            // anchors (100/110 ≈ 0.91), 102 or 96 is added, 90 is skipped.
            val length = (keyPoint.x - point.x) * (keyPoint.x - point.x) + (keyPoint.y - point.y) * (keyPoint.y - point.y)
            if (
                maxLength <= 0 ||
                (length > 0 && maxLength / length < 0.95f)
            ) {
                // より離れている点が見つかれば入れ替え
                anglePoints.clear()
                anglePoints.add(point)
                maxLength = length
            } else if (maxLength < length || length / maxLength > 0.95f) {
                // 既存の最長距離とほぼ同じ距離の点を追加
                anglePoints.add(point)
                maxLength = Math.max(maxLength, length)
            }
        }

        val scoresList = ArrayList<List<PointScore>>()

        for (anglePoint in anglePoints) {
            val scores = ArrayList<PointScore>()

            for (point in points) {
                if (anglePoint == point) {
                    scores.add(PointScore(0.0,1.0))
                    continue
                }

                val vector1 = PointF(point.x - keyPoint.x, point.y - keyPoint.y)
                val vector2 = PointF(anglePoint.x - keyPoint.x, anglePoint.y - keyPoint.y)

                val length1 = sqrt((vector1.x * vector1.x + vector1.y * vector1.y).toDouble())
                val length2 = sqrt((vector2.x * vector2.x + vector2.y * vector2.y).toDouble())

                // Clamped to [-1, 1] so rounding cannot make acos return NaN.
                val cos = max(min((vector1.x * vector2.x + vector1.y * vector2.y) / length1 / length2, 1.0), -1.0)
                val sin = max(min((vector1.x * vector2.y - vector1.y * vector2.x) / length1 / length2, 1.0), -1.0)

                // acos covers only 0 to π, so a negative sine gives 2π minus it; cos 0 with sin -1
                // gives 3π/2.
                scores.add(PointScore(if (sin >= 0) Math.acos(cos) else 2 * Math.PI - Math.acos(cos), length1 / length2))
            }

            scores.sort()
            scoresList.add(scores)
        }

        return scoresList
    }

    /**
     * Orders by angle, then ratio, so one shape sorts the same whatever order the fingers came in.
     */
    private inner class PointScore(var mTheta: Double,var mRadius: Double) : Comparable<PointScore> {

        override fun compareTo(s: PointScore): Int {
            return if (mTheta < s.mTheta) -1 else if (mTheta > s.mTheta) 1 else {
                if (mRadius < s.mRadius) -1 else if (mRadius > s.mRadius) 1 else 0
            }
        }
    }

    /**
     * Shows the image and scales it from twice its size to normal; the animation is built once,
     * pivoting on half the layout width on both axes. Does nothing without an image view.
     */
    fun startStampAnimation(){
        val stampImageView = mStampImageView ?: return

        if (mStampAnimation == null) {
            val imagePivot = (stampImageView.layoutParams.width / 2).toFloat()
            mStampAnimation = ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, imagePivot, imagePivot)
            mStampAnimation!!.duration = STAMP_ANIMATION_DURATION
        }

        mStampAnimation!!.setAnimationListener(mAnimationListener)
        mStampedListener?.setStampVisibility(true)
        stampImageView.startAnimation(mStampAnimation)

    }

    public fun onStamped(isManual: Boolean) {
        mStampedListener?.onStamped(isManual)
    }

    /**
     * False while an animation runs; otherwise compares now with the next 5:00 Japan time, which
     * at 03:00 is that day's 5:00 and at 06:00 the next day's.
     */
    public fun isStampAnimation(): Boolean {
        if (!mIsAnimationEnd) {
            return false
        }
        // 次の5:00を期限とする
        val cal = Calendar.getInstance(TimeZone.getTimeZone("Japan"))
        if (cal[Calendar.HOUR_OF_DAY] >= 5) {
            cal.add(Calendar.DATE, 1)
        }
        cal[Calendar.HOUR_OF_DAY] = 5
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        // 現在時刻が期限を過ぎている場合スタンプアニメーションは非実行
        return System.currentTimeMillis() <= cal.timeInMillis
    }

    /**
     * One STAMP_VIBRATION_MILLIS pulse, via VibratorManager on API 31 and later, the deprecated
     * call before.
     */
    protected fun vibrate(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(VibrationEffect.createOneShot(STAMP_VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION") val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(STAMP_VIBRATION_MILLIS)
        }
    }
}
