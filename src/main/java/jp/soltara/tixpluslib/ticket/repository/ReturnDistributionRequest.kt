/*
 * Asks the repository to cancel the transfer of the given ticket IDs and writes the outcome into
 * the caller's result reference. A null response leaves result unchanged, so the caller keeps
 * whatever it held before.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionSuccess
import kotlin.jvm.internal.Ref

/**
 * 譲渡中のチケットの譲渡を取り消します
 *
 * @param repository チケット共通リポジトリ
 * @param userId ユーザーID
 * @param uuid UUID
 * @param langCode 言語コード
 * @param stringTkids 譲渡チケットIDのリスト
 * @param result コード処理させるための結果を保持するリファレンス
 */
internal suspend fun returnDistributionRequest(
    repository: TicketCommonRepository,
    userId: Int?,
    uuid: String,
    langCode: String,
    stringTkids: Ref.ObjectRef<List<String>>,
    result: Ref.ObjectRef<ApiResult?>
) {
    // The !! throws a NullPointerException when userId is null, before any request is sent.
    repository.returnDistribution.getReturnDistributionResponse(
        userId = userId!!,
        uuid = uuid,
        langCode = langCode,
        tkids = stringTkids.element
    )?.let { returnDistribution ->
        when (returnDistribution) {
            is ReturnDistributionSuccess -> {
                result.element = ApiSuccess(values = listOf("true"))
            }
            is ReturnDistributionError -> {
                // An error response is turned into an ApiResult through the repository's
                // error-code mapping.
                result.element = repository.getErrorCodeResult(returnDistribution.response)
            }
        }
    }
}
