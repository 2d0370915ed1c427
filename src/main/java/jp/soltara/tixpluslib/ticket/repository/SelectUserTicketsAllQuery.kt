/*
 * Wraps the user tickets query for one order number as a callable object: build it with the
 * repository, order number and target Ref, then invoke it.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTickets
import kotlin.jvm.internal.Ref

/**
 * Unlike the sibling functions, invoke does not switch to Dispatchers.IO, so the calling
 * coroutine's context applies.
 */
internal class SelectUserTicketsAllQuery(
    private val repository: TicketCommonRepository,
    private val orderNo: String,
    private val userTickets: Ref.ObjectRef<List<UserTickets>>
) {
    /**
     * 用途別電子チケットの全データを取得する
     */
    suspend operator fun invoke() {
        // データ取得
        userTickets.element = repository.userTicketsDao.getSelectUserTicketsAll(orderNo)
    }
}
