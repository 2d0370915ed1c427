/*
 * Room DAO for seat rows: inserting replaces any row whose key clashes, and one query reads the
 * row for a user ticket.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.UserTicketSeats

/**************************************/
// UserTicketSeats
// 座席 Dao
/**************************************/
@Dao
interface UserTicketSeatsDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserTicketSeats(userTicketSeats: UserTicketSeats)

    /**
     * Returns null when no row has this user_ticket_id.
     */
    @Query("select * from user_ticket_seats where user_ticket_id = :tkid")
    fun getSelectAllUserTicketSeat(tkid: Int): UserTicketSeats?
}
