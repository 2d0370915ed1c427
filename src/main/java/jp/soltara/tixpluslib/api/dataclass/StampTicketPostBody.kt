/*
 * Moshi-serialized request body for a stamp operation, where userId, userTicketId and
 * operationCode are required and the rest may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class StampTicketPostBody(
    @Json(name="user_id") val userId: Int,
    @Json(name="uuid") val uuid: String?,
    @Json(name="lang_code") val langCode: String?,
    @Json(name="user_ticket_id") val userTicketId: String,
    @Json(name="mst_stamp_id") val stampId: Int?,
    @Json(name="operation_code") val operationCode: Int,
    @Json(name="executed_at") val executedAt: String?
)
