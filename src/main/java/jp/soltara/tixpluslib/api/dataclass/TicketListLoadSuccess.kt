/*
 * Success branch of a ticket-list load, with the same shape as the error but holding a list body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class TicketListLoadSuccess(
    var status: Int,
    var extra: String?,
    var response: ResponseJsonList?
) : TicketListLoadResponse()
