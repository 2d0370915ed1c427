/*
 * Moshi-mapped request body that sends a user's operation logs, each log a list of strings, with
 * language and uuid.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class DelayStampsPostBody(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "lang_code") val langCode: String?,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "operation_logs") val operationLogs: List<List<String>>
) {
}
