/*
 * Handles touches on a stamp view backed by a StampCheckViewModel: an unstamped ticket is judged
 * by the fingers pressed, a stamped one replays the animation. mViewModel must be that type, or
 * the casts throw.
 */
package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel

class StampCheckStampView(context: Context, attrs: AttributeSet?) : BaseStampView(context, attrs) {

    /**
     * Consumes every touch. Acts only when the view model allows the ticket and stamp points are
     * set; a stamped ticket whose animation is still running gets nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(mNoneTicket) {
            return true
        }
        if ((mViewModel as StampCheckViewModel).isAuthEnable(mTkid,(mViewModel as StampCheckViewModel).mTickets) &&
            mCoordinatesList != null) {
            if (isStampAnimation() && (mViewModel as StampCheckViewModel).isStamped(mTkid)
            ) {
                stampedTouchEventAction(event)
            } else if (!(mViewModel as StampCheckViewModel).isStamped(mTkid)
            ) {
                // スタンプ済みでない状態での動作
                touchEventAction(event)
            }
        }

        return true
    }

    /**
     * Rebuilds mInputPoints from all fingers on each event. mIsStamped keeps the last judgement:
     * with a five-point stamp the checks at two to four fingers fail, the fifth passes, and it
     * stays true through finger lifts until the last finger's ACTION_UP starts the animation.
     */
    override fun touchEventAction(event: MotionEvent) {
        mInputPoints = ArrayList()
        for (i in 0 until event.getPointerCount()) mInputPoints.add(PointF(event.getX(i), event.getY(i)))


        when (event.actionMasked) {
            // Judged again on each extra finger down. Only the step where the finger count equals
            // the stored point count can pass.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // クリア済みの端末対策
                if (!(mViewModel as StampCheckViewModel).isStamped(mTkid)
                ) {
                    // スタンプタッチ中はスタンプの成功/失敗を判定
                    mIsStamped = checkMatchStamp()
                    // 成功時に処理
                    if (mIsStamped) {
                        mDrawInputPoints = ArrayList(mInputPoints)
                        vibrate()
                    } else {
                        mDrawInputPoints = null
                        mStampedListener?.setStampVisibility(false)
                    }
                }
                invalidate()
            }
            //次のタッチを受け付ける
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (mIsStamped) {
                    startStampAnimation()
                } else {
                    // 失敗時は直ちに非可視
                    mStampedListener?.setStampVisibility(false)
                }
            }
        }
    }
}
