package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 分配取消を実行した成功時のレスポンスを記述
 *
 *
 *
 *
 *
 *
 *
 */
data class CancelDistributionSuccess(
    var status: Int,
    var extra: String?,
    var response: List<String>?
): CancelDistributionResponse()
