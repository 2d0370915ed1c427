/*
 * Writes the userTicketsDao stamped id for tkid into the holder, replacing its previous value.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref

internal fun TicketCommonRepository.loadStampedId(
    stampId: Ref.ObjectRef<String?>,
    tkid: Int,
) {
    stampId.element = userTicketsDao.getStampedId(tkid)
}
