/*
 * Loads today's ticket IDs on the IO dispatcher, removes duplicates, and stores the list in the
 * caller's nullable ObjectRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本日のチケットIdListを取得する
 * thread/io
 * @param ticketIdList 当日チケット情報のチケットIdリスト
 */
suspend fun TicketListLoadRepository.getTodayTicketIds(ticketIdList: Ref.ObjectRef<List<Int>?>) {
    return withContext(Dispatchers.IO) {
        ticketIdList.element = ticketListDao.getTodayTicketIds(System.currentTimeMillis())
        // The safe call leaves a null DAO result as null.
        ticketIdList.element = ticketIdList.element?.distinct()
    }
}
