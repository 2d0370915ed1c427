/*
 * Wraps the per-ticket seat list; the list itself may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class SeatsInfo(
    @Json(name = "user_ticket_seats")
    val userTicketSeats: List<SeatInfo>?
)
