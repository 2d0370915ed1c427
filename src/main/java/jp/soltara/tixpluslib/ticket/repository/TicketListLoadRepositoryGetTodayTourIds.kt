/*
 * Loads tour IDs of today's tickets on the IO dispatcher and writes the deduplicated, possibly
 * null list into the caller's ObjectRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 当日チケットのtourIdを取得する。
 * thread/io
 * @param tourIdList 当日チケット情報のtourIdリスト
 */
suspend fun TicketListLoadRepository.getTodayTourIds(tourIdList: Ref.ObjectRef<List<Int>?>) {
    return withContext(Dispatchers.IO) {
        tourIdList.element =
            ticketListDao.getTodayTourIds(System.currentTimeMillis())
        // A null result skips distinct and stays null.
        tourIdList.element = tourIdList.element?.distinct()
    }
}
