/*
 * Declares data access for user ticket rows, addressed by ticket ID or by order number, along with
 * status enums. A few default methods build on the abstract ones. The display check reads the
 * stored blur value, and the enum blur setter stores its ordinal. The upsert looks up an existing
 * row before it chooses update or insert, and carries over that row's vaccine check.
 */
package jp.soltara.tixpluslib.database.model

import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.UserTickets

interface UserTicketsDao {
    enum class UserTicketsBoolStatus {
        FALSE, TRUE
    }

    enum class TicketCanSendStatus {
        FALSE, TRUE, CONSUMED_ONLY
    }

    enum class TicketCanShareStatus {
        FALSE, TRUE
    }

    enum class TicketCanCancelAllStatus {
        FALSE, TRUE
    }

    enum class TicketCanReturnStatus {
        FALSE, TRUE
    }

    /**
     * A ticket counts as displayable only when its stored blur value equals the ordinal of
     * BlurStatus.NONE, so reordering that enum changes this result.
     */
    fun canDisplayTicket(tkid: Int):Boolean{
        return getBlurStatus(tkid) == BlurStatus.NONE.ordinal
    }

    fun canDisplayTickets(orderNo: String): List<Int>
    fun canStampTickets(orderNo: String):List<Int>
    fun canUnlockTickets(orderNo: String):List<Int>
    fun getPrecedeIdByOrderNo(orderNo: String):Int
    fun getCidByOrderNo(orderNo:String):Int
    fun updateUserTickets(userTickets: UserTickets)
    fun isUserTicketsRecord(tkid: Int): UserTickets?
    fun getUserTicketSeatsTypeDetail(tkid: Int): String
    fun updateUserTicketSeatsTypeDetail(tkid: Int, seatTypeDetail: String)
    /**
     * Upserts keyed on user_ticket_id, where a non-null result from isUserTicketsRecord selects
     * the update path.
     */
    fun insertOrUpdateUserTickets(userTickets: UserTickets){
        val row = isUserTicketsRecord(userTickets.user_ticket_id)
        // Only the update path overwrites vaccine_check on the caller's object, while an insert
        // keeps whatever value the caller set.
        if(row != null){
            // 既存レコードのワクチン確認状態を引き継ぐ
            userTickets.vaccine_check = row.vaccine_check
            updateUserTickets(userTickets)
        } else {
            insertUserTickets(userTickets)
        }
    }
    fun insertUserTickets(userTickets: UserTickets)
    fun updateVaccineCheckStatus(tkid: Int, flg: Int)
    /**
     * Pairs the vp_status and checkFlg values returned together by getVaccineInformation.
     */
    data class Vaccine(
        val vp_status: Int,
        val checkFlg: Int
    )
    fun getVaccineInformation(tkid: Int): Vaccine
    fun getAllTkid(): List<Int>
    fun getStampedId(tkid: Int): String?
    fun getStampedIdList(orderNo: String):List<String>
    fun getSelectUserTicketsAll(orderNo: String):List<UserTickets>
    fun getSelectUserTicketsByBranchNo(orderNo: String, branchNoList:List<Int>):List<UserTickets>
    fun updateStatusOfDistribution(tkid: Int, year: String, month: String, day: String, hour: String, minute: String)
    fun updateSentTicketStatus(tkid: Int, cancelAllFlag: Int)
    fun updateSharedTicketStatus(tkid:Int, blurStatus: Int, canShareStatus: Int)
    fun deleteByTkids(tkids: List<Int>)
    fun updateUserTicketBlurStatus(tkid:Int, blurStatus:Int)
    /**
     * Stores the enum's ordinal, which matches the Int comparison in canDisplayTicket.
     */
    fun updateUserTicketBlurStatus(tkid:Int, blurStatus: BlurStatus){
        updateUserTicketBlurStatus(tkid,blurStatus.ordinal)
    }
    fun updateConsumptionStatusByCancel(tkid: Int)
    fun updateConsumptionStatusByConsumed(tkid: Int, stampId: Int, year: String, month: String, day: String, hour: String, minute: String, totalMillis: Long)
    fun updateConsumptionStatusByCancelList(tkidList: List<Int>)
    fun updateConsumptionStatusByConsumedList(tkidList: List<Int>, stampId: Int, year: String, month: String, day: String, hour: String, minute: String, totalMillis: Long)

    fun getBlurStatus(tkid:Int):Int
    fun notStamped(orderNo: String):List<Int>
}
