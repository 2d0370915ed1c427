/*
 * Error branch of return-distribution results, carrying status, optional extra and a nullable
 * CommonErrorJson.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReturnDistributionError(
    var status : Int,
    var extra : String?, //nullable
    var response : CommonErrorJson?
) : ReturnDistributionResponse()
