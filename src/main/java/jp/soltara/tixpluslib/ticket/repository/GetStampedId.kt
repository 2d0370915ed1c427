/*
 * Runs loadStampedId on the IO dispatcher; after resuming, the caller reads the stamped id from
 * stampId.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.getStampedId(
    stampId: Ref.ObjectRef<String?>,
    tkid: Int,
) = withContext(Dispatchers.IO) {
    loadStampedId(stampId, tkid)
}
