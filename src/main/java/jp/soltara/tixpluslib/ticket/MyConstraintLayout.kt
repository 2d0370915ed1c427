/*
 * A ConstraintLayout that detects a quick rightward swipe starting near its left edge and then
 * calls onSwipeBack. The gesture detector's onDown decides interception: it returns true only when
 * a callback is set and the touch starts inside swipeBackAreaWidth. After that, the rest of the
 * gesture is delivered to this layout, and onTouch records the down X. On release, onTouch checks
 * where the touch started, how long it lasted and how far it moved.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat

import jp.soltara.tixpluslib.R

/**
 * ConstraintLayout を継承したカスタムビュー。
 * <p>
 * 左端を右にスワイプすると、戻る
 */
class MyConstraintLayout : ConstraintLayout, GestureDetector.OnGestureListener, View.OnTouchListener {

    // 左端を右にスワイプしたと判定するタッチ可能エリア幅
    private val swipeBackAreaWidth =
        resources.getDimension(R.dimen.swipe_back_area_width)

    // 左端を右にスワイプしたと判定する最小移動距離
    private val swipeBackMoveWidth =
        resources.getDimension(R.dimen.swipe_back_move_width)

    // 左端を右にスワイプしたと判定するために、タッチしてから離した時間（ミリ秒）
    private val swipeBackTime = 250
    /**
     * X of the last ACTION_DOWN that onTouch saw. It stays null until the first down, and a null
     * value counts as 0 when the finger is lifted.
     */
    private var downMotionX: Float? = null

    /**
     * Set in initialize, which every constructor calls before the view can receive touches.
     */
    lateinit private var mDetector: GestureDetectorCompat
    /**
     * When null, onDown returns false, so the layout never intercepts. If events still reach
     * onTouch, invoking the null callback does nothing.
     */
    var onSwipeBack: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context)
    }

    /**
     * Registers this object as both the gesture listener and the touch listener. The detector then
     * drives interception through onDown, and onTouch handles the events routed to the layout
     * itself.
     */
    private fun initialize(context: Context) {

        // タッチイベント判定用のインスタンス生成
        mDetector = GestureDetectorCompat(context, this)
        // true なら、長押しを検知する
        mDetector.setIsLongpressEnabled(false)
        // リスナーをセット
        setOnTouchListener(this)
    }

    /**
     * タッチイベントを取得し、スワイプバックイベントの判定に利用する
     *
     * @param event MotionEvent
     * @return Boolean
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // For ACTION_DOWN the detector returns the result of onDown. For later events it returns
        // false, because onScroll, onSingleTapUp and onFling all return false. So interception is
        // decided at the down event, and true takes the gesture away from the child views.
        return mDetector.onTouchEvent(event)
    }

    /**
     * リスナー
     *
     * @param v ビュー
     * @param e
     * @return [Boolean] 常に true を返す
     */
    override fun onTouch(v: View?, e: MotionEvent?): Boolean {

        e?.let {
            //
            // 判定
            //
            if (it.action == MotionEvent.ACTION_DOWN) {

                downMotionX = it.x

            } else if (it.action == MotionEvent.ACTION_UP) {

                // downTime is when the gesture's first finger went down, so dt measures the whole
                // press in milliseconds.
                val dt = it.eventTime - it.downTime
                val dx = it.x - (downMotionX ?: 0F)

                // ・ダウンしてからアップするまで一定時間未満
                // ・移動距離が一定値以上
                if ((downMotionX ?: 0F) < swipeBackAreaWidth && dt < swipeBackTime && dx >= swipeBackMoveWidth) {
                    onSwipeBack?.invoke()
                }
            }
        }

        // アップダウンだけのイベントとする
        return true
    }

    /**
     * ACTION_DOWN でコールバック。
     * 左端のエリア内でタッチされた場合に true を返す
     */
    override fun onDown(e: MotionEvent?): Boolean {
        // リスナーが登録されていない場合はイベント処理しない
        onSwipeBack?.let {
            // A null event is treated as x=0, which falls inside the left-edge area.
            return if (e?.x ?: 0F < swipeBackAreaWidth) true else false
        } ?: run {
            return false
        }
    }

    /**
     * ACTION_DOWN のあと、タッチ位置が移動したときに発生
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // Returning false keeps move events from being reported as handled, so a drag alone never
        // starts interception.
        return false
    }

    /**
     * 以下は未使用の TouchEvent 系リスナーメソッド
     * （すべて返り値は false としている）
     */
    override fun onShowPress(e: MotionEvent?) {}
    override fun onSingleTapUp(e: MotionEvent?): Boolean { return false }
    override fun onLongPress(e: MotionEvent?) {}
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean { return false }
}
