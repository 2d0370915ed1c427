package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * スタンプ座標テーブル
 */
@Entity(tableName = "stamp_coordinates")
data class StampCoordinate(
        @PrimaryKey(autoGenerate = true) var id: Int,// 0
        val mst_stamp_id: Int,// 1
        val coordinate_x: Int?,// 2
        val coordinate_y: Int?// 3
)
