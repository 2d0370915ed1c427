/*
 * Reads and writes rows of the tickets table, looking rows up by concert id (mst_concert_id) and,
 * for upserts, also by precede id. insertOrUpdateTickets chains isTicketsRecord,
 * getWarningMessageShowed and then updateTickets or insertTickets, so a ticket that is saved again
 * keeps its stored warning flag. The remaining queries either read one column or change the
 * display settings of a single row by its id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.soltara.tixpluslib.database.table.Tickets

@Dao
interface TicketsDao {
    /**
     * If several rows share this concert id, Room builds the single returned object from the first
     * row only, and the same applies to the next two queries.
     */
    @Query("""
        select * from tickets
        where mst_concert_id=:cid;
    """)
    fun getSelectTicketsAll(cid:Int): Tickets

    @Query("""
        select new_collection_link_type from tickets
        where mst_concert_id=:cid;
    """)
    fun getNewCollectionLinkType(cid:Int): Int

    @Query("""
        select ticket_face_type from tickets
        where mst_concert_id=:cid;
    """)
    fun getTicketFaceType(cid:Int): Int

    /**
     * Returns the matching row id, or null when no row has this concert and precede id pair.
     */
    @Query("""
        select id from tickets
        where mst_concert_id=:cid
        and precede_id=:preId;
    """)
    fun isTicketsRecord(cid:Int,preId:Int): Int?

    @Query("""
        select id from tickets
        where mst_concert_id=:cid
        and precede_id=:preId;
    """)
    /**
     * This runs the same query as isTicketsRecord under a different name.
     */
    fun getStampId(cid:Int,preId:Int): Int?

    @Query("""
        select warning_message_showed from tickets
        where id=:id;
    """)
    fun getWarningMessageShowed(id:Int): Int

    @Query("""
        update tickets set warning_message_showed=:warningMessageShowed
        where id=:id;
    """)
    fun changeWarningMessageShowed(id:Int, warningMessageShowed:Int)

    @Insert
    fun insertTickets(tickets: Tickets)

    @Update
    fun updateTickets(tickets: Tickets)

    // Updates an existing row for the same concert and precede id, keeping its warning flag; inserts otherwise
    fun insertOrUpdateTickets(tickets: Tickets){
        val ticketsId = isTicketsRecord(tickets.mst_concert_id,tickets.precede_id)
        if (ticketsId != null) {
            // Room's @Update matches rows by the entity's primary key, so the incoming object has
            // to carry the stored row's id.
            tickets.id = ticketsId
            tickets.warning_message_showed = getWarningMessageShowed(ticketsId)
            updateTickets(tickets)
        }else{
            insertTickets(tickets)
        }
    }

    /**
     * Stores the seat display date of one row as separate year, month and day strings plus an
     * epoch-millisecond value.
     */
    @Query("""
        update tickets set
            seat_display_at_year = :seatDisplayAtYear,
            seat_display_at_month = :seatDisplayAtMonth,
            seat_display_at_day = :seatDisplayAtDay,
            seat_display_at_milli = :seatDisplayAtMilli
        where id=:id;
    """)
    fun updateUserTicketSeatsDisplayAt(id:Int,seatDisplayAtYear:String,seatDisplayAtMonth:String,seatDisplayAtDay:String,seatDisplayAtMilli:Long)

    /**
     * Both flags are stored as the given Int values.
     */
    @Query("""
        update tickets set
            is_seat_visible = :isSeatVisible,
            seat_number_in_title = :isSeatInTitle
        where id=:id;
    """)
    fun updateUserTicketSeatsDisplayFlag(id:Int,isSeatVisible:Int,isSeatInTitle:Int)
}
