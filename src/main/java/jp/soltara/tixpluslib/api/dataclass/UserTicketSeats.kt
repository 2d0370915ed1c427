/*
 * Moshi model of one user ticket's seat location, with gate, floor, block and row strings plus
 * four seat slots. Every field is nullable, so missing keys become null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class UserTicketSeats(
    @Json(name = "user_ticket_id")
    val userTicketId: Int?,
    @Json(name = "gate")
    val gate: String?,
    @Json(name = "floor")
    val floor: String?,
    @Json(name = "block")
    val block: String?,
    @Json(name = "row")
    val row: String?,
    @Json(name = "seat1")
    val seat1: String?,
    @Json(name = "seat2")
    val seat2: String?,
    @Json(name = "seat3")
    val seat3: String?,
    @Json(name = "seat4")
    val seat4: String?
)
