/*
 * Success case of MirrorCheckPasscodeResponse, where response carries a nullable Boolean check
 * result.
 */
package jp.soltara.tixpluslib.api.dataclass

data class MirrorCheckPasscodeSuccess(
    var status: Int,
    var extra: String?,
    var response: Boolean?
) : MirrorCheckPasscodeResponse()
