/*
 * Failed distribution-receive outcome: status code, extra text and an optional CommonErrorJson
 * body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReceiveDistributionError(
        var status : Int,
        var extra : String?,
        var response : CommonErrorJson?
): ReceiveDistributionResponse()
