package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ツアー一覧テーブル
 */
@Entity(tableName = "tours")
data class Tours(
        @PrimaryKey val mst_tour_id: Int,// 0
        val mst_artist_id: String,// 1
        val name: String?,// 2
        val name_visible: String?,// 3
        val image_url: String,// 4
        val list_thumbnail_url: String,// 5
        val list_thumbnail_margin_color: String?// 6
)
