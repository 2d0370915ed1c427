/*
 * Moshi writes this request body under user_id, uuid and key; only userId is non-null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class LoadVaccineCertificatePostBody(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "key") val key: String?,
)
