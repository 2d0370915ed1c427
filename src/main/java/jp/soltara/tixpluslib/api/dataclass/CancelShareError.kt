package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 共有を取り消した時やった時のエラーレスポンス
 *
 *
 *
 *
 *
 *
 *
 */
data class CancelShareError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
): CancelShareResponse()
