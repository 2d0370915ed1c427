/*
 * Loads the concert tour common item for a cid from the ticket page source on the IO dispatcher,
 * and stores it, possibly null, in the caller's reference.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.TicketPageDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonItemByCidTask(
    private val common: Ref.ObjectRef<TicketPageDao.ConcertTour?>,
    private val repository: TicketCommonRepository,
    private val cid: Int
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            common.element = repository.ticketPage.getCommonItemByCid(cid)
        }
    }
}
