package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess
import kotlin.jvm.internal.Ref

/**
 * ログインチェックリクエストを行います。
 *
 * @param repository チケット共通リポジトリ
 * @param userId ユーザー ID のリファレンス
 * @param uuid UUID
 * @param oemUserId OEM ユーザー ID
 * @param deviceToken デバイストークン
 * @param aid AID
 * @param uid ユーザー ID
 * @param langCode 言語コード
 * @param result 結果
 */
internal suspend fun loginCheckRequest(
    repository: TicketCommonRepository,
    userId: Ref.ObjectRef<String>,
    uuid: String,
    oemUserId: String,
    deviceToken: String,
    aid: String,
    uid: String,
    langCode: String,
    result: Ref.ObjectRef<ApiResult?>
) {
    // userId.element must hold a decimal integer string, or toInt throws NumberFormatException
    // before any request is sent.
    val response = repository.loginCheck.getLoginCheckResponse(
        userId = userId.element.toInt(),
        uuid = uuid,
        oemUserId = oemUserId,
        deviceToken = deviceToken,
        aid = aid,
        uid = uid,
        langCode = langCode
    )
    // A null response leaves result.element untouched, so the caller still sees the value it held
    // before.
    response?.let { loginCheck ->
        when (loginCheck) {
            is LoginCheckSuccess -> {
                // Success carries no payload. Callers act on the result type only.
                result.element = ApiSuccess(values = null)
            }
            is LoginCheckError -> {
                result.element = repository.getErrorCodeResult(loginCheck.response)
            }
        }
    }
}
