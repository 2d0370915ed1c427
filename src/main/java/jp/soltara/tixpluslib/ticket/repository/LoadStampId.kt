/*
 * Writes the ticketsDao stamp id for cid and pre into the holder, replacing its previous value.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref

internal fun TicketCommonRepository.loadStampId(
    stampId: Ref.ObjectRef<Int?>,
    cid: Int,
    pre: Int,
) {
    stampId.element = ticketsDao.getStampId(cid, pre)
}
