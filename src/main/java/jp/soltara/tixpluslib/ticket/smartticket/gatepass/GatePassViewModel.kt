/*
 * Builds the data for a gate-pass screen for one order: a header cell built from the ticket and
 * event records, and a list of per-ticket cells that the user can select, stamp as entered or
 * revert. setHeaderCell must run first. It loads mCid, mTickets and mConcertColor, which
 * setMainCell, the stamping calls and the color helpers all read. setMainCell fills
 * mGatePassListRaw and publishes copies through gatePassList. The click handlers then change each
 * cell's LiveData flags in place, keep mSelectedCount and countText in step, and write the changes
 * through ticketCommonRepository. Vaccine clicks emit one-shot Event values and remember the
 * clicked cell so changeDisplayForVaccineStatus can update it later.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event

class GatePassViewModel : BaseViewModel() {
    /**
     * Working list that the click and stamp handlers walk; once setMainCell finishes, each cell's
     * id equals its index here.
     */
    private var mGatePassListRaw: MutableList<GatePassViewItem> = mutableListOf()
    private val _gatePassList = MutableLiveData<List<GatePassViewItem>>(listOf())
    val gatePassList: LiveData<List<GatePassViewItem>> = _gatePassList.distinctUntilChanged()

    /**
     * Holds already-stamped cells during setMainCell so they can be appended after every unstamped
     * cell.
     */
    private var mIsStampedListRaw: MutableList<GatePassViewItem> = mutableListOf()

    lateinit var mTickets: Tickets
    var mCid = 0
    lateinit var mUserTickets: List<UserTickets>
    /**
     * Reset to 0 by setMainCell, onStamp and onCancelStamp; onMainCellClick moves it by one per
     * toggle.
     */
    var mSelectedCount = MutableLiveData<Int>(0)
    /**
     * Ticket count from the latest setMainCell, kept as text for the denominator of countText.
     */
    var totalTicketCount: String? = null
    private val _countText = MutableLiveData("")
    val countText: LiveData<String> = _countText

    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String?>>>()
    /**
     * Assigned only by a status-1 vaccine click; changeDisplayForVaccineStatus throws if it runs
     * before that assignment.
     */
    lateinit var mSelectedVaccine: GatePassViewItem.MainCell

    /**
     * Hex color stored without its leading #; for example "FF0000" is parsed as "#FF0000".
     */
    var mConcertColor: String? = null

    fun setHeaderCell(orderNo: String): GatePassViewItem.HeaderCell {
        // cidの取得
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        // 各種データの取得
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mTicketData = mTickets
        mUserTickets = ticketCommonRepository.getSelectUserTicketsAll(orderNo)
        //特定興行チェック
        _specialEventFlg.value = mTickets.tokutei_kogyo_flg == 1

        val tCommonItem = ticketCommonRepository.getCommonItemByCid(mCid)

        mConcertColor = tCommonItem.concertColor

        val name = tCommonItem.concertName ?: ""

        // The header seat name comes from the first user ticket of the order, so an order with no
        // user tickets throws here.
        val seatName = setName(mUserTickets[0])

        val concertDate = context.getString(R.string.simple_date_dayOfWeek_format, tCommonItem.concertDateYear, tCommonItem.concertDateMonth, tCommonItem.concertDateDay, setDayOfWeek(tCommonItem.concertDateWeekOfDay))
        var concertEndDate: String? = null
        // The end date is formatted only when year, month, day and weekday are all non-empty;
        // otherwise the header shows the start date alone.
        if (!tCommonItem.concertEndDateYear.isNullOrEmpty() && !tCommonItem.concertEndDateMonth.isNullOrEmpty() && !tCommonItem.concertEndDateDay.isNullOrEmpty() && !tCommonItem.concertEndDateWeekOfDay.isNullOrEmpty()) {
            concertEndDate = context.getString(R.string.simple_date_dayOfWeek_format, tCommonItem.concertEndDateYear, tCommonItem.concertEndDateMonth, tCommonItem.concertEndDateDay, setDayOfWeek(tCommonItem.concertEndDateWeekOfDay))
        }

        val time = context.getString(R.string.time_format, tCommonItem.opTimeHour, tCommonItem.opTimeMinute)
        val startTime = context.getString(R.string.time_format, tCommonItem.stTimeHour, tCommonItem.stTimeMinute)

        val open = context.getString(R.string.ticket_page_label_open2)
        val start = context.getString(R.string.ticket_page_label_start2)

        // Wraps the two labels in small tags so they render smaller than the times once passed
        // through HtmlCompat.fromHtml.
        val open_time = time + " <small>" + open + "</small> " + startTime + " <small>" + start + "</small>"

        // 開催日のnull判定
        var date = concertDate
        if (concertEndDate != null) {
            date = "$concertDate 〜 $concertEndDate"
        }

        return GatePassViewItem.HeaderCell(
            seatName,
            date,
            HtmlCompat.fromHtml(open_time, HtmlCompat.FROM_HTML_MODE_COMPACT),
            tCommonItem.artistName,
            name
        )
    }

    /**
     * Rebuilds the cell list from scratch for the given branch numbers; it reads mCid, so
     * setHeaderCell must have run first.
     */
    fun setMainCell(orderNo: String, branchNoList: List<Int>) {
        mGatePassListRaw = mutableListOf()
        mIsStampedListRaw = mutableListOf()
        val isStampedIds = canStamp(orderNo)
        var iStamped = 0
        var iConsumedStamped = 0
        val isVaccineConcert = checkRequiredVaccineConcert(mCid)
        val userTicketsByBranchNo =
            ticketCommonRepository.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
        mSelectedCount.value = 0
        for (i in userTicketsByBranchNo.indices) {
            var status = false
            var check = false
            val userName = setName(userTicketsByBranchNo[i])
            val seatName = setSeatsInformation(userTicketsByBranchNo[i]).seat
            var message = ""
            // A nonzero stamp time means the ticket was already entered, so the cell gets the
            // entered message and goes to the stamped list.
            if (userTicketsByBranchNo[i].stamped_at_milli != 0L) {
                message = context.resources.getString(R.string.entered_text)
                check = true
            }

            // Preselects a ticket only when canStamp returns exactly one id and that id equals
            // this branch number; the count is then set to 1 rather than incremented.
            if (isStampedIds != null && isStampedIds.size == 1 && isStampedIds[0] == userTicketsByBranchNo[i].branch_no) {
                // チェックする
                status = true
                mSelectedCount.value = 1
            }
            // Recomputed on every pass with the same value; with one preselected ticket out of
            // three, countText reads "1 / 3 枚選択中".
            totalTicketCount = userTicketsByBranchNo.size.toString()
            _countText.value = "${mSelectedCount.value} / $totalTicketCount 枚選択中"
            // ワクチン接種フラグ
            var vaccineStatus = -1
            if (isVaccineConcert) {
                vaccineStatus = getVaccineStatus(userTicketsByBranchNo[i].user_ticket_id)
                if (i > 0 && vaccineStatus == 2) vaccineStatus = 0
            }
            if (check) {
                val cell = GatePassViewItem.MainCell(
                    iConsumedStamped,
                    userTicketsByBranchNo[i].user_ticket_id,
                    MutableLiveData(check),
                    MutableLiveData(status),
                    userTicketsByBranchNo[i].seat_name,
                    seatName,
                    userName,
                    MutableLiveData(message),
                    isVaccineConcert,
                    MutableLiveData(vaccineStatus)
                )
                mIsStampedListRaw.add(cell) // 済以外をリストの上に
                iConsumedStamped += 1
            } else {
                val cell = GatePassViewItem.MainCell(
                    iStamped,
                    userTicketsByBranchNo[i].user_ticket_id,
                    MutableLiveData(check),
                    MutableLiveData(status),
                    userTicketsByBranchNo[i].seat_name,
                    seatName,
                    userName,
                    MutableLiveData(message),
                    isVaccineConcert,
                    MutableLiveData(vaccineStatus)
                )
                mGatePassListRaw.add(cell)
                _gatePassList.value = mGatePassListRaw.toList()
                iStamped += 1
            }
        }

        // Renumbers the stamped cells so their ids continue after the unstamped ones and match
        // list positions. For example, with three tickets where the second is stamped, the
        // unstamped cells get 0 and 1, and the stamped cell goes from 0 to 2, giving the order t1,
        // t3, t2. changeDisplayForVaccineStatus relies on id being the index.
        if (mIsStampedListRaw.isNotEmpty()) {
            for (item in mIsStampedListRaw) {
                if (item is GatePassViewItem.MainCell) {
                    item.id = iStamped
                    mGatePassListRaw.add(item)
                    _gatePassList.value = mGatePassListRaw.toList()
                    iStamped += 1
                }
            }
        }
    }

    private fun changeConsumptionStatus(
        ticketIdList: List<Int>,
        status: Boolean,
        isManualEntering: Boolean
    ) {
        // Sends the stamp id from mTickets, so mTickets must already be loaded by setHeaderCell.
        ticketCommonRepository.changeConsumptionStatus(
            ticketIdList, mTickets.mst_stamp_id,
            status, isManualEntering
        )
    }

    /**
     * Returns false if any cell is selected, otherwise true if any cell is passed, otherwise null,
     * which is also the result for an empty list. Selection takes priority over consumption.
     */
    fun consumedStatus(): Boolean? {
        var isAnyStampSelected = false
        var isAnyStampConsumed = false

        for (i in 0 until mGatePassListRaw.size) {
            when (val item = mGatePassListRaw[i]) {
                is GatePassViewItem.MainCell -> {
                    if (item.selectedFlg.value == true) isAnyStampSelected = true
                    if (item.passedFlg.value == true) isAnyStampConsumed = true
                }
                else -> {}
            }
        }
        return when {
            isAnyStampSelected -> {
                false
            }
            isAnyStampConsumed -> {
                true
            }
            else -> null
        }
    }

    /**
     * Reverts every passed cell to unselected with an empty message, then reports those ids as not
     * consumed and not manual. The repository call is made even when no cell was passed.
     */
    fun onCancelStamp() {
        val checkedItems = mutableListOf<Int>()
        for (i in 0 until mGatePassListRaw.size) {
            when (val item = mGatePassListRaw[i]) {
                is GatePassViewItem.MainCell -> {
                    if (item.passedFlg.value == true) {
                        item.run {
                            passedFlg.value = false
                            selectedFlg.value = false
                            message.value = ""
                            setCellColor(selectedFlg.value!!, passedFlg.value!!)
                        }
                        checkedItems.add(item.tkid)
                    }
                }
                else -> {}
            }
        }

        changeConsumptionStatus(checkedItems, false, false)

        mSelectedCount.value = 0
        _countText.value = "${mSelectedCount.value} / $totalTicketCount 枚選択中"
    }

    // 消し込みをする処理
    fun onStamp(isManualEntering: Boolean) {
        // Turns each selected cell into a passed cell with the entered message, then reports the
        // ids as consumed with the caller's manual-entry flag. The count drops to 0 because no
        // cell stays selected.
        val checkedItems = mutableListOf<Int>()
        for (i in 0 until mGatePassListRaw.size) {
            when (val item = mGatePassListRaw[i]) {
                is GatePassViewItem.MainCell -> {
                    if (item.selectedFlg.value == true) {
                        item.run {
                            passedFlg.value = true
                            selectedFlg.value = false
                            message.value = context.resources.getString(R.string.entered_text)
                            setCellColor(selectedFlg.value!!, passedFlg.value!!)
                        }
                        checkedItems.add(item.tkid)
                    }
                }
                else -> {}
            }
        }

        changeConsumptionStatus(checkedItems, true, isManualEntering)

        mSelectedCount.value = 0
        _countText.value = "${mSelectedCount.value} / $totalTicketCount 枚選択中"
    }

    // vaccine button clicked
    fun onVaccineButtonClick(item: GatePassViewItem.MainCell) {
        // For status 1, the handler emits only when the cell is not passed; a null passed flag
        // also skips it. For status 2, it emits the current user's certificate image path and last
        // inoculation date. Other values, including -1 and 0, do nothing.
        when (item.vaccineStatus.value) {
            1 -> {// 未確認なので確認画面へ遷移
                if (item.passedFlg.value == false) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                    mSelectedVaccine = item
                }
            }
            2 -> { // 緑状態なので確認画面へ遷移
                val userId = getUserId()
                val vaccinatedDate = setLastInoculationDate(userId)
                val imagePath = ticketCommonRepository.getVaccineCertificateImg(userId)
                onVaccineGreenButton.value = Event(listOf(imagePath, vaccinatedDate))
            }
        }
    }

    // 確認画面での確認後ボタンの状態変更
    fun changeDisplayForVaccineStatus() {
        // Stores status 0 for the remembered ticket, then finds its cell by using its id as an
        // index into the published list.
        ticketCommonRepository.changeVaccineCheckStatus(mSelectedVaccine.tkid, 0)
        if (_gatePassList.value?.get(mSelectedVaccine.id) is GatePassViewItem.MainCell) {
            val item = _gatePassList.value?.get(mSelectedVaccine.id) as GatePassViewItem.MainCell
            item.vaccineStatus.value = 0
        }
    }

    fun onMainCellClick(item: GatePassViewItem.MainCell) {
        // Passed cells cannot be toggled, and the !! throws if a cell's passed flag is null. The
        // count text is refreshed even when a passed cell is clicked.
        if (!item.passedFlg.value!!) {
            when (item.selectedFlg.value) {
                true -> {
                    mSelectedCount.value = mSelectedCount.value?.minus(1)
                    item.selectedFlg.value = false
                }
                else -> {
                    mSelectedCount.value = mSelectedCount.value?.plus(1)
                    item.selectedFlg.value = true
                }
            }
        }
        _countText.value = "${mSelectedCount.value} / $totalTicketCount 枚選択中"
    }

    /**
     * Selected-only cells use the event color, or the default color when mConcertColor is empty.
     * Passed-only cells are gray, and cells with neither or both flags are white. Color.parseColor
     * throws IllegalArgumentException for a malformed value.
     */
    private fun setCellColor(selected: Boolean, passed: Boolean): Int {
        return if (selected && !passed) {
            if (!mConcertColor.isNullOrEmpty()) {
                Color.parseColor("#$mConcertColor")
            } else {
                getColorByResources(R.color.default_color_tix)
            }
        } else if (!selected && passed) {
            getColorByResources(R.color.smart_ticket_bg_gray_tix)
        } else {
            getColorByResources(R.color.white_tix)
        }
    }

    fun setBackground(selected: Boolean, passed: Boolean): Drawable {
        val color = setCellColor(selected, passed)
        // The background color comes from setCellColor for the same flag pair.
        return makeOriginalShape(28f, color)
    }

    /**
     * Pairs with setCellColor: white text on a colored cell, black on a gray cell, and the event
     * or default color on a white cell.
     */
    fun setTextColor(selected: Boolean, passed: Boolean): Int {
        return when {
            selected && !passed -> {
                getColorByResources(R.color.white_tix)
            }
            !selected && passed -> {
                getColorByResources(R.color.common_black_tix)
            }
            else -> {
                if (!mConcertColor.isNullOrEmpty()) {
                    Color.parseColor("#$mConcertColor")
                } else {
                    getColorByResources(R.color.default_color_tix)
                }
            }
        }
    }

    /**
     * Uses the same flag pairs as the color helpers, so a cell that is both selected and passed
     * falls into 2, like a cell with neither flag.
     */
    fun setStatus(selected: Boolean, passed: Boolean): Int {
        return when {
            selected && !passed -> {
                1 // 選択状態
            }
            !selected && passed -> {
                0 // 済み状態
            }
            else -> {
                2 // 通常状態
            }
        }
    }
}
