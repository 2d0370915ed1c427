package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 共有を取り消した時の成功時のレスポンス
 *
 *
 *
 *
 *
 *
 *
 */
data class CancelShareSuccess(
    var status: Int,
    var extra: String?,
    var response: CancelShareSuccessJson?
): CancelShareResponse()
