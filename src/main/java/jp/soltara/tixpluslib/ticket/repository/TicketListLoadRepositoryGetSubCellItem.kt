package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.TicketListDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getSubCellItem(
    subCellItem: Ref.ObjectRef<TicketListDao.SubCell?>,
    cid: Int,
    precedeId: Int
) {
    // Both cid and precedeId select the sub cell, and the ref may end up null.
    withContext(Dispatchers.IO) {
        subCellItem.element = ticketListDao.getSubCellItem(cid, precedeId)
    }
}
