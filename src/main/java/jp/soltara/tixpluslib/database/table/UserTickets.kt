package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room names each column after its property, so renaming a property renames its column and needs a
 * schema migration. The indexes on right_user_id and order_no are non-unique because several
 * ticket rows may share the same person or order.
 */
@Entity(
    tableName = "user_tickets",
    indices = [
        Index("user_ticket_id", unique = true),
        Index("right_user_id", unique = false),
        Index("order_no", unique = false)]
)
data class UserTickets(
    @PrimaryKey(autoGenerate = false)
    val user_ticket_id: Int,//user_tickets.user_ticket_id
    val right_user_id: Int,//個人情報ID
    val user_id: Int,//u-idカード ユーザID
    val order_no: String,//分券時の氏名表記に必要
    val branch_no: Int,//分券時の氏名表記に必要
    val mst_concert_id: Int,//user_ticket_card Act詳細の情報
    val precede_id: Int,//user_ticket_card Act詳細の情報
    val distribution_expired_at_year: String?,//分券ができる期限
    val distribution_expired_at_month: String?,//分券ができる期限
    val distribution_expired_at_day: String?,//分券ができる期限
    val distribution_expired_at_hour: String?,//分券ができる期限
    val distribution_expired_at_minute: String?,//分券ができる期限
    val can_distribute_status: Int,//分券可能チケットか否か
    val cancel_distribute_all_tickets_flag: Int,// 分券の個列を含む全て券を取り消し出来るか否か
    val can_share_status: Int,// トック、メルアド、画像転送の共有可能か否か
    val can_return_flag: Int,// 先行抽選において、返券できるか否か
    val seat_user_name: String?,//先行抽選（会員限定）の場合　座席を書き換えた時に保持
    val seat_name: String?,//　先行抽選（会員限定）の場合　座席を書き換えた時に保持
    val stamped_at_year: String?,//入場/物販アウトした日時
    val stamped_at_month: String?,//入場/物販アウトした日時
    val stamped_at_day: String?,//入場/物販アウトした日時
    val stamped_at_hour: String?,//入場/物販アウトした日時
    val stamped_at_minute: String?,//入場/物販アウトした日時
    val stamped_at_milli: Long,//入場/物販アウトした日時
    val stamped_mst_id: String?,//入場/物販アウトした日時
    val tx_info_detail_main: String?,//出品詳細
    val tx_info_detail_copy: String?,//確定譲渡詳細
    val fpid: Int?,//物販券選択時の判断区分(物販券の要素となる場合に値が入る)
    val vp_status: Int,//物販券状態(未使用は問わず仮券発券時に0)
    var vaccine_check:Int,//ワクチンチェック 0:チェック対象外、１:holdingのみvaccine判定、2:済みにするボタン->vaccine判定
    val first_name: String?,//ワクチン接種情報：　苗字
    val second_name: String?,//ワクチン接種情報：　名前
    val seat_type_detail: String?,//物販券選択時の参照項目
    var face_pic_load_type:Int,//ホログラム顔写真 File保存 1:済み、0:取得していない
    var blur_status: Int,//ホログラム顔写真_チケッタ　blurSet 0:blur済み,1：blur未
    var can_trade_flag:Int,//譲渡購入可
    var owner_tguard_id:String
    )
