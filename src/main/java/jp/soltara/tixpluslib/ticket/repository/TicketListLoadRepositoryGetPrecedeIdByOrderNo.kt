/*
 * Reads the precede id for an order number from userTicketsDao on the IO dispatcher and returns it
 * through the caller's IntRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getPrecedeIdByOrderNo(
    id: Ref.IntRef,
    orderNo: String
) {
    withContext(Dispatchers.IO) {
        id.element = userTicketsDao.getPrecedeIdByOrderNo(orderNo)
    }
}
