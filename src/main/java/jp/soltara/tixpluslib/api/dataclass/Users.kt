/*
 * Holds one user's profile decoded by Moshi from a JSON object; each property is mapped to its
 * snake_case key by @Json. Every property is nullable, so a null value in the JSON decodes without
 * error.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class Users(
    @Json(name = "user_id")
    val user_id: Int?,

    @Json(name = "image_url")
    val imageUrl: String?,

    @Json(name = "plusmember_id")
    val plusmemberId: String?,

    @Json(name = "tguard_id")
    val tguardId: String?,

    @Json(name = "mail_address")
    val mailAddress: String?,

    @Json(name = "phone_Int")
    val phoneInt: String?,

    @Json(name = "familyname")
    val familyName: String?,

    @Json(name = "firstname")
    val firstname: String?,

    @Json(name = "nickname")
    val nickname: String?,

    @Json(name = "familyname_kana")
    val familyNameKana: String?,

    @Json(name = "firstname_kana")
    val firstnameKana: String?,
)
