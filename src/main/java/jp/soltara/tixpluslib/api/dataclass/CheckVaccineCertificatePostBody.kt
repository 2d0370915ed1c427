/*
 * Vaccine-certificate check request body; Moshi writes userId under the JSON key user_id.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class CheckVaccineCertificatePostBody(@Json(name = "user_id") val userId: Int,
                                           @Json(name = "uuid") val uuid: String?)
