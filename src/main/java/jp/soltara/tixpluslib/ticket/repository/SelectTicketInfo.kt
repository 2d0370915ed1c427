/*
 * Looks up ticket info by order number through the ticket info DAO and passes the result out
 * through a Ref whose element type allows null.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.TicketInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 対象注文番号のチケット情報を取得する
 * @param[orderNo] 注文番号
 * @param[ticketInfo] チケット情報を格納する Ref
 */
internal suspend fun selectTicketInfo(
    repository: TicketCommonRepository,
    orderNo: String,
    ticketInfo: Ref.ObjectRef<TicketInfo?>
) {
    // Switching to Dispatchers.IO keeps the query off the caller's thread; a null result is stored
    // as is, so callers must check it.
    withContext(Dispatchers.IO) {
        // データ取得
        ticketInfo.element = repository.ticketInfoDao.getSelectTicketInfo(orderNo)
    }
}
