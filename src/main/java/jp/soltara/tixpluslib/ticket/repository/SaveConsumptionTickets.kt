package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.service.StampTicketApi
import jp.soltara.tixpluslib.database.table.ConsumptionTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 消費済チケットリストに行を追加します。
 * 消費済チケットリストに tkids で渡されたチケットIDを追加します。
 *
 * @param tkids チケットIDのリスト
 * @param repository チケット共通リポジトリ
 * @param stampId スタンプID
 * @param operation スタンプオペレーション
 * @param executedAt 実行日時
 * @param deletedAt 削除日時
 */
internal suspend fun saveConsumptionTickets(
    tkids: List<Int>,
    repository: TicketCommonRepository,
    stampId: Int?,
    operation: StampTicketApi.StampOperation,
    executedAt: String?,
    deletedAt: Long?
) = withContext(Dispatchers.IO) {
    // Inserts one row per ticket ID, all sharing the same stamp, operation and timestamps. An
    // empty list inserts nothing.
    tkids.indices.forEach { index ->
        val request = ConsumptionTicket(
            ticket_id = tkids[index],
            stamped_id = stampId,
            status = operation.code,
            date = executedAt,
            deleted_at = deletedAt
        )
        repository.consumptionTicketDao.insertConsumptionTickets(request)
    }
}
