/*
 * Request body for receiving a distribution; Moshi writes each property under the JSON key named
 * in its annotation.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ReceiveDistributionPostBody(
        @Json(name = "user_id") val userId : Int,
        @Json(name = "uuid") val uuid : String?,
        @Json(name = "lang_code") val langCode : String?,
        @Json(name = "s") val sId : String
)
