/*
 * Runs the distributed-ticket status update on the Default dispatcher and hands the repository
 * itself to a three-argument updateTicketDistributeStatus overload.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TicketCommonRepository.updateTicketDistributeStatus(ticket: DistributedTicket, status: UserTicketsDao.TicketCanCancelAllStatus) {
    return withContext(Dispatchers.Default) {
        // Three arguments select a different overload, so this does not recurse into itself.
        updateTicketDistributeStatus(ticket, this@updateTicketDistributeStatus, status)
    }
}
