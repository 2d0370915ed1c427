/*
 * Runs the DAO's display check for ticket tkid on the IO dispatcher and passes the Boolean back
 * through flg.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun TicketCommonRepository.canDisplayTicket(flg: Ref.BooleanRef, tkid: Int) {
    // withContext suspends until the query finishes, so flg is already set when this function
    // returns.
    withContext(Dispatchers.IO) {
        flg.element = userTicketsDao.canDisplayTicket(tkid)
    }
}
