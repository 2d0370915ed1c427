package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.ConsumptionTicket

/**************************************/
// ConsumptionTicket
// オフライン中のスタンプ履歴 Dao
/**************************************/
@Dao
interface ConsumptionTicketDao {

    // insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConsumptionTickets(consumptionTicket: ConsumptionTicket)

    // 未送信の履歴
    @Query("select * from consumption_ticket where deleted_at is null")
    fun getSelectConsumptionTicketAll(): List<ConsumptionTicket>

    // 送信済みにする
    @Query("update consumption_ticket set deleted_at = :deletedAt where ticket_id in (:tkidList)")
    fun updateConsumptionTickets(tkidList: List<Int>, deletedAt: Long)
}
