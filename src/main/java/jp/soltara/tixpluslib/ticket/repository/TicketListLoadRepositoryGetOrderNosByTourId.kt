/*
 * Collects a tour's order numbers from ticketListDao on the IO dispatcher, picking the query by
 * listType, and returns them through the caller's ref.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getOrderNosByTourId(
    listType: Int,
    orderNos: Ref.ObjectRef<List<String>>,
    tourId: Int,
    currentTimeMillis: Long
) {
    withContext(Dispatchers.IO) {
        // listType 1 selects past orders
        if (listType == 1) {
            orderNos.element = ticketListDao.getPastOrderNoByTourId(tourId, currentTimeMillis)
            // Duplicates are dropped keeping first-seen order, so [A, B, A] becomes [A, B].
            orderNos.element = orderNos.element!!.distinct()
        } else {
            orderNos.element = ticketListDao.getOrderNoByTourId(tourId, currentTimeMillis)
            orderNos.element = orderNos.element!!.distinct()
        }
    }
}
