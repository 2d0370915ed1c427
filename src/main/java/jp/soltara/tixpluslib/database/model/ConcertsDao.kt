/*
 * Room DAO over the concerts table, with an insert that replaces a conflicting row and lookups of
 * single columns keyed by mst_concert_id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Concerts

/**************************************/
// Concerts
// コンサート Dao
/**************************************/
@Dao
interface ConcertsDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConcerts(concerts: Concerts)

    // mst_concert_id -> table_color
    @Query("SELECT table_color FROM concerts WHERE mst_concert_id=:cid")
    fun getConcertColor(cid: Int): String

    // mst_concert_id -> map_coordinate
    data class MapCoordinate(val latitude: String?, val longitude: String?)
    /**
     * Only this lookup declares a nullable result, so an unknown concert id gives null here; in a
     * row that is found, latitude and longitude can each still be null.
     */
    @Query("SELECT latitude, longitude FROM concerts WHERE mst_concert_id=:cid")
    fun getMapCoordinate(cid: Int): MapCoordinate?

    // mst_concert_id -> require_vaccine
    @Query("SELECT require_vaccine FROM concerts WHERE mst_concert_id=:cid")
    fun getRequireVaccine(cid: Int): Int
}
