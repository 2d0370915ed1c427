/*
 * Error result with an optional title and message, tagged "error".
 */
package jp.soltara.tixpluslib.api.dataclass

data class ApiCommonError(
    var errorTitle: String?,
    var errorMessage: String?
) : ApiResult("error")
