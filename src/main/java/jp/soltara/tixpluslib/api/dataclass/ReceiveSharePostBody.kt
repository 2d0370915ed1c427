/*
 * Moshi request body for receiving a share; each @Json annotation maps a property to its
 * snake_case key.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ReceiveSharePostBody(
    @Json(name = "user_id") val userId : Int,
    @Json(name = "uuid") val uuid: String?, //nullable
    @Json(name = "lang_code") val langCode: String?, //nullable
    @Json(name = "ss") val ssId : String
)
