/*
 * Loads the seat assignment record for one ticket ID from the seats DAO on the IO dispatcher and
 * hands it back by writing into the caller's Ref.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTicketSeats
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 電子チケットの座席割り情報を取得する
 * @param[tkid] チケットID
 * @param[seats] 座席割り情報が格納された Ref
 */
internal suspend fun selectAllUserTicketSeat(
    repository: TicketCommonRepository,
    tkid: Int,
    seats: Ref.ObjectRef<UserTicketSeats>
) {
    // データ取得
    withContext(Dispatchers.IO) {
        // The assignment finishes before withContext returns, so the caller can read the Ref once
        // this function resumes.
        seats.element = repository.userTicketSeatsDao.getSelectAllUserTicketSeat(tkid)
    }
}
