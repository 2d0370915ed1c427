/*
 * Moshi writes these four fields under snake_case keys; userId and userTicketIds are non-null,
 * while uuid and langCode are nullable.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class CancelSharePostBody(
    @Json (name = "user_id")
    val userId: Int,
    @Json(name = "uuid")
    val uuid: String?,
    @Json(name = "lang_code")
    val langCode: String?,
    @Json(name = "user_ticket_ids")
    val userTicketIds: List<String>
)
