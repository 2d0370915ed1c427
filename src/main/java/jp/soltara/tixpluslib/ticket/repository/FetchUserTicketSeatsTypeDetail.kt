/*
 * Fetches one ticket's seat type detail on the IO dispatcher; the caller reads it from the holder
 * once this call returns.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun fetchUserTicketSeatsTypeDetail(repository: TicketCommonRepository, seatTypeDetail: Ref.ObjectRef<String?>, tkid: Int) {
    withContext(Dispatchers.IO){
        seatTypeDetail.element = repository.userTicketsDao.getUserTicketSeatsTypeDetail(tkid)
    }
}
