package jp.soltara.tixpluslib.ticket.repository

/**
 * キャンセルリストによって消費済ステータスを更新します。
 *
 * @param repository チケット共通リポジトリ
 * @param tkidList 更新したいチケットIDのリスト
 */
internal fun updateConsumptionStatusByCancelList(
    repository: TicketCommonRepository,
    tkidList: List<Int>
) {
    // Hands the whole list to the DAO in a single call rather than one call per ticket.
    repository.userTicketsDao.updateConsumptionStatusByCancelList(tkidList)
}
