/*
 * Moshi writes these nine fields under their annotated snake_case keys, for example ownerTguardId
 * as owner_tguard_id.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * Only userId and orderNo are non-null; artistId is a String, while tourId and cid are Int.
 */
data class CancelTradePostBody(
    @Json(name = "user_id")
    val userId: Int,
    @Json(name = "uuid")
    val uuid: String?,
    @Json(name = "lang_code")
    val langCode: String?,
    @Json(name = "artist_id")
    val artistId: String?,
    @Json(name = "tour_id")
    val tourId: Int?,
    @Json(name = "owner_tguard_id")
    val ownerTguardId: String?,
    @Json(name = "cid")
    val cid: Int?,
    @Json(name = "precede_id")
    val precedeId: String?,
    @Json(name = "order_no")
    val orderNo: String
)
