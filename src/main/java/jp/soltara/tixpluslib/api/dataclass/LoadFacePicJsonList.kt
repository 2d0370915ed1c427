/*
 * Moshi maps the JSON keys result, fp_hash, fp_last_update_milli and encoded onto nullable
 * properties, so a missing key becomes null.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class LoadFacePicJsonList(
    @Json(name = "result") val result: Boolean?,
    @Json(name = "fp_hash") val fpHash: String?,
    @Json(name = "fp_last_update_milli") val fpUpdatedAt: Long?,
    @Json(name = "encoded") val imgStr: String?,
)
