/*
 * Fetches the branch numbers that the DAO's unlock check gives for orderNo on the IO dispatcher,
 * storing them in branchNoList.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun TicketCommonRepository.canUnlockTickets(branchNoList: Ref.ObjectRef<List<Int>>, orderNo: String) {
    withContext(Dispatchers.IO) {
        branchNoList.element = userTicketsDao.canUnlockTickets(orderNo)
    }
}
