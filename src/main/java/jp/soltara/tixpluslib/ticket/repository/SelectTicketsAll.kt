/*
 * Reads all ticket data for one cid from the tickets DAO on the IO dispatcher and returns it by
 * setting the given Ref's element.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.Tickets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * cid に該当するチケットデータを取得する
 */
internal suspend fun selectTicketsAll(
    repository: TicketCommonRepository,
    cid: Int,
    tickets: Ref.ObjectRef<Tickets>
) {
    // データ取得
    withContext(Dispatchers.IO) {
        // Any earlier value in the Ref is overwritten.
        tickets.element =
            repository.ticketsDao.getSelectTicketsAll(cid)
    }
}
