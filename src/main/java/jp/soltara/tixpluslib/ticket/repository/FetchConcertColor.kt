/*
 * Reads a concert's color by cid on the IO dispatcher and hands it back through the caller's ref.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TicketCommonRepository.fetchConcertColor(color: Ref.ObjectRef<String>, cid: Int) {
    withContext(Dispatchers.IO) {
        color.element = concertsDao.getConcertColor(cid)
    }
}
