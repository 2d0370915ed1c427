package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.TicketListDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [subCellItem]をDBから取得します。
 * thread/io
 * @param subCellItem (Ref.ObjectRef<TicketListDao.SubCell>) 取得結果
 * @param cid (Int) チケットId
 * @param precedeId (Int) 先行Id
 */
internal suspend fun TicketListLoadRepository.getSubCellItem(
    subCellItem: Ref.ObjectRef<TicketListDao.SubCell?>,
    cid: Int,
    precedeId: Int
) {
    // Both cid and precedeId select the sub cell, and the ref may end up null.
    // The result comes back only through the caller's ref. Read subCellItem.element only after
    // this call resumes.
    withContext(Dispatchers.IO) {
        subCellItem.element = ticketListDao.getSubCellItem(cid, precedeId)
    }
}
