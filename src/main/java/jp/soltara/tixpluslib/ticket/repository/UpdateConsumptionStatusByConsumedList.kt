package jp.soltara.tixpluslib.ticket.repository

/**
 * 消費済リストによって消費済ステータスを更新します。
 *
 * @param repository チケット共通リポジトリ
 * @param tkidList 更新したいチケットIDのリスト
 * @param stampId スタンプID
 * @param year 年
 * @param month 月
 * @param day 日
 * @param hour 時
 * @param minute 分
 * @param totalMillis ミリ秒単位の日時
 */
internal fun updateConsumptionStatusByConsumedList(
    repository: TicketCommonRepository,
    tkidList: List<Int>,
    stampId: Int,
    year: String,
    month: String,
    day: String,
    hour: String,
    minute: String,
    totalMillis: Long
) {
    // The date parts and totalMillis are forwarded unchanged and separately, so the DAO gets both
    // forms as given.
    repository.userTicketsDao.updateConsumptionStatusByConsumedList(
        tkidList,
        stampId,
        year,
        month,
        day,
        hour,
        minute,
        totalMillis
    )
}
