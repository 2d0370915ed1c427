/*
 * Loads the header data for one concert's ticket page by joining a concert row to its tour and to
 * that tour's artist, and returns the flattened columns as a single ConcertTour. Each selected
 * column is aliased to a ConcertTour property name, and Room uses those names to fill the
 * constructor parameters, so renaming either side breaks the mapping.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Query

@Dao
interface TicketPageDao {
    /**
     * Because both joins are inner joins, a concert whose tour row is missing, or whose tour has
     * no artist row, produces no result row.
     */
    @Query("""
    select
        artists.mst_card_type_id as artistId,
        artists.name as artistName,
        tours.mst_concert_type_id as tourId,
        tours.name as tourTitle,
        tours.img_full_parts_1st as tourImg,
        concerts.name as concertName,
        concerts.date_year as concertDateYear,
        concerts.date_month as concertDateMonth,
        concerts.date_day as concertDateDay,
        concerts.date_week_of_day as concertDateWeekOfDay,
        concerts.date_milli as concertDateMilli,
        concerts.open_date_milli as concertOpenDateMilli,
        concerts.end_date_year as concertEndDateYear,
        concerts.end_date_month as concertEndDateMonth,
        concerts.end_date_day as concertEndDateDay,
        concerts.end_date_week_of_day as concertEndDateWeekOfDay,
        concerts.end_date_milli as concertEndDateMilli,
        concerts.op_time_hour as opTimeHour,
        concerts.op_time_minute as opTimeMinute,
        concerts.st_time_hour as stTimeHour,
        concerts.st_time_minute as stTimeMinute,
        concerts.ed_time_hour as edTimeHour,
        concerts.ed_time_minute as edTimeMinute,
        concerts.venue as venue,
        concerts.concert_color as concertColor,
        concerts.require_vaccine_certificate as requireVaccine,
        concerts.ticket_notice as ticketNotice
    from concerts
        inner join tours on tours.id = concerts.tour_id
        inner join artists on artists.id = tours.artist_id
    where concerts.id=:cid;
""")
    /**
     * cid is compared only with concerts.id, not with any tour or artist id.
     */
    fun getCommonItemByCid(cid:Int): ConcertTour

    /**
     * Non-null properties such as artistId, tourImg, the three millisecond values and
     * requireVaccine need their columns to hold values, while the nullable ones may come back
     * null. Dates are carried twice, once as separate year, month, day and weekday strings and
     * once as epoch milliseconds.
     */
    data class ConcertTour(
        val artistId:String,
        val artistName:String,
        val tourId: String,
        val tourTitle:String?,
        val tourImg:String,
        val concertName:String?,
        val concertDateYear:String?,
        val concertDateMonth:String?,
        val concertDateDay:String?,
        val concertDateWeekOfDay:String?,
        val concertDateMilli:Long,
        val concertOpenDateMilli:Long,
        val concertEndDateYear:String?,
        val concertEndDateMonth:String?,
        val concertEndDateDay:String?,
        val concertEndDateWeekOfDay:String?,
        val concertEndDateMilli:Long,
        val opTimeHour:String?,
        val opTimeMinute:String?,
        val stTimeHour:String?,
        val stTimeMinute:String?,
        val edTimeHour:String?,
        val edTimeMinute:String?,
        val venue: String?,
        val concertColor:String?,
        val requireVaccine: Int,
        val ticketNotice:String?
    )
}
