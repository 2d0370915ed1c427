/*
 * Moshi-mapped stamp definition with an id, passcodes for stamping and cancelling, an image URL,
 * and points read from the JSON key coordinate.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class Stamps(
    @Json(name = "mst_stamp_id") val mstStampId: Int?,
    @Json(name = "stamp_passcode") val stampPasscode: String?,
    @Json(name = "stamp_cancel_passcode") val stampCancelPasscode: String?,
    @Json(name = "stamp_image_url") val stampImageUrl: String?,
    @Json(name = "coordinate") val coordinateList: List<StampCoordinate>?
)
