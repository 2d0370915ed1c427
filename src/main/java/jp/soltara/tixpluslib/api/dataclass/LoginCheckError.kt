/*
 * Failure case of LoginCheckResponse, keeping the status, extra text and parsed error body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoginCheckError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : LoginCheckResponse()
