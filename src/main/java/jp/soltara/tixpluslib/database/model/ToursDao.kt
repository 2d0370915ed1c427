/*
 * Inserts a Tours row through Room.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import jp.soltara.tixpluslib.database.table.Tours

@Dao
interface ToursDao {
    @Insert
    fun insertTours(tours: Tours)
}
