/*
 * Success branch of return-distribution results; response is a nullable Boolean.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReturnDistributionSuccess(
    var status : Int,
    var extra : String?, //nullable
    var response : Boolean?
) : ReturnDistributionResponse()
