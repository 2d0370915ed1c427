/*
 * Vaccine check success body; Moshi binds each @Json key to its property, so a renamed property
 * such as messageOnPic reads message_on_picture.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class CheckVaccineSuccessJsonList(
    @Json(name = "result") val result: Boolean?,
    @Json(name = "url") val url: String?,
    @Json(name = "lkey") val lkey: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "message_on_picture") val messageOnPic: String?,
    @Json(name = "button_quit") val negative: String?,
    @Json(name = "button_go") val positive: String?,
    @Json(name = "fp_last_update_milli") val fpLastUpdateTime: Long?
)
