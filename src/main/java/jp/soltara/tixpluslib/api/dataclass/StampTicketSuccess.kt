/*
 * Success variant of StampTicketResponse, holding the status, extra text and the parsed stamp
 * result.
 */
package jp.soltara.tixpluslib.api.dataclass

data class StampTicketSuccess(
    var status: Int,
    var extra: String?,
    var response: StampTicketJsonList?
) : StampTicketResponse()
