/*
 * Builds the vaccine unlock rows for one order and updates them when a ticket is unlocked or
 * locked. generateList must run first, because it loads the cid, tickets and user tickets that the
 * later per-row methods index into. Rows are exposed through a de-duplicated LiveData list. Each
 * row's unlock flag and stamp image change through that row's own LiveData, so no new list is
 * emitted.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event

class VaccineUnlockViewModel : BaseViewModel() {
    private var vaccineUnlockRaw = mutableListOf<VaccineUnlockViewItem>()
    private val _vaccineUnlocks = MutableLiveData<List<VaccineUnlockViewItem>>(emptyList())
    val vaccineUnlocks = Transformations.distinctUntilChanged(_vaccineUnlocks)
    var mCid = 0
    lateinit var mUserTickets: List<UserTickets>
    private var index = 0
    lateinit var mTickets: Tickets

    fun generateList(orderNo:String, branchNoList:List<Int>){
        vaccineUnlockRaw = mutableListOf()

        index = 0
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mUserTickets = ticketCommonRepository.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
        deviceSizeFlg.value = setDeviceSizeFlg()

        var vFlg = checkRequiredVaccineConcert(mCid)

        // Row i reads mUserTickets[i], so the repository must return at least one user ticket per
        // branch number, in the same order.
        branchNoList.forEach {
            val name = setName(mUserTickets[index])
            var stamp = ""
            // At load, the stamp shows only for tickets whose vaccine_check is 1 and whose
            // vp_status is not 2.
            if(mUserTickets[index].vp_status != 2 && mUserTickets[index].vaccine_check == 1) {
                stamp = setVaccineStampImgUrl(mUserTickets[index])
            }
            // The value stays -1 for concerts where checkRequiredVaccineConcert is false;
            // getVaccineStatus is queried only otherwise.
            var vStatus = -1
            if(vFlg) {
                vStatus = getVaccineStatus(mUserTickets[index].user_ticket_id)
            }
            val dFlg = setItemDeviceSizeFlg()

            val viewItem = VaccineUnlockViewItem(
                name,
                MutableLiveData(false),
                MutableLiveData(stamp),
                vFlg,
                MutableLiveData(vStatus),
                dFlg.deviceSizeFlg
            )
            vaccineUnlockRaw.add(viewItem)

            // A copy is published after each row, so later additions to the raw list never change
            // a list that observers already hold.
            _vaccineUnlocks.value = ArrayList(vaccineUnlockRaw)

            index++
        }
    }

    fun changeDisplayByVaccineUnlock(index: Int, isVaccineUnlock: Boolean){
        var checkId = 0
        if (isVaccineUnlock) checkId = 1

        ticketCommonRepository.changeVaccineCheckStatus(
            mUserTickets[index].user_ticket_id,
            checkId
        )

        setStampVisibility(index, isVaccineUnlock)
        setStampImage(index, isVaccineUnlock)
    }

    fun setStampVisibility(index: Int, visibility: Boolean){
        _vaccineUnlocks.value?.get(index)?.unlockedFlg?.value = visibility
    }

    fun setStampImage(index: Int, isVaccineUnlock: Boolean){
        val stampUrl = setVaccineStampImgUrl(mUserTickets[index])
        if (isVaccineUnlock) {
            _vaccineUnlocks.value?.get(index)?.stampImg?.value = stampUrl
        }
        else{
            _vaccineUnlocks.value?.get(index)?.stampImg?.value = ""
        }
    }

    val onUnlockButton = MutableLiveData<Event<String?>>()
    fun onUnlockButtonClick() {
        onUnlockButton.value = Event("unlockButton")
    }

}
