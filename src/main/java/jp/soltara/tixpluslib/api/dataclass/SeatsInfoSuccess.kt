/*
 * Success branch of SeatsInfoResponse; its payload nests info, then the seat list.
 */
package jp.soltara.tixpluslib.api.dataclass

data class SeatsInfoSuccess(
    var status: Int,
    var extra: String?,
    var response: SeatsInfoSuccessResponse?
) : SeatsInfoResponse()
