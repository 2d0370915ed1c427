/*
 * Marks a stored user ticket as being transferred. If the record lookup returns non-null, it sets
 * the blur status and the sent status, the latter from the cancel-all status's ordinal. If the
 * expiry parses, it also sets the transfer-expiry fields.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.table.BlurStatus

/**
 * チケットの配布ステータスを更新します。
 *
 * @param repository チケット共通リポジトリ
 * @param ticket 配布されたチケット
 * @param cancelAllStatus チケットの一括取消ステータス
 */
internal fun updateTicketDistributeStatus(
    ticket: DistributedTicket,
    repository: TicketCommonRepository,
    cancelAllStatus: UserTicketsDao.TicketCanCancelAllStatus
) {
    // ユーザーがレコードを保持している場合のみ処理
    val userTicketId = ticket.user_ticket_id

    repository.userTicketsDao.isUserTicketsRecord(userTicketId)?.apply {

        // ブラーステータスを譲渡中へ更新
        repository.userTicketsDao.updateUserTicketBlurStatus(userTicketId, BlurStatus.DISTRIBUTION)

        // 取り消しステータスを更新
        repository.userTicketsDao.updateSentTicketStatus(userTicketId, cancelAllStatus.ordinal)

        // 譲渡切れ日時を取り出しステータスを更新
        val splitTime = (ticket.distribution_expired_at ?: "").split("[- :]".toRegex())
        // Splitting on '-', ' ' and ':' turns a value shaped Y-M-D h:m:s into six parts. A null
        // expiry becomes an empty string and yields one part, so this update is skipped.
        if (splitTime.size == 6) {
            // Only the first five parts are passed, so the seconds are dropped.
            repository.userTicketsDao.updateStatusOfDistribution(
                userTicketId,
                splitTime[0],
                splitTime[1],
                splitTime[2],
                splitTime[3],
                splitTime[4]
            )
        }
    }
}
