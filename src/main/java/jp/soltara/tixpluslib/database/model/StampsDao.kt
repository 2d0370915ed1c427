package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Stamps

/**************************************/
// Stamps
// スタンプ Dao
/**************************************/
@Dao
interface StampsDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStamps(stamps: Stamps)

    // mst_stamp_id -> passcode
    @Query("SELECT passcode FROM stamps WHERE mst_stamp_id=:stampId")
    fun getPasscode(stampId: Int): String

    // mst_stamp_id -> cancel_passcode
    @Query("SELECT if_cancel_passcode FROM stamps WHERE mst_stamp_id=:stampId")
    fun getCancelPasscode(stampId: Int): String

    // mst_stamp_id -> image_url
    @Query("SELECT image_url FROM stamps WHERE mst_stamp_id=:stampId")
    fun getStampImageUrl(stampId: Int): String
}
