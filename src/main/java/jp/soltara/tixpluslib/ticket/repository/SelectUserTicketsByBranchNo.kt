/*
 * Moves loadUserTicketsByBranchNo onto the IO dispatcher so its blocking query stays off the
 * caller's thread; after resuming, the caller reads userTickets.element.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTickets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.selectUserTicketsByBranchNo(
    userTickets: Ref.ObjectRef<List<UserTickets>>,
    orderNo: String,
    branchNoList: List<Int>
) = withContext(Dispatchers.IO) {
    loadUserTicketsByBranchNo(userTickets, orderNo, branchNoList)
}
