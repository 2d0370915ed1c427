/*
 * Room DAO that keeps one stamp's list of coordinate rows in step with a new list. The stored ids
 * for the stamp are paired with the new entries by position, those entries are updated, and any
 * surplus is inserted. Reads return width, height and margins for a stamp id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import jp.soltara.tixpluslib.database.table.StampCoordinate

/**************************************/
// StampCoordinate
// スタンプ座標 Dao
/**************************************/
@Dao
interface StampCoordinateDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStampCoordinate(stampCoordinateList: List<StampCoordinate>)

    // Update
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateStampCoordinate(stampCoordinateList: List<StampCoordinate>)

    // InsertOrUpdate
    @Transaction
    fun insertOrUpdateStampCoordinate(stampCoordinateList: List<StampCoordinate>) {
        // The stamp id comes from the first entry, so the list must be non-empty, and every entry
        // is treated as belonging to that stamp.
        val record = isStampCoordinateRecords(stampCoordinateList.get(0).mst_stamp_id)
        if(!record.isNullOrEmpty()) {
            // Ids are paired by position: entries beyond the stored rows are inserted, and fewer leaves
            // the extra stored rows unchanged.
            stampCoordinateList.forEachIndexed { index, stampCoordinate ->
                if (index < record.size) stampCoordinate.id = record[index]
            }
            // Example: with 5 new entries and 3 stored ids, entries 0–2 update under those ids and
            // entries 3–4 are inserted below; with 2 new entries and 3 stored ids, only 2 rows
            // update.
            updateStampCoordinate(stampCoordinateList.take(record.size))
            if (stampCoordinateList.size > record.size) {
                insertStampCoordinate(stampCoordinateList.drop(record.size))
            }
        } else {
            insertStampCoordinate(stampCoordinateList)
        }
    }

    // is record
    @Query("SELECT id FROM stamp_coordinate WHERE mst_stamp_id=:stampId")
    fun isStampCoordinateRecords(stampId: Int): List<Int>?

    // stampCoordinate
    @Query("SELECT width,height,margin_top,margin_left FROM stamp_coordinate WHERE mst_stamp_id=:stampId")
    fun getSelectStampCoordinates(stampId: Int): List<StampCoordinate>
}
