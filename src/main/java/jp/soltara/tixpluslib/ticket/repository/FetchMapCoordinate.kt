/*
 * Fetches map coordinates for concert cid on the IO dispatcher and stores them in the caller's
 * nullable ref.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.ConcertsDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TicketCommonRepository.fetchMapCoordinate(coordinates: Ref.ObjectRef<ConcertsDao.MapCoordinate?>, cid: Int) {
    withContext(Dispatchers.IO) {
        // Overwrites any earlier value in the ref.
        coordinates.element = concertsDao.getMapCoordinate(cid)
    }
}
