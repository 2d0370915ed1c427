/*
 * Stores the warning-shown flag for ticket id as 1 or 0.
 */
package jp.soltara.tixpluslib.ticket.repository

internal fun TicketCommonRepository.changeWarningMessageShowed(id: Int, flg: Boolean) =
    ticketsDao.changeWarningMessageShowed(id, if (flg) 1 else 0)
