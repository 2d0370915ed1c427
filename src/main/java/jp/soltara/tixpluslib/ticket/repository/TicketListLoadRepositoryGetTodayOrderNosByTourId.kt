/*
 * Fetches today's order numbers for one tour on the IO dispatcher and passes them back,
 * deduplicated, through the caller's ObjectRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * tourIdに紐づく本日のチケットのorderNoを重複なしで取得する。
 * thread/io
 * @param orderNos 取得結果
 * @param tourId ツアーId
 */
suspend fun TicketListLoadRepository.getTodayOrderNosByTourId(orderNos: Ref.ObjectRef<List<String>>, tourId: Int) {
    return withContext(Dispatchers.IO) {
        orderNos.element = ticketListDao.getTodayOrderNoByTourId(tourId, System.currentTimeMillis())
        // distinct keeps the first occurrence of each order number, in DAO order.
        orderNos.element = orderNos.element.distinct()
    }
}
