/*
 * Moshi-annotated payload naming the ticket ids to open for a user, with a nullable uuid and
 * language code.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * force is an Int, not a Boolean.
 */
data class OpenTicketsPostBody(
    @Json(name = "user_id")
    val userId: Int,

    @Json(name = "uuid")
    val uuid: String?,

    @Json(name = "lang_code")
    val langCode: String?,

    @Json(name = "ticket_ids")
    val ticketIds: List<String>,

    @Json(name = "force")
    val force: Int
)
