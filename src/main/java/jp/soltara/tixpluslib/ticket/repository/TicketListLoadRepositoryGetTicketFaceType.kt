/*
 * Looks up a ticket's face type by cid from ticketsDao on the IO dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ticketsのtypeを取得します
 * @param type ticketsのtype
 * @param cid ticketsのid
 */
suspend fun TicketListLoadRepository.getTicketFaceType(type: Ref.IntRef, cid: Int) {
    return withContext(Dispatchers.IO) {
        // The result goes out only through the IntRef; the function itself returns Unit.
        type.element = ticketsDao.getTicketFaceType(cid)
    }
}
