/*
 * Builds a SelectUserTicketsAllQuery from the repository, orderNo and the holder, then invokes it
 * at once on the IO dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTickets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.selectUserTicketsAll(
    userTickets: Ref.ObjectRef<List<UserTickets>>,
    orderNo: String,
) = withContext(Dispatchers.IO) {
    // Inside withContext, plain this is the CoroutineScope, so the label is needed to pass the
    // repository.
    SelectUserTicketsAllQuery(this@selectUserTicketsAll, orderNo, userTickets)()
}
