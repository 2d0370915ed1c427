/*
 * Request body for the login check that Moshi writes out under the @Json key names, such as
 * relation_id for oemUserId; userId is the only non-nullable field, so it must always be given.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

open class LoginCheckPostBody(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "relation_id") val oemUserId: String?,
    @Json(name = "DeviceToken") val deviceToken: String?,
    @Json(name = "app_aid") val aid: String?,
    @Json(name = "app_uid") val uid: String?,
    @Json(name = "lang_code") val langCode: String?
) {
}
