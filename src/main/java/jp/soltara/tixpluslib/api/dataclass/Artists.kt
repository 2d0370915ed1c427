/*
 * Moshi maps the snake_case JSON keys onto these fields; all are nullable, so missing keys decode
 * to null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class Artists(
    @Json(name = "mst_artist_id") val artistId: String?,
    @Json(name = "name_visible") val nameVisible: String?,
    @Json(name = "thumbnail_url") val thumbnailUrl: String?
)
