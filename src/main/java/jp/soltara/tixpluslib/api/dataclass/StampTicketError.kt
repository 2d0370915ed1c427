/*
 * Failure variant of StampTicketResponse, holding the status, extra text and an error body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class StampTicketError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : StampTicketResponse()
