/*
 * Replaces the holder's list with the user tickets that userTicketsDao selects for orderNo and
 * branchNoList; the call blocks, so selectUserTicketsByBranchNo runs it on the IO dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTickets
import kotlin.jvm.internal.Ref

internal fun TicketCommonRepository.loadUserTicketsByBranchNo(
    userTickets: Ref.ObjectRef<List<UserTickets>>,
    orderNo: String,
    branchNoList: List<Int>,
) {
    userTickets.element = userTicketsDao.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
}
