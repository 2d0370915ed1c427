/*
 * Holds one decoded JSON payload whose snake_case keys Moshi maps onto camelCase properties
 * through their @Json names, for example vp_last_update_milli into vpUpdatedAt and encoded into
 * vaccineImgStr.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a key missing from the payload comes through as null; the
 * vaccination time arrives split into separate string parts.
 */
data class LoadVaccineJsonList(
    @Json(name = "result") val result: Boolean?,
    @Json(name = "vp_status") val vpStatus: Int?,
    @Json(name = "vp_hash") val vpHash: String?,
    @Json(name = "vp_last_update_milli") val vpUpdatedAt: Long?,
    @Json(name = "encoded") val vaccineImgStr: String?,
    @Json(name = "vp_expires_at_milli") val vpExpiredAt: Long?,
    @Json(name = "vp_vaccinated_at_year") val vpVaccinatedAtYear: String?,
    @Json(name = "vp_vaccinated_at_month") val vpVaccinatedAtMonth: String?,
    @Json(name = "vp_vaccinated_at_day") val vpVaccinatedAtDay: String?,
    @Json(name = "vp_vaccinated_at_hour") val vpVaccinatedAtHour: String?,
    @Json(name = "vp_vaccinated_at_minute") val vpVaccinatedAtMinute: String?)
