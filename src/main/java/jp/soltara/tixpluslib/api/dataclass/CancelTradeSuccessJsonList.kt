/*
 * Moshi maps the cancel-trade JSON keys status, code and message here; keys that are absent are
 * left null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class CancelTradeSuccessJsonList(
    @Json(name = "status") val status: Boolean?,
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?
)
