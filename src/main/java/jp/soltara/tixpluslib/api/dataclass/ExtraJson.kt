/*
 * Moshi model holding a nullable available integer and no_authes_list as one string.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ExtraJson(
    @Json(name = "available") val available: Int?,
    @Json(name = "no_authes_list") val noAuthList: String?
){}
