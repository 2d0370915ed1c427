/*
 * Moshi serializes this request body under snake_case keys such as user_id; only userId is
 * non-null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class LoadFacePicturePostBody(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "key") val key: String?,
    @Json(name = "fpid") val fpid: Int?,
)
