package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ユーザーチケット座席情報テーブル
 */
@Entity(tableName = "user_ticket_seats")
data class UserTicketSeats(
        @PrimaryKey val user_ticket_id: Int,// 0
        val gate: String?,// 1
        val floor: String?,// 2
        val block: String?,// 3
        val row: String?,// 4
        val seat1: String?,// 5
        val seat2: String?,// 6
        val seat3: String?,// 7
        val seat4: String?// 8
)
