/*
 * Builds and refreshes the rows of a smart-ticket page for one order: a header row, then a main
 * row and a sub row for each user ticket, published as a LiveData list. setSmartTicketListItem
 * loads the order into shared base-class fields (mCid, mTickets, mUserTickets, common) and creates
 * the rows. updateTicketViews then re-reads the user tickets and writes into the LiveData held
 * inside the existing rows, without rebuilding the list. Stamping, stamp cancelling and
 * vaccine-status changes write through ticketCommonRepository and then refresh.
 * setFooterVisibility must run before any refresh, because the footer item is only assigned there.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BlurViewItem
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.FooterViewItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

class SmartTicketViewModel : TicketPageBaseViewModel() {
    /**
     * Row order is header, main 0, sub 0, main 1, sub 1 and so on; updateTicketViews depends on
     * each sub row following its main row.
     */
    private var mSmartTicketListRaw: MutableList<SmartTicketViewItem> = mutableListOf()
    private val _smartTicketList = MutableLiveData<List<SmartTicketViewItem>>(emptyList())
    /**
     * Each publish passes a new ArrayList copy, so later additions to the raw list do not change a
     * list already emitted; observers get a value only when it differs by equals from the last
     * one.
     */
    val smartTicketList: LiveData<List<SmartTicketViewItem>> = _smartTicketList.distinctUntilChanged()
    var onCancelButton = MutableLiveData<Event<String>>()
    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String?>>>()
    val onVaccinateNotRegister = MutableLiveData<Event<String>>()
    var onBackInfoButton = MutableLiveData<Event<String>>()

    /**
     * Assigned only in onVaccineButtonClick for status 1 when the row is not passed;
     * changeDisplayForVaccineStatus reads it and throws UninitializedPropertyAccessException if
     * that has not happened.
     */
    lateinit var mSelectedVaccine: SmartTicketViewItem.MainCell
    /**
     * Assigned only by setFooterVisibility; updateFooterVisibility writes to it, so a refresh
     * before that call throws.
     */
    private lateinit var mFooterItem: FooterViewItem

    fun setSmartTicketListItem(orderNo: String) {
        // Starting from an empty list keeps repeated calls from appending duplicate rows.
        mSmartTicketListRaw = mutableListOf()

        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mTicketData = mTickets
        // Throws NullPointerException when no ticket info is found for the order.
        mTicketInfo = mTicketInfoUpdate(orderNo)!!
        mUserTickets = mUserTicketsUpdate(orderNo)
        common = ticketCommonRepository.getCommonItemByCid(cid = mCid)
        deviceSizeFlg.value = setDeviceSizeFlg()

        // The header must be added first; setHeaderCell also publishes a list holding only the
        // header.
        setHeaderCell()
        // With 3 user tickets the list ends with 7 rows: 1 header, then main and sub for index 0,
        // 1 and 2.
        for (i in mUserTickets.indices) {
            // 通常券行、説明行
            mSmartTicketListRaw.add(createMainCell(i))
            mSmartTicketListRaw.add(createSubCell(i))
        }

        // Rows published here carry no stamp, vaccine or blur state yet; updateTicketViews fills
        // those in.
        _smartTicketList.value = ArrayList(mSmartTicketListRaw)
    }

    override fun updateTicketViews(isFirst: Boolean) {
        // DBからユーザーチケットを再取得
        val targetOrderNo = mUserTickets[0].order_no
        mUserTickets = mUserTicketsUpdate(targetOrderNo)

        // 各セルを更新
        var id = 0
        for (item in mSmartTicketListRaw) {
            if (item is SmartTicketViewItem.MainCell) {
                // item.id is the position given in createMainCell, so a reloaded list with fewer
                // tickets than rows throws here.
                val ticket = mUserTickets[item.id]
                id = item.id

                // ステータスを更新
                updateMainCell(item, ticket)
                // ぼかしエリアの表示を更新
                updateBlurVisibility(item.blurItem, ticket)
            } else if (item is SmartTicketViewItem.SubCell) {
                // 追加情報を更新
                updateSubCell(item, mUserTickets[id])
            }
        }

        // Footer flags are worked out from the whole reloaded ticket list.
        updateFooterVisibility()

        // The unregistered-vaccine check runs only when isFirst is true.
        if (isFirst) setVaccinateDialogFlag()
    }

    private fun setVaccinateDialogFlag() {
        // ダイアログを出す前にワクチン接種イベント以降/未登録チェック
        val firstTicket = mSmartTicketListRaw
            .filterIsInstance<SmartTicketViewItem.MainCell>()
            .firstOrNull { it.id == 0 }

        firstTicket?.let {
            // ワクチン接種が必要な公演
            if (it.vaccineFlg) {
                // ワクチン未登録
                val vaccineStatus = it.vaccineStatus.value
                // Status 0 is the unregistered case; the event fires only before the concert end
                // date.
                if (vaccineStatus == 0 && isBeforeConcertEndDate()) {
                    onVaccinateNotRegister.value = Event("true")
                }
            }
        }
    }

    private fun setHeaderCell(){
        mConcertData = common
        // Cellのヘッダ情報を作成
        val artistName = common.artistName
        // Null tour, concert and venue become empty strings; artistName and tourImg are passed on
        // unchanged.
        val tourTitle  = common.tourTitle ?: ""
        val concertName = common.concertName ?: ""
        val venue = common.venue ?: ""
        val tourImg = common.tourImg
        // The header title is taken from the first user ticket.
        val cellTitle = setName(mUserTickets[0])

        val concertDate = getSmartTicketDate(
            common.concertDateYear,
            common.concertDateMonth,
            common.concertDateDay,
            common.concertDateWeekOfDay
        )
        val concertEndDate = getSmartTicketDate(
            common.concertEndDateYear,
            common.concertEndDateMonth,
            common.concertEndDateDay,
            common.concertEndDateWeekOfDay
        )
        // 開場・開演時間のフォーマット
        val timeFormat = context.resources.getString(R.string.time_format, common.opTimeHour, common.opTimeMinute)
        // endTimeFormat holds the start time built from stTimeHour and stTimeMinute and is passed
        // as start; the opening time comes from the op fields.
        val endTimeFormat = context.resources.getString(R.string.time_format, common.stTimeHour, common.stTimeMinute)
        // ヘッダcell作成
        val headerCell = SmartTicketViewItem.HeaderCell(
            orderUser=cellTitle,
            artist=artistName,
            tour=tourTitle,
            concert=concertName,
            tourImage=tourImg,
            date1=concertDate,
            date2 =concertEndDate,
            open=timeFormat,
            start=endTimeFormat,
            venue=venue
        )

        mSmartTicketListRaw.add(headerCell)
        _smartTicketList.value = ArrayList(mSmartTicketListRaw)
    }

    /**
     * 日時フォーマットを設定
     */
    private fun getSmartTicketDate(
        year: String?,
        month: String?,
        day: String?,
        dayOfWeek: String?

    ): SmartTicketViewItem.SmartTicketDate {
        // 必須フィールドがnullまたは空文字の場合
        if(year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty() || dayOfWeek.isNullOrEmpty()){
            // If any one of the four parts is null or empty, every text is empty and the color is
            // 0.
            return SmartTicketViewItem.SmartTicketDate("","","",0)
        }

        //1. 年部分
        val year =  "$year "
        //2. 月日部分
        val monthDay=  context.getString(R.string.simple_month_day_format, month, day)
        // 3.曜日部分
        val dayOfWeekText = setDayOfWeek(dayOfWeek)
        // 4.曜日テキストの色
        val dayOfWeekColor= getDayOfWeekTextColor(dayOfWeek, R.color.smart_ticket_gray_tix)

        return SmartTicketViewItem.SmartTicketDate(year, monthDay, dayOfWeekText, dayOfWeekColor)
    }


    /**
     * 通常券行
     */
    private fun createMainCell(position: Int): SmartTicketViewItem.MainCell {

        val ticket = mUserTickets[position]

        // ワクチン接種が必要な公演か判定
        val vaccineFlg = checkRequiredVaccineConcert(mCid)
        // ヘッダ部分の作成
        // 通常券行のタイトル
        val cellTitle = setName(ticket)

        // チケット金額の作成(税込表示)
        val price = String.format("%,d", mTickets.ticket_price)
        val ticketPrice = context.resources.getString(R.string.tax_in_tix, price)

        // Position 1 of 3 tickets gives "2 / 3".
        val footer = "${position + 1} / ${mUserTickets.size}"
        // The blur item built here is later filled in by updateBlurVisibility during each refresh.
        val blurItem = setBlurVisibility(position)
        val seatItem = setSeatsInformation(ticket)

        return SmartTicketViewItem.MainCell(
            id = position,
            seatType = ticket.seat_name,
            seatInfo = seatItem.seat,
            gate = seatItem.gate,
            ticketNotice = mConcertData?.ticketNotice,
            userName = cellTitle,
            price = ticketPrice,
            ticketsCount = footer,
            vaccineFlg = vaccineFlg,
            blurItem = blurItem
        )
    }

    private fun updateMainCell(item: SmartTicketViewItem.MainCell, ticket: UserTickets) {
        val userTicketId = ticket.user_ticket_id
        val id = item.id
        // 本人チェックフラグ
        item.passedFlg.value = isStamped(userTicketId)

        // ワクチンチェックステータス
        val vaccineStatus = getVaccineStatus(userTicketId)
        // Only the first ticket can show status 2; for a later row with status 2, id 1 say, 0 is
        // shown instead.
        val refreshValue =
            if (id > 0 && vaccineStatus == 2) 0
            else vaccineStatus
        item.vaccineStatus.value = refreshValue
    }

    private fun createSubCell(position: Int): SmartTicketViewItem.SubCell {
        val ticket = mUserTickets[position]
        // チケット情報と利用日時表示の作成
        val userTicketId =  ticket.user_ticket_id
        val ticketIDString = "${context.resources.getString(R.string.tkid_tix)}$userTicketId"

        val year = ticket.stamped_at_year
        val month = ticket.stamped_at_month
        val day = ticket.stamped_at_day
        val hour = ticket.stamped_at_hour
        val minute = ticket.stamped_at_minute
        val dateString = getDateTimeString(year, month, day, hour, minute)
        // Null or empty detail text becomes an empty string without going through
        // formatTextForNewLine.
        val txInfoDetailCopy = if (ticket.tx_info_detail_copy.isNullOrEmpty()) "" else formatTextForNewLine(ticket.tx_info_detail_copy)
        val txInfoDetailMain = if (ticket.tx_info_detail_main.isNullOrEmpty()) "" else formatTextForNewLine(ticket.tx_info_detail_main)

        var used = ""
        // The used-date label stays empty when no stamped date text is produced.
        if (dateString != "") {
            used = context.resources.getString(R.string.used_date_tix) + dateString
        }
        val infoExistsFlg = txInfoDetailCopy.isNotEmpty() || txInfoDetailMain.isNotEmpty()
        // Only the first sub row starts expanded ("up"), and only when it has some detail text;
        // every other row starts "down".
        val buttonStatus =
            if (infoExistsFlg && position == 0) "up"
            else "down"

        return SmartTicketViewItem.SubCell(
            outLine = txInfoDetailCopy,
            detail = txInfoDetailMain,
            tkid = ticketIDString,
            usedDate = MutableLiveData(used),
            infoBtnFlg = true,
            expandingBtnFlg = infoExistsFlg,
            buttonStatus = MutableLiveData(buttonStatus)
        )
    }

    private fun updateSubCell(item: SmartTicketViewItem.SubCell, ticket: UserTickets) {
        val year = ticket.stamped_at_year
        val month = ticket.stamped_at_month
        val day = ticket.stamped_at_day
        val hour = ticket.stamped_at_hour
        val minute = ticket.stamped_at_minute
        val dateString = getDateTimeString(year, month, day, hour, minute)
        // Applies the same label rule as createSubCell, so a cleared stamp date empties the label.
        item.usedDate.value = if (dateString.isEmpty()) ""
            else context.resources.getString(R.string.used_date_tix) + dateString
    }

    fun setFooterVisibility(): FooterViewItem {
        // トレード/贈る/返す/マントを返す/特典券
        mFooterItem = FooterViewItem()
        return mFooterItem
    }

    private fun updateFooterVisibility() {
        // スマチケでは、一枚のチケットにつき同一フッターです。
        val tradeFlg = setTradeButton(mUserTickets)
        // Send, return and consume are shown if any one ticket qualifies; trade is decided from
        // the whole list at once.
        val sendFlg = mUserTickets.any { setSendButton(it) }
        val returnFlg = mUserTickets.any { setReturnButton(it) }
        // A null privilege_id counts as 0, which hides the privilege button.
        val privilegeFlg = (mTickets.privilege_id ?: 0) > 0
        val consumeButtonFlg = mUserTickets.any { isAuthEnableWithVaccine(mCid, it, mTickets) }
        val specialEventFlg = mTickets.tokutei_kogyo_flg == 1

        mFooterItem.sendButtonFlg.value = sendFlg
        mFooterItem.returnButtonFlg.value = returnFlg
        mFooterItem.tradeButtonFlg.value = tradeFlg
        // The return-cloak button is always hidden on this page.
        mFooterItem.returnCloakButtonFlg.value = false
        mFooterItem.privilegeButtonFlg.value = privilegeFlg
        mFooterItem.consumeButtonFlg.value = consumeButtonFlg
        mFooterItem.specialEventFlg.value = specialEventFlg
    }

    override fun updateBlurVisibility(blurItem: BlurViewItem, userTicket: UserTickets) {
        // Defaults used when no branch changes them: empty title, no button text, no icon, and a
        // message from the empty_string resource.
        var blurTitle = context.resources.getString(R.string.empty_string)
        var blurButtonText: String? = null
        var borderText = R.string.empty_string
        var companion = 0
        var buttonFlg = false
        var iconResId: Int? = null

        val blurStatus = userTicket.blur_status
        // The stored Int is compared with enum ordinals, so the stored numbers must follow
        // BlurStatus declaration order; an unmatched value keeps the defaults yet leaves
        // noneBlurFlg false.
        when(blurStatus) {
            BlurStatus.NONE.ordinal -> {}
            BlurStatus.DISTRIBUTION_RECEIVED.ordinal -> {
                iconResId = R.drawable.sent_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_distributed)
            }
            BlurStatus.DISTRIBUTION.ordinal -> {
                iconResId = R.drawable.sending_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_distributing)
                // When all companions are cancelling distribution, a companion message replaces
                // the cancel button.
                if (isCancelDistributionAllCompanion(userTicket)) {
                    borderText = R.string.smart_ticket_blur_text_option_companion
                    // Adds 1 to the position from getBlurFirstPosition, so position 0 is shown as
                    // 1.
                    companion = getBlurFirstPosition(blurStatus) + 1
                } else {
                    blurButtonText = context.resources.getString(R.string.smart_ticket_blur_button_distributing)
                }
            }
            BlurStatus.MIRROR.ordinal -> {
                iconResId = R.drawable.mirror_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_mirroring)
                blurButtonText = context.resources.getString(R.string.contact_button_text)
                buttonFlg = true
            }
            BlurStatus.MIRROR_RECEIVED.ordinal -> {
                iconResId = R.drawable.sent_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_mirrored)
            }
            BlurStatus.SHARED.ordinal -> {
                iconResId = R.drawable.sent_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_shared)
            }
            BlurStatus.SHARING.ordinal -> {
                iconResId = R.drawable.mirror_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_sharing)
                val tid = SoltaraHelper.tid
                // Only the owner, whose tid matches owner_tguard_id, gets the sharing button text.
                if (tid == userTicket.owner_tguard_id) {
                    blurButtonText = context.resources.getString(R.string.smart_ticket_blur_button_sharing)
                }
            }
            BlurStatus.TRADING.ordinal -> {
                iconResId = R.drawable.trade_sending_mark
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_trading)
                val tid = SoltaraHelper.tid
                if (tid == userTicket.owner_tguard_id) {
                    val blurFirstPosition = getBlurFirstPosition(blurStatus)
                    // The owner sees the trade button only on the ticket whose branch_no equals
                    // the first blurred position; other tickets show the companion message, so a
                    // first position of 2 is shown as 3.
                    if (userTicket.branch_no == blurFirstPosition) {
                        blurButtonText = context.resources.getString(R.string.smart_ticket_blur_button_trading)
                    } else {
                        borderText = R.string.smart_ticket_blur_text_option_companion
                        companion = blurFirstPosition + 1
                    }
                }
            }
            BlurStatus.WAITING_SEND_BACK.ordinal -> {
                iconResId = R.drawable.icon_return
                blurTitle = context.resources.getString(R.string.smart_ticket_blur_title_trade_send_back)
            }
        }

        blurItem.noneBlurFlg.value = blurStatus==BlurStatus.NONE.ordinal
        blurItem.blurMarkResId.value = iconResId
        blurItem.blurTitle.value = blurTitle
        // companion is passed as a format argument; with the empty_string resource it is 0 and
        // only appears if that string has a placeholder.
        blurItem.blurMessage.value = context.resources.getString(borderText, companion)
        blurItem.blurButtonText.value = blurButtonText
        // True only for the MIRROR status.
        blurItem.mirrorButtonFlg.value = buttonFlg
    }

    fun isCanDisplayTickets(): Boolean {
        val targetOrderNo = mUserTickets[0].order_no
        val displayIds = canDisplay(targetOrderNo)
        // For vaccine concerts, true only when a displayable id is missing from the unlock list;
        // otherwise true when any displayable id exists; null displayIds gives false in both
        // cases.
        return if (checkRequiredVaccineConcert(mCid)) {
            val lockIds =  canUnlock(targetOrderNo)
            // ロック解除されていない表示対象IDが存在するか
            val isLockedExists = displayIds?.subtract(lockIds!!)?.isNotEmpty() ?: false
            isLockedExists
        } else {
            !displayIds.isNullOrEmpty()
        }
    }

    fun isStamped(): Boolean {
        val targetOrderNo = mUserTickets[0].order_no
        val stampedIdList = ticketCommonRepository.getStampedIdList(targetOrderNo)
        // True when at least one stamped entry is neither null nor empty.
        return if (stampedIdList.isNullOrEmpty()) false else stampedIdList.any { it.isNullOrEmpty() != true }
    }


    private fun changeConsumptionStatus(consumptionTid: List<Int>, stampFlg: Boolean, stampStaffFlg: Boolean) {
        ticketCommonRepository.changeConsumptionStatus(consumptionTid, mTickets.mst_stamp_id, stampFlg, stampStaffFlg)
    }

    /**
     * Collects the user_ticket_id of every main row marked passed and clears their stamp with both
     * flags false before refreshing.
     */
    fun onCancelStamp() {
        val checkedCell = ArrayList<Int>()
        for (item in mSmartTicketListRaw) {
            if (item is SmartTicketViewItem.MainCell) {
                if (item.passedFlg.value == true) {
                    val index = item.id
                    checkedCell.add(mUserTickets[index].user_ticket_id)
                }
            }
        }
        changeConsumptionStatus(checkedCell, false, false)
        updateTicketViews()
    }

    fun onManualStamp() {
        // スタンプすべきcellを抽出
        val checkedCell = ArrayList<Int>()
        for (item in mSmartTicketListRaw) {
            if (item is SmartTicketViewItem.MainCell) {
                if (item.blurItem.noneBlurFlg.value == true
                    && (!item.vaccineFlg || !item.vaccineFlg || item.vaccineStatus.value != 0)) {
                    val index = item.id
                    checkedCell.add(mUserTickets[index].user_ticket_id)
                }
            }
        }
        // Both flags true mark these tickets as stamped by staff; the views are then refreshed
        // from the database.
        changeConsumptionStatus(checkedCell, true, true)
        updateTicketViews()
    }

    fun onExecuteReturn() {
        // Only the first ticket's id is sent for return.
        val returnUserIds = listOf(mUserTickets[0].user_ticket_id)
        showExecuteReturnDialog(ticketCommonRepository.returnDistribution(returnUserIds))
    }

    // ワクチン接種ボタンタップ時
    fun onVaccineButtonClick(item: SmartTicketViewItem.MainCell) {
        // Status 0 emits only within the stamp term; status 1 emits only for an unpassed row and
        // records it as selected; status 2 emits the certificate image and last date; null or
        // other values do nothing.
        when (item.vaccineStatus.value ) {
            0 -> {
                // 日時確認→ダイアログ表示
                if (withinStampTerm(mTickets)) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                }
            }
            1 -> {
                // スタンプが済んでいなければ画面遷移へ
                if (item.passedFlg.value == false) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                    mSelectedVaccine = item
                }
            }
            2 -> {
                // 接種証明画像と最終接種日を通知
                val targetId = getUserId()
                val lastDate = setLastInoculationDate(targetId)
                val imgUrl = ticketCommonRepository.getVaccineCertificateImg(targetId)
                onVaccineGreenButton.value = Event(listOf(imgUrl, lastDate))
            }
        }
    }

    fun changeDisplayForVaccineStatus() {
        // TID / VaccineStatus
        val tid = mUserTickets[mSelectedVaccine.id].user_ticket_id
        ticketCommonRepository.changeVaccineCheckStatus(tid, 0)
        updateTicketViews()
    }

    fun onExpandingButtonClick(item: SmartTicketViewItem.SubCell) {
        // Any value other than "up", including null, becomes "up".
        if (item.buttonStatus.value == "up") {
            item.buttonStatus.value = "down"
        } else {
            item.buttonStatus.value = "up"
        }
    }

    fun onBackInfoButtonClick() {
        // Taps while offline are ignored without an event.
        if (!isOnline()) return
        onBackInfoButton.value = Event("backInfoButton")
    }

    fun setButtonBackground(): Drawable {
        // The default project color codes are used when nothing is stored under these keys.
        val colorHex = preferences.getString("main_button_background", DefaultProjectColor.BACKGROUND.code)
        val color = setProjectButtonBackgroundColor(colorHex)
        return makeOriginalShape(100f, color)
    }

    fun setButtonTextColor(): Int {
        val colorHex = preferences.getString("main_button_text", DefaultProjectColor.TEXT.code)
        return setProjectButtonTextColor(colorHex)
    }

    fun onMapClick() {
        setValueForMapOpen(mCid = mCid)
    }
}
