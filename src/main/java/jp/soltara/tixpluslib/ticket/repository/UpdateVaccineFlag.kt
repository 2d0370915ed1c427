/*
 * Reads whether a concert requires vaccination on the IO dispatcher; only a stored value of
 * exactly 1 sets the flag true.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun updateVaccineFlag(repository: TicketCommonRepository, flg: Ref.BooleanRef, cid: Int) {
    withContext(Dispatchers.IO) {
        flg.element = repository.concertsDao.getRequireVaccine(cid) == 1
    }
}
