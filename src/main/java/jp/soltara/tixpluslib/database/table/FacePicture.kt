package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 顔写真画像テーブル
 */
@Entity(tableName = "face_picture")
data class FacePicture(
        @PrimaryKey(autoGenerate = true) var id: Int,// 0
        val user_id: Int,// 1
        val fpid: Int?,// 2
        var image_url_base: String?,// 3
        var local_updated_at: Long// 4
)
