/*
 * Handles stamp touches for a VaccineUnlockViewModel: a getVaccineStatus of 0 counts as not yet
 * stamped and starts point matching, any other status replays the animation. Every touch is
 * consumed.
 */
package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockViewModel

class UnlockStampView(context: Context, attrs: AttributeSet?) : BaseStampView(context,attrs) {

    /**
     * Acts only when the ticket is allowed and stamp points are set; mViewModel must be a
     * VaccineUnlockViewModel or the casts throw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(mNoneTicket) {
            return true
        }
        if ((mViewModel as VaccineUnlockViewModel).isAuthEnable(mTkid,(mViewModel as VaccineUnlockViewModel).mTickets) &&
            mCoordinatesList != null) {

            if (isStampAnimation() && (mViewModel as VaccineUnlockViewModel).getVaccineStatus(
                    mTkid
                ) != 0
            ) {
                stampedTouchEventAction(event)
            } else if ((mViewModel as VaccineUnlockViewModel).getVaccineStatus(mTkid) == 0
            ) {
                // スタンプ済みでない状態での動作
                touchEventAction(event)
            }
        }

        return true
    }

    /**
     * Same flow as StampCheckStampView, but the branch is chosen by vaccine status while matching
     * is skipped once isStamped holds. mInputPoints is rebuilt from every finger on each event,
     * and mIsStamped keeps the last judgement, so a pass at the right finger count lasts until the
     * last finger lifts.
     */
    override fun touchEventAction(event: MotionEvent) {
        mInputPoints = ArrayList()

        for(i in 0 until event.pointerCount)    mInputPoints.add(PointF(event.getX(i),event.getY(i)))


        when (event.actionMasked) {
            // Judged again on each extra finger down. Only the step where the finger count equals
            // the stored point count can pass.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // クリア済みの端末対策
                if (!(mViewModel as VaccineUnlockViewModel).isStamped(mTkid)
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
