package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * チケット情報データクラス
 * 
 * @property mstConcertId マスタコンサートID
 * @property precedeId 先行ID
 * @property mstStampId マスタスタンプID
 * @property isArtistNameVisible アーティスト名表示フラグ
 * @property isTourNameVisible ツアー名表示フラグ
 * @property ticketPasscode チケットパスコード
 * @property ticketPasscodeMirror チケットパスコード（ミラー）
 * @property seatDisplayAtYear 座席表示開始年
 * @property seatDisplayAtMonth 座席表示開始月
 * @property seatDisplayAtDay 座席表示開始日
 * @property seatDisplayAtMilli 座席表示開始ミリ秒
 * @property ticketImageUrl チケット画像URL
 * @property bgPictureUrl 背景ピクチャーURL
 * @property ticketFaceType チケット面種別
 * @property stampStartAtMilli スタンプ開始ミリ秒
 * @property stampEndAtMilli スタンプ終了ミリ秒
 * @property auctionLevel オークションレベル
 * @property mstTicketIsNewMemocolle マスタチケット新メモコレフラグ
 * @property mstTicketMemocolleLinkType マスタチケットメモコレリンクタイプ
 * @property mstTicketPrivilegeUrl マスタチケット特典URL
 * @property ticketPrice チケット料金
 * @property stampType スタンプタイプ
 * @property privilegeId 特典ID
 * @property warningMessage 注意メッセージ
 * @property isUserNameVisible ユーザー名表示フラグ
 * @property isSeatVisible 座席表示フラグ
 * @property isConcertDateVisible コンサート日付表示フラグ
 * @property isConcertTimeVisible コンサート時間表示フラグ
 * @property isSeatInTitle タイトル内座席フラグ
 * @property labelArtist アーティストラベル
 * @property labelVenue 会場ラベル
 * @property labelConcertDate コンサート日付ラベル
 * @property labelOpen 開場ラベル
 * @property labelStart 開始ラベル
 * @property labelName 名前ラベル
 * @property labelSeat 座席ラベル
 * @property labelColorConcert コンサートラベル色
 * @property labelColorTicket チケットラベル色
 * @property textColorConcert コンサートテキスト色
 * @property textColorTicket チケットテキスト色
 * @property textColorGuidance ガイダンステキスト色
 * @property tokuteiKogyoFlg 特定興行フラグ
 * @property ticketImageMarginColor チケット画像余白色
 */
data class Tickets(
    @Json(name = "mst_concert_id")
    val mstConcertId: Int?,

    @Json(name = "precede_id")
    val precedeId: Int?,

    @Json(name = "mst_stamp_id")
    val mstStampId: Int?,

    @Json(name = "is_artist_name_visible")
    val isArtistNameVisible: Int?,

    @Json(name = "is_tour_name_visible")
    val isTourNameVisible: Int?,

    @Json(name = "mst_ticket_passcode")
    val ticketPasscode: String?,

    @Json(name = "mst_ticket_passcode_mirror")
    val ticketPasscodeMirror: String?,

    @Json(name = "seat_display_at_year")
    val seatDisplayAtYear: String?,

    @Json(name = "seat_display_at_month")
    val seatDisplayAtMonth: String?,

    @Json(name = "seat_display_at_day")
    val seatDisplayAtDay: String?,

    @Json(name = "seat_display_at_milli")
    val seatDisplayAtMilli: Long?,

    @Json(name = "ticket_image_url")
    val ticketImageUrl: String?,

    @Json(name = "bg_picture_url")
    val bgPictureUrl: String?,

    @Json(name = "ticket_face_type")
    val ticketFaceType: Int?,

    @Json(name = "stamp_start_at_milli")
    val stampStartAtMilli: Long?,

    @Json(name = "stamp_end_at_milli")
    val stampEndAtMilli: Long?,

    @Json(name = "auction_level")
    val auctionLevel: String?,

    @Json(name = "mst_ticket_is_new_memocolle")
    val mstTicketIsNewMemocolle: Int?,

    @Json(name = "mst_ticket_memocolle_link_type")
    val mstTicketMemocolleLinkType: Int?,

    @Json(name = "mst_ticket_privilege_url")
    val mstTicketPrivilegeUrl: String?,

    @Json(name = "ticket_price")
    val ticketPrice: Int?,

    @Json(name = "stamp_type")
    val stampType: Int?,

    @Json(name = "privilege_id")
    val privilegeId: Int?,

    @Json(name = "warning_message")
    val warningMessage: String?,

    @Json(name = "is_user_name_visible")
    val isUserNameVisible: Int?,

    @Json(name = "is_seat_visible")
    val isSeatVisible: Int?,

    @Json(name = "is_concert_date_visible")
    val isConcertDateVisible: Int?,

    @Json(name = "is_concert_time_visible")
    val isConcertTimeVisible: Int?,

    @Json(name = "is_seat_in_title")
    val isSeatInTitle: Int?,

    @Json(name = "label_artist")
    val labelArtist: String?,

    @Json(name = "label_venue")
    val labelVenue: String?,

    @Json(name = "label_concert_date")
    val labelConcertDate: String?,

    @Json(name = "label_open")
    val labelOpen: String?,

    @Json(name = "label_start")
    val labelStart: String?,

    @Json(name = "label_name")
    val labelName: String?,

    @Json(name = "label_seat")
    val labelSeat: String?,

    @Json(name = "label_color_concert")
    val labelColorConcert: String?,

    @Json(name = "label_color_ticket")
    val labelColorTicket: String?,

    @Json(name = "text_color_concert")
    val textColorConcert: String?,

    @Json(name = "text_color_ticket")
    val textColorTicket: String?,

    @Json(name = "text_color_guidance")
    val textColorGuidance: String?,

    @Json(name = "tokutei_kogyo_flg")
    val tokuteiKogyoFlg: Int?,

    @Json(name = "ticket_image_margin_color")
    val ticketImageMarginColor: String?
)
