/*
 * Failure branch of DelayStampsResponse: status code, extra text, optional CommonErrorJson body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class DelayStampsError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
): DelayStampsResponse()
