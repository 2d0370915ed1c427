/*
 * Fetches the Int list that the DAO's display check gives for orderNo on the IO dispatcher,
 * storing it in list.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun TicketCommonRepository.canDisplayTickets(list: Ref.ObjectRef<List<Int>>, orderNo: String) {
    withContext(Dispatchers.IO) {
        list.element = userTicketsDao.canDisplayTickets(orderNo)
    }
}
