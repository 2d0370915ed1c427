/*
 * Reads ticketListDao's getIsEnableTicketCount value for an order on the IO dispatcher and returns
 * it through a String ObjectRef that the caller reads after resuming.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getIsEnableTicketCount(
    orderNo: String, count: Ref.ObjectRef<String>
) {
    withContext(Dispatchers.IO) {
        count.element = ticketListDao.getIsEnableTicketCount(orderNo)
    }
}
