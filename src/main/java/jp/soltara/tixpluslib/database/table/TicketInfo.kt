package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * チケット詳細情報？テーブル
 */
@Entity(tableName = "ticket_info")
data class TicketInfo(
        @PrimaryKey val order_no: String,// 0
        val win_ticket_detail_sp_content: String?// 1
)
