package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.TicketInfo

/**************************************/
// TicketInfo
// チケット情報 Dao
/**************************************/
@Dao
interface TicketInfoDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTicketInfo(tickets: TicketInfo)

    // ticketsApi ticketId -> ticketInfo select
    @Query("SELECT * FROM ticket_info WHERE ticket_id=:orderNo ORDER BY start_date_milli ASC LIMIT 1")
    fun getSelectTicketInfo(orderNo: String): TicketInfo?
}
