/*
 * Holds one user row as a read-only data class that is compared by value.
 */
package jp.soltara.tixpluslib.database.table

/**
 * Only user_id and tguard_id are non-null.
 */
data class Users(
    val user_id: Int,
    val image_url: String?,
    val plusmember_id: String?,
    val tguard_id: String,
    val mail_address: String?,
    val phone_Int: String?,
    val familyname: String?,
    val firstname: String?,
    val nickname: String?,
    val familyname_kana: String?,
    val firstname_kana: String?
)
