/*
 * Loads an order's stamped ID list off the main thread and hands it back through a holder the
 * caller owns.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun fetchStampedIdList(repository: TicketCommonRepository, stampIdList: Ref.ObjectRef<List<String>>, orderNo: String) {
    withContext(Dispatchers.IO) {
        stampIdList.element = repository.userTicketsDao.getStampedIdList(orderNo)
    }
}
