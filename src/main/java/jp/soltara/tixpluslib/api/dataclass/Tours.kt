/*
 * Moshi model of one tour record, where each @Json annotation maps a snake_case key to a Kotlin
 * property. Every field is nullable, so a missing or null key gives null rather than a decoding
 * failure.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class Tours(
    @Json(name = "mst_tour_id")
    val tourId: Int?,
    @Json(name = "mst_artist_id")
    val artistId: String?,
    @Json(name = "name")
    val tourTitle: String?,
    @Json(name = "name_visible")
    val tourTitleVisible: String?,
    @Json(name = "image_url")
    val tourImg: String?,
    @Json(name = "thumbnail_url")
    val listThumbnailUrl: String?,
    @Json(name = "thumbnail_margin_color")
    val listThumbnailMarginColor: String?
)
