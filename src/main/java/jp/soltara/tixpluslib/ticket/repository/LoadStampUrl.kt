/*
 * Writes the stampsDao image URL for stampId into the holder, replacing any earlier value.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref

internal fun TicketCommonRepository.loadStampUrl(
    url: Ref.ObjectRef<String?>,
    stampId: Int,
) {
    url.element = stampsDao.getStampImageUrl(stampId)
}
