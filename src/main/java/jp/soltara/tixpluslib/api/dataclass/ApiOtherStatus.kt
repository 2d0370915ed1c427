/*
 * Result tagged with its own status, passed to ApiResult at construction only.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ApiOtherStatus(
    var status: String
) : ApiResult(status)
