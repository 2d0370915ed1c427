package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import jp.soltara.tixpluslib.database.table.Artists

/**************************************/
// Artists
// アーティスト Dao
/**************************************/
@Dao
interface ArtistsDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArtists(artists: Artists)
}
