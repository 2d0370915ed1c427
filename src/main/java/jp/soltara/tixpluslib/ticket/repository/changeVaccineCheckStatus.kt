/*
 * Stores flg as the vaccine check status of user ticket tkid.
 */
package jp.soltara.tixpluslib.ticket.repository

internal fun TicketCommonRepository.changeVaccineCheckStatus(tkid: Int, flg: Int) =
    userTicketsDao.updateVaccineCheckStatus(tkid, flg)
