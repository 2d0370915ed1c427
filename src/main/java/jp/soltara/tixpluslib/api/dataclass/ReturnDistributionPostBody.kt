/*
 * Moshi request body for returning distributed tickets; ticket ids are sent as strings, while
 * userId is an Int.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ReturnDistributionPostBody(
    @Json(name = "user_id") val userId : Int,
    @Json(name = "uuid") val uuid: String?, //nullable
    @Json(name = "lang_code") val langCode: String?, //nullable
    @Json(name = "user_ticket_ids") val userTicketIds : List<String>
)
