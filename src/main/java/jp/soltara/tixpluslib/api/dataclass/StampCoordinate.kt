/*
 * Moshi-mapped point whose JSON keys x and y may each be absent.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class StampCoordinate(
    @Json(name = "x") val xCoordinate: Int?,
    @Json(name = "y") val yCoordinate: Int?
)
