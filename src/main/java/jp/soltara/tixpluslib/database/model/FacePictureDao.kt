/*
 * Stores visitors' face picture rows in Room and merges incoming pictures into them. Both
 * insert-or-update methods look up a stored row by user_id and fpid, copy its id onto the incoming
 * object and update, or insert when nothing matches. They differ in what they carry over: one
 * stamps a fresh local update time, the other copies image_url_base and local_updated_at from the
 * looked-up row. The image queries join base and frame with SQLite's || operator, which yields
 * null if either part is null.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import jp.soltara.tixpluslib.database.table.FacePicture

/**************************************/
// FacePicture
// 来場者顔写真 Dao
/**************************************/
@Dao
interface FacePictureDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFacePicture(facePicture: FacePicture)

    // update
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFacePicture(facePicture: FacePicture)

    // insert or update
    @Transaction
    fun insertOrUpdateFacePicture(facePicture: FacePicture) {
        // 空であることもある
        val record = when(facePicture.fpid) {
            // In SQL, fpid = :fpid never matches a NULL column, so a missing fpid needs its own IS
            // NULL query.
            null -> isFacePictureRecordWithNull(facePicture.user_id)
            else -> isFacePictureRecord(facePicture.user_id, facePicture.fpid!!)
        }
        if(record != null) {
            facePicture.apply {
                id = record.id
                // Whole seconds since the epoch, for example 1700000000123 ms becomes 1700000000.
                local_updated_at = System.currentTimeMillis() / 1000
            }
            // @Update finds rows by primary key, so the id copied from the stored row is what
            // points this update at it.
            updateFacePicture(facePicture)
        } else {
            insertFacePicture(facePicture)
        }
    }

    // insert or update by ticketList (keeps the stored image_url_base and local_updated_at)
    @Transaction
    fun insertOrUpdateFacePictureByTicketList(facePicture: FacePicture) {
        // 空であることもある
        val record = when(facePicture.fpid) {
            null -> isFacePictureRecordWithNull(facePicture.user_id)
            else -> isFacePictureRecord(facePicture.user_id, facePicture.fpid!!)
        }
        if(record != null) {
            facePicture.apply {
                id = record.id
                image_url_base = record.image_url_base
                local_updated_at = record.local_updated_at
            }
            updateFacePicture(facePicture)
        } else {
            insertFacePicture(facePicture)
        }
    }

    // is record
    @Query("SELECT id FROM face_picture WHERE user_id=:userId AND fpid IS NULL")
    fun isFacePictureRecordWithNull(userId: Int): FacePicture?

    @Query("SELECT id FROM face_picture WHERE user_id=:userId AND fpid=:fpid")
    fun isFacePictureRecord(userId: Int, fpid: Int): FacePicture?

    // get new image
    @Query("SELECT image_url_base || image_url_frame FROM face_picture WHERE user_id=:userId AND fpid IS NULL")
    fun getImageUrlWithNull(userId: Int): String?

    // image
    @Query("SELECT image_url_base || image_url_frame FROM face_picture WHERE user_id=:userId AND fpid=:fpid")
    fun getImageUrl(userId: Int, fpid: Int): String?
}
