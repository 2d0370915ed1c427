/*
 * Moshi-mapped stamp result with a ticket id, a stamp id, an execution time string and a list of
 * ticket ids, every one nullable.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class StampTicketJsonList(
    @Json(name = "user_ticket_id") val userTicketId: Int?,
    @Json(name = "mst_stamp_id") val stampId: Int?,
    @Json(name = "execute_date") val executedAt: String?,
    @Json(name = "user_ticket_ids") val tkids: List<String>?
)
