/*
 * Maps the JSON info object onto SeatsInfo; null when that key is absent.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class SeatsInfoSuccessResponse(
    @Json(name = "info")
    val info: SeatsInfo?
)
