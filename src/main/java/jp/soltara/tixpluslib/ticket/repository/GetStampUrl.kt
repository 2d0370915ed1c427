/*
 * Runs loadStampUrl on the IO dispatcher; after resuming, the caller reads the image URL from
 * url.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.getStampUrl(
    url: Ref.ObjectRef<String?>,
    stampId: Int,
) = withContext(Dispatchers.IO) {
    loadStampUrl(url, stampId)
}
