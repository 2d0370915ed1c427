package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * スタンプテーブル
 */
@Entity(tableName = "stamps")
data class Stamps(
        @PrimaryKey val mst_stamp_id: Int,// 0
        val stamp_passcode: String?,// 1
        val stamp_cancel_passcode: String?,// 2
        val stamp_image_url: String?// 3
)
