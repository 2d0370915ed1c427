package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ワクチンコンサートフラグを取得するための非同期処理
 * ワクチンコンサートフラグを取得するための非同期処理を行います。
 *
 * @param flg 取得したワクチンコンサートフラグを格納する参照
 * @param repository チケット共通リポジトリ
 * @param cid コンサートID
 */
internal suspend fun fetchVaccineConcertFlag(
    flg: Ref.BooleanRef,
    repository: TicketCommonRepository,
    cid: Int
) {
    // Runs the check on the IO dispatcher. The answer reaches the caller only through flg, not
    // through a return value.
    withContext(Dispatchers.IO) {
        updateVaccineFlag(repository, flg, cid)
    }
}
