/*
 * Moshi-annotated payload holding a user id, nullable uuid and language code, a ticket id and a
 * passcode.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * The passcode property is read and written under the JSON key passcode_mirror.
 */
data class MirrorPostBody(
    @Json(name = "user_id")
    val userId: Int,

    @Json(name = "uuid")
    val uuid: String?,

    @Json(name = "lang_code")
    val langCode: String?,

    @Json(name = "user_ticket_id")
    val userTicketId: String,

    @Json(name = "passcode_mirror")
    val passcode: String
)
