/*
 * Reads a tour's main cell from ticketListDao on the IO dispatcher and returns it through the
 * caller's ref, whose element may become null.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.TicketListDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getMainCellItem(
    mainCellItem: Ref.ObjectRef<TicketListDao.MainCell?>,
    tourId: Int
) {
    withContext(Dispatchers.IO) {
        mainCellItem.element = ticketListDao.getMainCellItem(tourId)
    }
}
