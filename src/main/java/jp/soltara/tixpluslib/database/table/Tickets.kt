/*
 * Holds one ticket record as a plain data class, whose snake_case properties are typed as Int,
 * Long or String, with several of them nullable.
 */
package jp.soltara.tixpluslib.database.table

/**
 * Only id and warning_message_showed are var, so they alone can be reassigned in place, and every
 * other value needs copy() to change. As a data class, equals, hashCode and toString cover every
 * constructor property, so two instances with identical values compare equal, including after
 * either var is changed.
 */
data class Tickets(
    var id: Int,
    val mst_concert_id: Int,
    val precede_id: Int,
    val mst_stamp_id: Int?,
    val is_artist_name_visible: Int,
    val is_tour_name_visible: Int,
    val ticket_passcode: String,
    val ticket_passcode_mirror: String?,
    val seat_display_at_year: String,
    val seat_display_at_month: String,
    val seat_display_at_day: String,
    val seat_display_at_milli: Long,
    val ticket_image_url: String?,
    val bg_picture_url: String?,
    val ticket_face_type: Int,
    val stamp_start_at_milli: Long,
    val stamp_end_at_milli: Long,
    val auction_level: String,
    val mst_ticket_is_new_memocolle: Int,
    val mst_ticket_memocolle_link_type: Int,
    val mst_ticket_privilege_url: String?,
    val ticket_price: Int?,
    val stamp_type: Int,
    val privilege_id: Int?,
    val warning_message: String?,
    var warning_message_showed: Int,
    val is_user_name_visible: Int,
    val is_seat_visible: Int,
    val is_concert_date_visible: Int,
    val is_concert_time_visible: Int,
    val is_seat_in_title: Int,
    val label_artist: String,
    val label_venue: String,
    val label_concert_date: String,
    val label_open: String,
    val label_start: String,
    val label_name: String,
    val label_seat: String,
    val label_color_concert: String,
    val label_color_ticket: String,
    val text_color_concert: String,
    val text_color_ticket: String,
    val text_color_guidance: String,
    val tokutei_kogyo_flg: Int,
    val ticket_image_margin_color: String?
)
