/*
 * Defines the row types for the gate pass list. MainCell keeps its changeable state in LiveData,
 * so observers of those fields update the cell without a rebind, while HeaderCell holds fixed
 * event text.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.text.Spanned
import androidx.lifecycle.MutableLiveData

sealed class GatePassViewItem() {
    /**
     * Rows start unpassed and unselected, with an empty message and vaccine status 0.
     */
    class MainCell(
        var id: Int,
        var tkid:Int,
        val passedFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        val selectedFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        val seatType:String?,
        val seatInfo:String?,
        val name:Spanned?,
        val message: MutableLiveData<String> = MutableLiveData(""),
        val vaccineFlg:Boolean,
        val vaccineStatus:MutableLiveData<Int> = MutableLiveData(0)


    ) : GatePassViewItem()


    class HeaderCell(
        val name:Spanned?,
        val date: String?,
        val time:Spanned?,
        val artist:String?,
        val concert:String?

    ) : GatePassViewItem()


}
