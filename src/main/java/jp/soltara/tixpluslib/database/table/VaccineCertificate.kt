/*
 * Holds a user's vaccine certificate row, with the vaccination time split into separate nullable
 * string parts.
 */
package jp.soltara.tixpluslib.database.table

/**
 * Only image_url_base, expired_at and local_updated_at can be reassigned after construction.
 */
data class VaccineCertificate(
    val user_id: Int,
    val vp_status: Int?,
    var image_url_base: String?,
    var expired_at: Long,
    val vp_vaccinated_at_year: String?,
    val vp_vaccinated_at_month: String?,
    val vp_vaccinated_at_day: String?,
    val vp_vaccinated_at_hour: String?,
    val vp_vaccinated_at_minute: String?,
    var local_updated_at: Long
)
