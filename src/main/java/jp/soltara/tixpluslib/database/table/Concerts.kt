/*
 * Holds one concert row as an immutable data class, so equality, hashCode, toString and copy are
 * built from every field below.
 */
package jp.soltara.tixpluslib.database.table

/**
 * Each date is stored twice, as separate string parts and as a Long milli value; only the end-date
 * parts are nullable, while concert_end_date_milli is not.
 */
data class Concerts(
    val mst_concert_id: Int,
    val mst_tour_id: Int,
    val name: String?,
    val concert_date_year: String,
    val concert_date_month: String,
    val concert_date_day: String,
    val concert_date_week_of_day: String,
    val concert_date_milli: Long,
    val concert_open_date_milli: Long,
    val concert_end_date_year: String?,
    val concert_end_date_month: String?,
    val concert_end_date_day: String?,
    val concert_end_date_week_of_day: String?,
    val concert_end_date_milli: Long,
    val op_time_hour: String,
    val op_time_minute: String,
    val st_time_hour: String,
    val st_time_minute: String,
    val ed_time_hour: String,
    val ed_time_minute: String,
    val venue_name: String?,
    val venue_latitude: String?,
    val venue_longitude: String?,
    val concert_color: String?,
    val require_vaccination: Int,
    val ticket_notice: String?
)
