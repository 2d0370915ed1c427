/*
 * Handles touches on the ticket page: once the ticket is stamped and no animation runs, a first
 * finger down reports mPosition to the TicketPageViewModel through touchStamp. Unstamped tickets
 * are not judged here, and every touch is consumed.
 */
package jp.soltara.tixpluslib.ticket.stamp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel

class TicketPageStampView(context: Context, attrs: AttributeSet?) : BaseStampView(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(mNoneTicket) {
            return true
        }
        if ((mViewModel as TicketPageViewModel).isAuthEnable(mTkid,(mViewModel as TicketPageViewModel).mTickets) &&
            mCoordinatesList != null) {
            if (isStampAnimation() && (mViewModel as TicketPageViewModel).isStamped(mTkid)
            ) {
                // スタンプ処理判定とタップ処理イベント停止
                stampedTouchEventActionInTicketPage(event)
                return true
            } else if (!(mViewModel as TicketPageViewModel).isStamped(mTkid)
            ) {
            }
        }

        return true
    }

    /**
     * Reacts only to ACTION_DOWN, the first finger, so one press calls touchStamp once.
     */
    private fun stampedTouchEventActionInTicketPage(event: MotionEvent) {
        val actionCode = event.action
        val action = actionCode and MotionEvent.ACTION_MASK

        if (action == MotionEvent.ACTION_DOWN) {
            (mViewModel as TicketPageViewModel).touchStamp(mPosition)
        }
    }

}
