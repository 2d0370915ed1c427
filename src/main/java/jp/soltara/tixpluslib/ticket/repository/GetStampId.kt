/*
 * Runs loadStampId on the IO dispatcher, off the caller's thread; after resuming, the caller reads
 * the result from stampId.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.getStampId(
    stampId: Ref.ObjectRef<Int?>,
    cid: Int,
    pre: Int,
) = withContext(Dispatchers.IO) {
    loadStampId(stampId, cid, pre)
}
