/*
 * Moshi writes each field under its annotated snake_case key; only uuid and langCode may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class CancelDistributionPostBody(
    @Json(name = "user_id")
    val userId: Int,
    @Json(name = "uuid")
    val uuid: String?,
    @Json(name = "lang_code")
    val langCode: String?,
    @Json(name = "user_ticket_ids")
    val userTicketIds:List<String>
)
