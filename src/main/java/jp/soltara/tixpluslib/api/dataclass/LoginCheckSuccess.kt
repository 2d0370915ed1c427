/*
 * Success case of LoginCheckResponse, holding the status, extra text and raw response string.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoginCheckSuccess(
    var status: Int,
    var extra: String?,
    var response: String?
) : LoginCheckResponse()
