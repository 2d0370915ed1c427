/*
 * Fetches the link type for cid from ticketsDao on the IO dispatcher and writes it into the
 * caller's IntRef.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.getNewCollectionLinkType(
    type: Ref.IntRef,
    cid: Int
) {
    withContext(Dispatchers.IO) {
        type.element = ticketsDao.getNewCollectionLinkType(cid)
    }
}
