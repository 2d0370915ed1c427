/*
 * Cancel-distribution failure with an integer status, optional extra text and optional
 * CommonErrorJson body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CancelDistributionError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : CancelDistributionResponse()
