/*
 * Looks up the cid stored for an order number through userTicketsDao on the IO dispatcher and
 * writes it into the caller's IntRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getCidByOrderNo(orderNo: String, cid: Ref.IntRef) {
    withContext(Dispatchers.IO) {
        cid.element = userTicketsDao.getCidByOrderNo(orderNo)
    }
}
