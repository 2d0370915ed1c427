/*
 * Looks up the cid for an order number on the IO dispatcher and writes it into the caller's
 * IntRef, which is how the value gets back.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CidByOrderNoTask(
    private val cid: Ref.IntRef,
    private val repository: TicketCommonRepository,
    private val orderNo: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            cid.element = repository.userTicketsDao.getCidByOrderNo(orderNo)
        }
    }
}
