/*
 * Result tagged "logout" with an error code, optional texts and required transfer URL.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ApiLogoutError(
    var errorCode: Int,
    var errorTitle: String?,
    var errorMessage: String?,
    var transferUrl: String
) : ApiResult("logout")
