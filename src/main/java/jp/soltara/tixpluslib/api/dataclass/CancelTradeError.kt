package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 出品を取り消しをした時やった時のエラーレスポンス
 *
 *
 *
 *
 *
 *
 *
 */
data class CancelTradeError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
): CancelTradeResponse()
