/*
 * Successful distribution-receive outcome: status code, extra text and the optional success-list
 * payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReceiveDistributionSuccess(
        var status : Int,
        var extra : String?,
        var response : ReceiveDistributionJsonList?
): ReceiveDistributionResponse()
