/*
 * Read-only Room queries over ticket_list that sort tours and orders into today, future and past
 * by comparing a caller-supplied time with each row's start_date_milli and end_date_milli. "Today"
 * means start ≤ millis ≤ end, inclusive at both ends. "Future" means millis < start, and "past"
 * means end < millis. This makes the three sets disjoint for a given row, while one tour can still
 * appear in several. The tour id lists feed the per-tour order_no queries, and MainCell and
 * SubCell shape one tour's header and one concert's row, with date parts formatted by SQLite.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Query

/**************************************/
// TicketList
// チケットリスト
/**************************************/
@Dao
interface TicketListDao {

    // TicketList[Today]
    // 今日からTixPlusを使うか判定用にtourIdの一覧
    @Query("SELECT DISTINCT tour_id FROM ticket_list WHERE start_date_milli <= :millis AND :millis <= end_date_milli")
    fun getTodayTourIds(millis: Long): List<Int>

    // チケット一覧のTixPlusアイコン判定用
    @Query("SELECT DISTINCT ticket_id FROM ticket_list WHERE start_date_milli <= :millis AND :millis <= end_date_milli")
    fun getTodayTicketIds(millis: Long): List<Int>

    // orderNo
    // 今日のTixPlusリストで使うorder_noの一覧(tour_idに紐づける)
    @Query("SELECT DISTINCT order_no FROM ticket_list WHERE tour_id=:tourId AND start_date_milli <= :millis AND :millis <= end_date_milli")
    fun getTodayOrderNoByTourId(tourId: Int, millis: Long): List<String>

    // orderNo
    // 未来のTixPlusリストで使うorder_noの一覧(tour_idに紐づける)
    @Query("SELECT DISTINCT order_no FROM ticket_list WHERE tour_id=:tourId AND :millis < start_date_milli")
    fun getOrderNoByTourId(tourId: Int, millis: Long): List<String>

    // orderNo
    // 過去のTixPlusリストで使うorder_noの一覧(tour_idに紐づける)
    @Query("SELECT DISTINCT order_no FROM ticket_list WHERE tour_id=:tourId AND end_date_milli < :millis")
    fun getPastOrderNoByTourId(tourId: Int, millis: Long): List<String>

    // 未来のTixPlus
    data class MainCell(val artistName: String, val tourTitle: String?, val listThumbnail: String, val listThumbnailMarginColor: String?)
    /**
     * GROUP BY order_no gives one row per order, taking plain columns from some row of each group
     * in SQLite. ORDER BY start_date_milli with LIMIT 1 then keeps the group that sorts earliest,
     * so the header shows one order's artist, title and thumbnail.
     */
    @Query("SELECT artist_name AS artistName, tour_title AS tourTitle,list_thumbnail AS listThumbnail, list_thumbnail_margin_color AS listThumbnailMarginColor FROM ticket_list WHERE tour_id=:tourId GROUP BY order_no ORDER BY start_date_milli ASC LIMIT 1")
    fun getMainCellItem(tourId: Int): MainCell

    // Subcell item
    data class SubCell(
            val concertName: String,
            val concertDateYear: String,
            val concertDateMonth: String,
            val concertDateDay: String,
            val concertDateWeekOfDay: String,
            val concertDateMilli: Long,
            val concertOpenDateMilli: Long,
            val concertEndDateYear: String?,
            val concertEndDateMonth: String?,
            val concertEndDateDay: String?,
            val concertEndDateWeekOfDay: String?,
            val concertEndDateMilli: Long,
            val startTimeHour: String?,
            val startTimeMinute: String?,
            val stampType: Int,
            val auctionLevel: String
    )
    /**
     * strftime with 'unixepoch' reads the column as seconds since the epoch, and 'localtime'
     * shifts it into the device's time zone. %m, %d, %H and %M are zero-padded, so March 5 at 9:07
     * gives '03', '05', '09' and '07'. %w gives '0' for Sunday through '6' for Saturday, and the
     * CASE turns that into a one-character Japanese weekday name.
     */
    @Query("""
        SELECT
            concert_name AS concertName,
            strftime('%Y',start_date_milli,'unixepoch','localtime') AS concertDateYear,
            strftime('%m',start_date_milli,'unixepoch','localtime') AS concertDateMonth,
            strftime('%d',start_date_milli,'unixepoch','localtime') AS concertDateDay,
            CASE strftime('%w',start_date_milli,'unixepoch','localtime')
                WHEN '0' THEN "日"
                WHEN '1' THEN "月"
                WHEN '2' THEN "火"
                WHEN '3' THEN "水"
                WHEN '4' THEN "木"
                WHEN '5' THEN "金"
                WHEN '6' THEN "土"
            END AS concertDateWeekOfDay,
            start_date_milli AS concertDateMilli,
            open_date_milli AS concertOpenDateMilli,
            strftime('%Y',end_date_milli,'unixepoch','localtime') AS concertEndDateYear,
            strftime('%m',end_date_milli,'unixepoch','localtime') AS concertEndDateMonth,
            strftime('%d',end_date_milli,'unixepoch','localtime') AS concertEndDateDay,
            CASE strftime('%w',end_date_milli,'unixepoch','localtime')
                WHEN '0' THEN "日"
                WHEN '1' THEN "月"
                WHEN '2' THEN "火"
                WHEN '3' THEN "水"
                WHEN '4' THEN "木"
                WHEN '5' THEN "金"
                WHEN '6' THEN "土"
            END AS concertEndDateWeekOfDay,
            end_date_milli AS concertEndDateMilli,
            strftime('%H',start_date_milli,'unixepoch','localtime') AS startTimeHour,
            strftime('%M',start_date_milli,'unixepoch','localtime') AS startTimeMinute,
            stamp_type AS stampType,
            auction_level AS auctionLevel
        FROM ticket_list WHERE tour_id=:preId AND concert_id=:cid
        """)
    /**
     * Parameters bind to :cid and :preId by name, so their order here need not follow the query;
     * preId is matched against tour_id. When several rows share a tour and concert, the
     * single-object return takes the first row returned.
     */
    fun getSubCellItem(cid: Int, preId: Int): SubCell


    /**************************************/
    // Tix+ List
    // isEnableTicketCount map
    @Query("SELECT COUNT(*) AS count FROM ticket_list WHERE order_no=:orderNo GROUP BY order_no")
    fun getIsEnableTicketCount(orderNo: String): String


    // Past tourId
    @Query("SELECT DISTINCT tour_id FROM ticket_list WHERE end_date_milli < :millis")
    fun getPastUniqueTourIds(millis: Long): List<Int>


    // Future tourId
    @Query("SELECT DISTINCT tour_id FROM ticket_list WHERE :millis < start_date_milli")
    fun getFutureUniqueTourIds(millis: Long): List<Int>


    // All tourId
    @Query("SELECT DISTINCT tour_id FROM ticket_list")
    fun getAllUniqueTourIds(): List<Int>
}
