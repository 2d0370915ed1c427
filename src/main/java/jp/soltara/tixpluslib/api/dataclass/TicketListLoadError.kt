/*
 * Failure branch of a ticket-list load result, holding a status number, extra text and an error
 * body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class TicketListLoadError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : TicketListLoadResponse()
