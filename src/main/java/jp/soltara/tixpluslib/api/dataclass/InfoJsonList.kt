/*
 * Moshi model of one response bundle: user ticket, user and seat lists, plus the mst_ lists of
 * artists, tours, concerts, tickets, ticket info and stamps.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class InfoJsonList(
    @Json(name = "user_tickets") val userTickets: List<UserTickets>?,
    @Json(name = "users") var users: List<Users>?,
    @Json(name = "user_ticket_seats") val userTicketSeats: List<UserTicketSeats>?,
    @Json(name = "mst_artists") val artists: List<Artists>?,
    @Json(name = "mst_tours") val tours: List<Tours>?,
    @Json(name = "mst_concerts") val concerts: List<Concerts>?,
    @Json(name = "mst_tickets") val tickets: List<Tickets>?,
    @Json(name = "mst_ticket_info") val ticketInfo: List<TicketInfo>?,
    @Json(name = "mst_stamps") val stamps: List<Stamps>?
) {
}
