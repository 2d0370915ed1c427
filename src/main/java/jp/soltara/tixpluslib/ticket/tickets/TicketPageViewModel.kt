/*
 * Builds and refreshes the per-ticket view items for one order's ticket page, and exposes button
 * state and one-shot events to the UI. generateList loads the concert data, the ticket design row
 * and the user tickets for an order number, then publishes one TicketPageViewItem and one
 * FooterViewItem per user ticket. updateTicketViews needs generateList to have run first: it
 * reloads the user tickets and refreshes consumed state, vaccine status, blur overlay and footer
 * buttons for each item. Each item's id doubles as its index into mUserTickets and mFooterItem.
 * User actions write through ticketCommonRepository and then call updateTicketViews so the items
 * reflect the stored state.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.BlurViewItem
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.FooterViewItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

class TicketPageViewModel : TicketPageBaseViewModel() {
    /**
     * Counter of items built by generateList, reset to 0 on each call; inside the loop the lambda
     * parameter of the same name shadows it, so the increment goes through this.index.
     */
    private var index: Int = 0
    /**
     * Set to true only when a stored face-picture message was applied to some ticket; on the first
     * updateTicketViews call it takes precedence over the vaccine dialog.
     */
    var isShowFacePicMessage: Boolean = false
    var isShowVaccinateDialog: Boolean = false
    /**
     * Working list that generateList appends to; _tickets only ever receives copies of it, so
     * later in-place changes to this list are not pushed by themselves.
     */
    private var ticketsRaw: MutableList<TicketPageViewItem> = mutableListOf()
    private val _tickets = MutableLiveData<List<TicketPageViewItem>>(emptyList())
    /**
     * distinctUntilChanged drops an emission equal to the previous list; because each publish adds
     * one item, every step of generateList still reaches observers.
     */
    val tickets: LiveData<List<TicketPageViewItem>> = _tickets.distinctUntilChanged()

    /**
     * Starts false and only becomes true through changeOpenedDisplayStatus; updateBlurVisibility
     * reads it to decide whether the enter-redisplay blur can be shown.
     */
    private val _openedEnterDisplayFlg = MutableLiveData(false)
    private val openedEnterDisplayFlg: LiveData<Boolean> = _openedEnterDisplayFlg
    val onFacePicMessage = MutableLiveData<Event<String>>()
    val onEnterRedisplayButton = MutableLiveData<Event<String>>()
    var onCancelButton: MutableLiveData<Event<String>> = MutableLiveData()
    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String?>>>()
    val onVaccinateNotRegister = MutableLiveData<Event<String>>()
    /**
     * Parallel to ticketsRaw: entry i is the footer of the ticket whose id is i, and getFooterItem
     * indexes it by position.
     */
    private var mFooterItem = mutableListOf<FooterViewItem>()

    /**
     * チケット表示画面の設定
     */
    fun generateList(orderNo: String) {

        // Clearing these first makes repeated calls rebuild the page instead of appending to a
        // previous order's items.
        ticketsRaw = mutableListOf()
        mFooterItem = mutableListOf()
        index = 0
        isShowFacePicMessage = false
        // The cid must be resolved first because the ticket design and the common concert item are
        // both looked up by it; the !! on the next lines throws if no ticket info exists for the
        // order.
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mTicketData = mTickets
        mTicketInfo = mTicketInfoUpdate(orderNo)!!
        mUserTickets = mUserTicketsUpdate(orderNo)
        common = ticketCommonRepository.getCommonItemByCid(mCid)
        mConcertData = common
        deviceSizeFlg.value = setDeviceSizeFlg()

        val requiredVaccineFlg = checkRequiredVaccineConcert(mCid)
        val opTime = context.getString(R.string.time_format, common.opTimeHour, common.opTimeMinute)
        val stTime = context.getString(R.string.time_format, common.stTimeHour, common.stTimeMinute)
        var concertName = common.concertName
        val noticeMessage = common.ticketNotice

        // True when any of the four end-date parts is null or empty; in that case only the start
        // date is shown and every end-date field stays empty.
        val noEndDate =
            common.concertEndDateYear.isNullOrEmpty() || common.concertEndDateMonth.isNullOrEmpty() ||
                    common.concertEndDateDay.isNullOrEmpty() || common.concertEndDateWeekOfDay.isNullOrEmpty()

        var concertDate: String
        var concertEndDate = ""
        var concertDateDayOfWeek: String = ""
        val concertDateYear: String?
        var concertEndDateDayOfWeek: String = ""
        val concertEndDateYear: String?

        when {
            // Face type 3 is the case that also gets a FullScreenViewItem below; here the year is
            // embedded in one formatted date string, so the separate year fields are left empty.
            mTickets.ticket_face_type == 3 -> {
                concertDate = when {
                    noEndDate -> context.resources.getString(
                        R.string.date_dayOfWeek_format,
                        common.concertDateYear,
                        common.concertDateMonth,
                        common.concertDateDay,
                        setDayOfWeek(common.concertDateWeekOfDay)
                    )
                    else -> {
                        // With an end date the single string becomes start date, splitter
                        // resource, end date, each formatted with its weekday.
                        context.resources.getString(
                            R.string.date_dayOfWeek_format,
                            common.concertDateYear,
                            common.concertDateMonth,
                            common.concertDateDay,
                            setDayOfWeek(common.concertDateWeekOfDay)
                        ) + context.resources.getString(R.string.date_splitter) +
                                context.resources.getString(
                                    R.string.date_dayOfWeek_format,
                                    common.concertEndDateYear,
                                    common.concertEndDateMonth,
                                    common.concertEndDateDay,
                                    setDayOfWeek(common.concertEndDateWeekOfDay)
                                )
                    }
                }
                concertDateYear = ""
                concertEndDateYear = ""
            }
            else -> {
                // Other face types show month and day alone, with the weekday and year passed as
                // separate fields so the layout can place them apart.
                val concertDateMonth = common.concertDateMonth
                val concertDateDay = common.concertDateDay
                concertDate = context.getString(
                    R.string.simple_month_day_format,
                    concertDateMonth,
                    concertDateDay
                )
                concertDateDayOfWeek = setDayOfWeek(common.concertDateWeekOfDay)
                // A null year becomes an empty string so the view item never receives null for it.
                concertDateYear = common.concertDateYear ?: ""
                if (!noEndDate) {
                    concertEndDate = context.getString(
                        R.string.simple_month_day_format,
                        common.concertEndDateMonth,
                        common.concertEndDateDay
                    )
                    concertEndDateDayOfWeek = setDayOfWeek(common.concertEndDateWeekOfDay)
                    concertEndDateYear = common.concertEndDateYear ?: ""
                } else {
                    concertEndDate = ""
                    concertEndDateYear = ""
                }
            }
        }
        (0 until mUserTickets.size).forEach { index ->


            val holderName = setName(mUserTickets[index])
            val seatName = mUserTickets[index].seat_name

            // 全面チケットの場合には、座席名をタイトルに表示する
            if (mTickets.ticket_face_type == 3 && mTickets.is_seat_in_title == 1) {
                // concertName is rebuilt from common.concertName each time, so seat names do not
                // pile up across tickets; the separator is a full-width space.
                concertName = common.concertName + "　" + seatName
            }


            var faceMessage = ""
            var faceCheckResult: String? = null

            // The face-picture lookup runs only when the ticket should show one; otherwise
            // faceCheckResult stays null and becomes an empty string in the item.
            val isFacePicture = isShowFacePicture(mUserTickets[index])
            if (isFacePicture) {
                when (val facePicResult = setFacePicture(mUserTickets[index])) {
                    is ApiSuccess -> {
                        // Uses the first value of a successful result, or null when the result has
                        // no values.
                        faceCheckResult = facePicResult.values?.get(0)
                    }
                    is ApiLogoutError -> {
                        faceCheckResult = facePicResult.tag
                        // Besides using the error tag as the value, a logout result raises the
                        // shared onLogout event.
                        onLogout.value = Event(facePicResult)
                    }
                    is ApiCommonError -> {
                        faceCheckResult =
                            context.resources.getString(R.string.string_default_tix)
                    }
                    is ApiOtherStatus -> {
                        // The status is compared against two resource strings; any other status
                        // leaves faceCheckResult null and faceMessage empty.
                        when (facePicResult.status) {
                            context.resources.getString(R.string.string_fellow_tix) -> {
                                faceCheckResult =
                                    context.resources.getString(R.string.string_default_tix)
                                // This status shows the default picture together with its own
                                // fixed message.
                                faceMessage =
                                    context.resources.getString(R.string.fellow_on_face_pic_message)
                            }
                            context.resources.getString(R.string.string_default_tix) -> {
                                faceCheckResult = facePicResult.status
                                // 保存済みのメッセージの3番目の項目を表示する
                                val pref = context.getSharedPreferences(
                                    "EmtgPreferences",
                                    Context.MODE_PRIVATE
                                )
                                // The stored preference is a comma-separated string, and the
                                // message shown is its third entry; when the key is absent, no
                                // message is set and the flag stays false.
                                val error =
                                    pref.getString("emtg_key_face_pic_message", null)?.split(",")
                                        ?.toTypedArray()
                                if (!error.isNullOrEmpty()) {
                                    faceMessage = error[2]
                                    isShowFacePicMessage = true
                                }

                            }
                        }
                    }
                    else -> {
                        faceCheckResult = null
                    }
                }
            }

            // Built per position and filled later by updateBlurVisibility, which updateTicketViews
            // calls for each item.
            val blur = setBlurVisibility(index)
            val deviceSizeFlg = setItemDeviceSizeFlg().deviceSizeFlg
            var fullScreen: FullScreenViewItem? = null

            if (mTickets.ticket_face_type == 3) {
                fullScreen = setFullScreenItem()
            }
            // チケットの情報部分のアイテムを作る
            val seatsInfo = setSeatsInformation(mUserTickets[index])

            // id = index ties this item to mUserTickets[index] and mFooterItem[index]; stampImg
            // starts empty until updateTicketPageView sets it.
            val ticketPageItem = TicketPageViewItem(
                id = index,
                tourTitle = common.tourTitle ?: "",
                isTourTitleVisible = when (mTickets.is_tour_name_visible) {
                    // Each visibility column counts as visible only when it equals 1; 0, any other
                    // number or null gives false.
                    1 -> true
                    else -> false
                },
                artist = common.artistName,
                isArtistVisible = when (mTickets.is_artist_name_visible) {
                    1 -> true
                    else -> false
                },
                ticketImg = mTickets.ticket_image_url,
                ticketImgMarginColor = setThumbnailBackgroundColor(mTickets.ticket_image_margin_color),
                year = concertDateYear,
                day = concertDate,
                dayOfWeek = concertDateDayOfWeek,
                year2 = concertEndDateYear,
                day2 = concertEndDate,
                dayOfWeek2 = concertEndDateDayOfWeek,
                openTimeLabel = mTickets.label_open,
                openTime = opTime,
                startTimeLabel = mTickets.label_start,
                startTime = stTime,
                venue = getSpanned(
                    listOf(
                        BaseViewModel.SpannedSetting(
                            concertName,
                            Typeface.BOLD
                        )
                    )
                ),
                name = holderName,
                seatName = getSpanned(listOf(BaseViewModel.SpannedSetting(seatName, Typeface.BOLD))),
                seat = seatsInfo.seat,
                gate = seatsInfo.gate,
                stampImg = MutableLiveData(""),
                guidance = null,
                facePicFlg = isFacePicture,
                facePic = faceCheckResult ?: "",
                facePicMessage = faceMessage,
                vaccineFlg = requiredVaccineFlg,
                ticketNotice = noticeMessage,
                blurItem = blur,
                fullScreenItem = fullScreen,
                labelColorConcert = mTickets.label_color_concert,
                textColorConcert = mTickets.text_color_concert,
                textColorTicket = mTickets.text_color_ticket,
                isSeatVisible = when (mTickets.is_seat_visible) {
                    1 -> true
                    else -> false
                },
                isConcertTimeVisible = when (mTickets.is_concert_time_visible) {
                    1 -> true
                    else -> false
                },
                deviceSizeFlg = deviceSizeFlg
            )
            ticketsRaw.add(ticketPageItem)
            // A fresh copy is published after every item, so observers see the list grow one
            // ticket at a time.
            _tickets.value = ArrayList(ticketsRaw)

            // A footer is added alongside each item so both lists keep the same length and
            // indices.
            mFooterItem.add(FooterViewItem())
            this.index += 1
        }
    }


    /**
     * Collects the label texts, colours and visibility flags used only by face type 3 tickets; as
     * above, only the value 1 turns a flag on.
     */
    private fun setFullScreenItem(): FullScreenViewItem {
        return FullScreenViewItem(
            fullTicketImage = mTickets.bg_picture_url,
            artistLabel = mTickets.label_artist,
            dateLabel = mTickets.label_concert_date,
            venueLabel = mTickets.label_venue,
            nameLabel = mTickets.label_name,
            seatLabel = mTickets.label_seat,
            labelColorTicket = mTickets.label_color_ticket,
            textColorNotice = mTickets.text_color_guidance,
            isUserNameVisible = when (mTickets.is_user_name_visible) {
                1 -> true
                else -> false
            },
            isConcertDateVisible = when (mTickets.is_concert_date_visible) {
                1 -> true
                else -> false
            }
        )
    }

    override fun updateTicketViews(isFirst: Boolean) {
        // Reloads by the first ticket's order number, so it needs a non-empty list; the reloaded
        // list must keep the same order and size, because items are matched by their stored id.
        mUserTickets = mUserTicketsUpdate(mUserTickets[0].order_no)
        ticketsRaw.forEach {
            val idx = it.id
            val userTicket = mUserTickets[idx]
            updateTicketPageView(it, userTicket)
            updateBlurVisibility(it.blurItem, userTicket)
            updateFooterVisibility(idx)
        }
        // On the first refresh at most one dialog event fires: the face-picture message wins, and
        // the vaccine dialog is raised only when no message is pending.
        if (isFirst) {
            isShowVaccinateDialog = checkShowVaccinateDialog()
            if (isShowFacePicMessage) {
                onFacePicMessage.value = Event("true")
            } else if (isShowVaccinateDialog) {
                onVaccinateNotRegister.value = Event("true")
            }
        }
    }

    private fun checkShowVaccinateDialog(): Boolean {
        val firstDisplayTicketItem = ticketsRaw.find { it.id == 0 }
        // Only the first ticket (id 0) is checked; it must require a vaccine, have status 0 and
        // the concert must not have ended.
        return firstDisplayTicketItem?.vaccineFlg == true && firstDisplayTicketItem.vaccineStatus.value == 0 && isBeforeConcertEndDate()
    }

    private fun updateTicketPageView(
        ticketPageItem: TicketPageViewItem,
        userTicket: UserTickets
    ) {
        val index = ticketPageItem.id
        val userTicketId = userTicket.user_ticket_id

        // もぎり済の場合は、以下を設定
        if (isConsumedTicket(userTicket)) {
            ticketPageItem.consumedFlg.value = true

            // A consumed ticket needs stamped_mst_id, and the !! throws if it is null; an
            // unconsumed ticket clears both the flag and the stamp image.
            ticketPageItem.stampImg.value = setStampImgUrl(userTicket.stamped_mst_id!!.toInt())
        } else {
            ticketPageItem.consumedFlg.value = false
            ticketPageItem.stampImg.value = ""
        }

        val vaccineStatus = getVaccineStatus(userTicketId)

        // 2枚目以降のチケットでワクチンのステータスが2の場合、
        // 0として扱う
        val updateVaccineStatus =
            if (index <= 0 || vaccineStatus != 2) vaccineStatus else 0

        // Example: status 2 on position 0 stays 2, status 2 on position 1 becomes 0, and status 1
        // on any position stays 1.
        ticketPageItem.vaccineStatus.value = updateVaccineStatus
    }

    private fun updateFooterVisibility(index: Int) {
        val footerViewItem = getFooterItem(index)
        val userTicket = mUserTickets[index]
        // The send button depends on every ticket in the order, so it is the same for all footers,
        // while the return button is decided per ticket.
        val sendButton = mUserTickets.any { setSendButton(it) }
        val returnButton = setReturnButton(userTicket)
        val tradeButton = setTradeButton(mUserTickets)
        // A null privilege id or one of 0 or less hides the privilege button.
        val privilege = mTickets.privilege_id?.let { it > 0 } ?: false

        val consumeButton = isAuthEnableWithVaccine(mCid, userTicket, mTickets)

        val isSpecialEvent = mTickets.tokutei_kogyo_flg == 1
        footerViewItem.sendButtonFlg.value = sendButton
        footerViewItem.returnButtonFlg.value = returnButton
        footerViewItem.tradeButtonFlg.value = tradeButton
        // The return-cloak button is always hidden on this page.
        footerViewItem.returnCloakButtonFlg.value = false
        footerViewItem.privilegeButtonFlg.value = privilege
        footerViewItem.consumeButtonFlg.value = consumeButton
        footerViewItem.specialEventFlg.value = isSpecialEvent
    }

    fun getFooterItem(position: Int): FooterViewItem {
        return mFooterItem[position]
    }

    /**
     * Maps the ticket's blur_status ordinal to an icon, title, message, optional button and
     * expiry; an unknown status leaves every default, and only MIRROR turns on the mirror button.
     */
    override fun updateBlurVisibility(
        blurItem: BlurViewItem,
        userTicket: UserTickets
    ) {
        var blurMark: Int? = null
        // Defaults point at an empty string resource, so getString below always receives a valid
        // id even for statuses that set no text.
        var blurTitle = R.string.empty_string
        var blurText = R.string.empty_string
        var blurButtonText: Int? = null
        var companionIndex = R.string.empty_string
        var companionCount = 0
        val mirrorButtonFlg: Boolean
        var expiredAt: String? = null

        mirrorButtonFlg = when (userTicket.blur_status) {
            BlurStatus.WAITING_SEND_BACK.ordinal -> {
                blurMark = R.drawable.icon_return
                blurTitle = R.string.stamp_ticket_blur_title_trade_send_back
                blurText = R.string.stamp_ticket_blur_text_trade_send_back
                false
            }
            BlurStatus.TRADING.ordinal -> {
                blurMark = R.drawable.trade_sending_mark
                blurTitle = R.string.stamp_ticket_blur_title_trading
                blurText = R.string.stamp_ticket_blur_text_trading
                // tidとtguardが一致する場合のみ、ボタンまたは副券のメッセージを表示
                if (SoltaraHelper.tid != userTicket.owner_tguard_id) {
                    blurButtonText = null
                } else {
                    val smallBranchNo = getBlurFirstPosition(BlurStatus.TRADING.ordinal)
                    // branch_noの最小番号を取得し、座席連番と異なる場合のみ
                    // 副券譲渡不可のメッセージを表示
                    if (userTicket.branch_no != smallBranchNo) {
                        companionIndex = R.string.stamp_ticket_blur_text_option_companion
                        // Displayed as a one-based number: a smallest branch_no of 0 gives a count
                        // of 1, passed as the format argument of the companion message.
                        companionCount = smallBranchNo + 1
                        blurButtonText = null
                    } else {
                        // 自身の連番がその最小連番と同じ場合に副券譲渡可
                        blurButtonText = R.string.stamp_ticket_blur_button_trading
                    }
                }
                false
            }
            BlurStatus.SHARING.ordinal -> {
                blurMark = R.drawable.mirror_mark
                blurTitle = R.string.stamp_ticket_blur_title_sharing
                blurText = R.string.stamp_ticket_blur_text_sharing
                // tidとtguardが一致する場合のみボタンを表示

                if (SoltaraHelper.tid != userTicket.owner_tguard_id) {
                    blurButtonText = null
                } else {
                    blurButtonText = R.string.stamp_ticket_blur_button_sharing
                }
                false
            }
            BlurStatus.SHARED.ordinal -> {
                blurMark = R.drawable.sent_mark
                blurTitle = R.string.stamp_ticket_blur_title_shared
                blurText = R.string.stamp_ticket_blur_text_shared
                false
            }
            BlurStatus.MIRROR_RECEIVED.ordinal -> {
                blurMark = R.drawable.sent_mark
                blurTitle = R.string.stamp_ticket_blur_title_mirrored
                blurText = R.string.stamp_ticket_blur_text_mirrored
                false
            }
            BlurStatus.MIRROR.ordinal -> {
                blurMark = R.drawable.mirror_mark
                blurTitle = R.string.stamp_ticket_blur_title_mirroring
                blurText = R.string.stamp_ticket_blur_text_mirroring
                blurButtonText = R.string.contact_button_text
                true
            }
            BlurStatus.DISTRIBUTION.ordinal -> {
                blurMark = R.drawable.sending_mark
                blurTitle = R.string.stamp_ticket_blur_title_distributing
                blurText = R.string.stamp_ticket_blur_text_distributing
                // Only distributing tickets carry an expiry time; every other status publishes
                // null.
                expiredAt = getDateTimeString(
                    userTicket.distribution_expired_at_year,
                    userTicket.distribution_expired_at_month,
                    userTicket.distribution_expired_at_day,
                    userTicket.distribution_expired_at_hour,
                    userTicket.distribution_expired_at_minute
                )
                // When all companions' distribution is cancelled, the companion message replaces
                // the cancel button.
                if (isCancelDistributionAllCompanion(userTicket)) {
                    companionIndex = R.string.stamp_ticket_blur_text_option_companion
                    companionCount = getBlurFirstPosition(userTicket.blur_status) + 1

                } else {
                    blurButtonText = R.string.stamp_ticket_blur_button_distributing
                }
                false
            }
            BlurStatus.DISTRIBUTION_RECEIVED.ordinal -> {
                blurMark = R.drawable.sent_mark
                blurTitle = R.string.stamp_ticket_blur_title_distributed
                blurText = R.string.stamp_ticket_blur_text_distributed
                false
            }
            else -> {
                false
            }
        }
        // The overlay is treated as absent only for the NONE status.
        blurItem.noneBlurFlg.value = userTicket.blur_status == BlurStatus.NONE.ordinal
        blurItem.blurMarkResId.value = blurMark
        blurItem.blurTitle.value = context.resources.getString(blurTitle)
        // companionIndex defaults to the empty string resource, so the count argument is ignored
        // unless a companion message was chosen.
        blurItem.blurMessage.value = context.resources.getString(blurText) +
                context.resources.getString(companionIndex, companionCount)
        blurItem.blurButtonText.value = blurButtonText?.let {
            context.resources.getString(it)
        }
        blurItem.mirrorButtonFlg.value = mirrorButtonFlg
        blurItem.expiredAt.value = expiredAt
        blurItem.enterRedisplayBlurFlg.value =
            setEnterRedisplayBlur(openedEnterDisplayFlg.value, mCid, userTicket, mTickets)
    }

    /**
     * Each check can only turn the blur off; the flag is true only if the display was opened, the
     * stamp term is valid, the ticket can be displayed and it is not consumed.
     */
    private fun setEnterRedisplayBlur(
        openedFlg: Boolean?,
        cid: Int,
        userTicket: UserTickets,
        ticket: Tickets
    ): Boolean {

        if (openedFlg != true || !withinStampTerm(ticket)) return false

        if (!ticketCommonRepository.canDisplayTicket(userTicket.user_ticket_id)) return false

        // もぎり済の場合にはアンロック不可
        if (isConsumedTicket(userTicket)) return false

        // For vaccine-required concerts the blur shows only when branch_no is absent from the
        // unlockable list: branch 3 with list [1, 2] gives true, while a null list gives null ==
        // false, so false.
        return if (checkRequiredVaccineConcert(cid)) {
            val list = canUnlock(userTicket.order_no)
            return list?.contains(
                userTicket.branch_no
            ) == false
        } else true
    }

    /**
     * Once true, nothing in this class sets it back to false.
     */
    fun changeOpenedDisplayStatus() {
        _openedEnterDisplayFlg.value = true
    }

    fun onEnterRedisplayButton() {
        onEnterRedisplayButton.value = Event("enterRedisplay")
    }

    /**
     * The repository change comes first so the refresh reads the new state; undoing a consumption
     * also opens the enter-redisplay state.
     */
    fun changeConsumptionStatus(position: Int, isConsumed: Boolean, isManual: Boolean) {
        val statusId = mUserTickets[position].user_ticket_id

        ticketCommonRepository.changeConsumptionStatus(
            listOf(statusId),
            mTickets.mst_stamp_id,
            isConsumed,
            isManual
        )
        if (!isConsumed) changeOpenedDisplayStatus()
        updateTicketViews()
    }

    /**
     * スタンプのタッチ状態を切り替える
     */
    fun touchStamp(position: Int) {
        // Toggles the flag: false becomes true, true becomes false, and a null value compares
        // unequal to false, so it becomes false.
        _tickets.value?.get(position)?.apply {
            touchStampFlg.value = touchStampFlg.value == false
        }
    }

    fun onExecuteReturn(position: Int) {
        // Only the ticket at this position is returned; the dialog observes the LiveData that the
        // repository call gives back.
        val targetTickets = listOf(mUserTickets[position].user_ticket_id)
        val liveData = ticketCommonRepository.returnDistribution(targetTickets)
        showExecuteReturnDialog(liveData)
    }

    /**
     * Status 0 raises an event only within the stamp term, status 1 only for an unconsumed ticket,
     * and status 2 sends the certificate image path and last inoculation date; any other value
     * does nothing.
     */
    fun onVaccineButtonClick(item: TicketPageViewItem) {
        when (item.vaccineStatus.value) {
            0 -> {
                if (withinStampTerm(mTickets)) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                }
                return
            }
            1 -> {
                if (item.consumedFlg.value == false) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                }
                return
            }
            2 -> {
                val targetUserId = getUserId()
                val date = setLastInoculationDate(targetUserId)

                val path =
                    ticketCommonRepository.getVaccineCertificateImg(targetUserId)

                onVaccineGreenButton.value = Event(listOf(path, date))
            }
        }
    }

    fun changeDisplayForVaccineStatus(position: Int) {
        // Writes status 0 for this ticket and then refreshes every item to show it.
        ticketCommonRepository.changeVaccineCheckStatus(
            mUserTickets[position].user_ticket_id, 0
        )
        updateTicketViews()
    }

    /**
     * Fully rounded button shape with radius 100F, filled with the stored project colour or the
     * default background colour.
     */
    fun setButtonBackground(): Drawable {
        return makeOriginalShape(
            radius = 100F,
            color = setProjectButtonBackgroundColor(
                preferences.getString(
                    "main_button_background",
                    DefaultProjectColor.BACKGROUND.code
                )
            )
        )
    }

    fun setButtonTextColor(): Int {
        return setProjectButtonTextColor(
            s = preferences.getString(
                "main_button_text",
                DefaultProjectColor.TEXT.code
            )
        )
    }

    /**
     * An empty string falls back to the black resource; otherwise a '#' is prefixed, so the value
     * must be hex digits that Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    fun setColor(color: String): Int {
        return if (color.isEmpty()) {
            getColorByResources(R.color.black_tix)
        } else {
            Color.parseColor("#${color}")
        }
    }

    /**
     * Hands the current cid to setValueForMapOpen for the map screen.
     */
    fun onMapClick() {
        setValueForMapOpen(mCid)
    }
}
