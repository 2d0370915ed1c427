/*
 * A shared base ViewModel for the ticket screens that turns stored ticket, seat, stamp and vaccine
 * records into display values, and reports button taps and results to the UI through one-shot
 * Event values in LiveData. Most lookups go to a single TicketCommonRepository. User id, project
 * code and host are read from the "EmtgPreferences" store. The fields mTicketData and mConcertData
 * must be assigned before the seat and concert-date checks are used, because those checks read
 * them and fall back to defaults when they are null. Logout handling either wipes that preferences
 * store together with the database, or resets only the SMS flag.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.model.TicketPageDao
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.table.FacePicLoadStatus
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTicketSeats
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.repository.BaseRepository
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository

/**
 * Open so that screen-specific ViewModels can extend it and override the display-size checks.
 */
open class BaseViewModel : ViewModel() {

    val ticketCommonRepository = TicketCommonRepository()

    val context = Application.appContext

    /**
     * Ticket master record used by setSeatsInformation for the seat display time; while it is
     * null, seats are always shown as "display later".
     */
    var mTicketData: Tickets? = null

    /**
     * Concert record used by isBeforeConcertEndDate; while it is null, that check is always false.
     */
    var mConcertData: TicketPageDao.ConcertTour? = null

    /**
     * Carries a two-element list of latitude then longitude, posted by setValueForMapOpen.
     */
    var onMapIcon = MutableLiveData<Event<List<String>>>()

    //譲渡ボタンタップリスナー
    var onSendButton = MutableLiveData<Event<String>>()

    //返却ボタンタップリスナー
    val onReturnButton = MutableLiveData<Event<String>>()

    //返却イベントリスナー
    val onDistributionReturned = MutableLiveData<Event<String>>()

    //クローク返却ボタンタップリスナー
    var onReturnCloakButton = MutableLiveData<Event<String>>()

    //優待ボタンタップリスナー
    var onPrivilegeButton = MutableLiveData<Event<String>>()

    //消し込みボタンタップリスナー
    var onConsumeButton = MutableLiveData<Event<String>>()

    //公演情報ボタンタップリスナー
    var onConcertDetailsButton = MutableLiveData<Event<String>>()

    // 特別イベント用のフラグ
    val _specialEventFlg = MutableLiveData<Boolean>(false)
    /**
     * Read-only view of _specialEventFlg, so observers cannot write to it.
     */
    val specialEventFlg: LiveData<Boolean> get() = _specialEventFlg

    // [消し込み]ボタンを有効/無効にするフラグ
    val _consumeButtonFlg = MutableLiveData<Boolean>(false)
    val consumeButtonFlg: LiveData<Boolean> get() = _consumeButtonFlg

    //エラー時に通知するエラーを設定
    val onError = MutableLiveData<Event<ApiCommonError>>()

    /**
     * The app-wide logout LiveData, so a logout raised here reaches every observer of
     * Application.onLogout.
     */
    val onLogout = Application.onLogout

    var deviceSizeFlg = MutableLiveData<Int>()

    /**
     * Returns -1 when no user id is stored or it is empty; any non-numeric stored value makes
     * toInt throw NumberFormatException.
     */
    fun getUserId(): Int {
        val preferences =
            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val userId = preferences.getString("emtg_key_user_id", "")

        return if (userId.isNullOrEmpty()) -1
        else userId.toInt()
    }

    /**
     * Never returns null; a missing key gives the empty default.
     */
    fun getProjectCode(): String {
        val preferences =
            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return preferences.getString("emtg_project_code", "").toString()
    }

    fun getHost(): String {
        val preferences =
            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return preferences.getString("emtg_KEY_SDK_HOST", "").toString()
    }

    fun mUserTicketsUpdate(orderNo: String) = ticketCommonRepository.getSelectUserTicketsAll(orderNo)

    fun mTicketsUpdate(cid: Int) = ticketCommonRepository.getSelectTicketsAll(cid)

    fun mTicketInfoUpdate(orderNo: String) = ticketCommonRepository.getSelectTicketInfo(orderNo)

    fun checkLogin() = ticketCommonRepository.loginCheck()

    /**
     * A null error code always triggers a full reset. Otherwise the repository decides between a
     * full reset and an SMS-only reset, and a code that matches neither clears nothing.
     */
    fun execLogout(errorCode: Int?){
        if (errorCode != null) {
            if (ticketCommonRepository.isAllResetLogout(errorCode)) {
                clearAllData()
            } else {
                if (ticketCommonRepository.isSmsResetLogout(errorCode)) {
                    clearSmsData()
                }
            }
        } else {
            clearAllData()
        }
    }

    /**
     * Returns an empty string if any part is null or empty, so a partial date is never formatted.
     */
    fun getDateTimeString(year: String?, month: String?, day: String?, hour: String?, minute: String?): String {
        return if (year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty() || hour.isNullOrEmpty() || minute.isNullOrEmpty()) ""
        else context.getString(R.string.date_time_format, year, month, day, hour, minute)
    }

    fun getDateString(year: String?, month: String?, day: String?): String {
        return if (year.isNullOrEmpty() || month.isNullOrEmpty() || day.isNullOrEmpty()) ""
        else context.getString(R.string.date_format, year, month, day)
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday. Null or out-of-range values give "", and a
     * non-numeric string throws from toInt.
     */
    fun setDayOfWeek(dayOfWeek: String?): String =
        when (dayOfWeek?.toInt()) {
            0 -> context.getString(R.string.label_day_of_week_sunday)
            1 -> context.getString(R.string.label_day_of_week_monday)
            2 -> context.getString(R.string.label_day_of_week_tuesday)
            3 -> context.getString(R.string.label_day_of_week_wednesday)
            4 -> context.getString(R.string.label_day_of_week_thersday)
            5 -> context.getString(R.string.label_day_of_week_friday)
            6 -> context.getString(R.string.label_day_of_week_saturday)
            else -> ""
        }


    /**
     * Only Sunday (0) and Saturday (6) get their own color; every other day uses the caller's
     * defaultId.
     */
    fun getDayOfWeekTextColor(dayOfWeek: String?, @ColorRes defaultId: Int) =
        getColorByResources(
            when (dayOfWeek?.toInt()) {
                0 -> R.color.day_of_week_sunday
                6 -> R.color.day_of_week_saturday
                else -> defaultId
            }
        )

    /**
     * One text fragment and its style for getSpanned. A null typeface, or one that is not BOLD,
     * ITALIC or BOLD_ITALIC, leaves the fragment plain.
     */
    data class SpannedSetting(val str: String?, val typeface: Int?)

    /**
     * Each fragment is HTML-escaped before its tags are added, so characters like '<' in the data
     * display literally. For example, ("Sato", BOLD) followed by ("-sama", null) builds
     * "<b>Sato</b>-sama" before it is parsed.
     */
    fun getSpanned(settings: List<SpannedSetting>): Spanned {
        val str = StringBuilder()
        settings.forEach {
            var itemStr = Html.escapeHtml(it.str)

            when (it.typeface) {
                Typeface.BOLD -> { itemStr = "<b>" + itemStr + "</b>" }
                Typeface.ITALIC -> { itemStr = "<i>" + itemStr + "</i>" }
                Typeface.BOLD_ITALIC -> { itemStr = "<b><i>" + itemStr + "</i></b>" }
            }
            str.append(itemStr)
        }
        return HtmlCompat.fromHtml(str.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Picks the full name only when both name parts are present, otherwise seat_user_name,
     * otherwise the generic fellow label. The name is bold and the name_prefix resource is
     * appended after it in plain text.
     */
    fun setName(userTicket: UserTickets): Spanned {
        val namePrefix = context.resources.getString(R.string.name_prefix)
        val name =
            if (!userTicket.first_name.isNullOrEmpty() && !userTicket.second_name.isNullOrEmpty())
                "${userTicket.first_name} ${userTicket.second_name}"
            else if (!userTicket.seat_user_name.isNullOrEmpty())
                userTicket.seat_user_name
            else
                context.resources.getString(R.string.name_fellow)

        return getSpanned(listOf(SpannedSetting(name, Typeface.BOLD), SpannedSetting(namePrefix, null)))
    }

    /**
     * A seat label plus an optional gate. The gate is passed through unchanged, even when the seat
     * label is a placeholder.
     */
    data class SeatsInformation(
        val seat: String,
        val gate: String?
    )

    /**
     * 座席情報を表示
     * 公演オプション（余ったチケット）の表示設定機能の設定値に従いseats表示のロジックを変更
     */
    fun setSeatsInformation(userTicketData: UserTickets, isEnableDisplaySetting: Boolean = false): SeatsInformation {
        /**
         * A zero value means no display time is set; the whole branch below is skipped and the
         * "display later" text is returned.
         */
        val seatsDisplayMillis = mTicketData?.seat_display_at_milli ?: 0L
        val userTicketSeats = ticketCommonRepository.getSelectAllUserTicketSeat(userTicketData.user_ticket_id)
        val gate = (userTicketSeats?.gate)
        val seatForDisplay = context.resources.getString(R.string.seat_info_display_later)

        if (seatsDisplayMillis != 0L) {
            // もし入場ゲート表示タイミングが指定されていた場合、それすらも表示に従う。
            if (now.time < seatsDisplayMillis) {
                val changedText = context.resources.getString(R.string.seat_info_display_with_date, mTicketData?.seat_display_at_year, mTicketData?.seat_display_at_month, mTicketData?.seat_display_at_day)
                return SeatsInformation(changedText, gate)
            }

            // 余ったチケットの表示設定機能 設定値に従って表示を変更
            if (isEnableDisplaySetting) {
                userTicketData.seat_type_detail?.let { seat ->
                    return SeatsInformation(seat, gate)
                }
                return SeatsInformation(seatForDisplay, gate)
            }

            //入場ゲート表示は別設定
            val seats = getUserTicketSeatsString(userTicketSeats)
            // An empty seat string falls through to the "display later" text.
            if (seats.isNotEmpty()) { return SeatsInformation(seats, gate) }
        }

        return SeatsInformation(seatForDisplay, gate)
    }

    /**
     * フロア・列・座席番号を空白区切りで連結する
     */
    fun getUserTicketSeatsString(userSeats: UserTicketSeats?): String {
        // Skips null or empty parts and separates the rest with single spaces. For example, floor
        // "1F", row null and seat1 "12" give "1F 12". A null record gives "".
        var seats = ""
        userSeats?.apply {
            listOf(floor, row, seat1, seat2, seat3, seat4).forEach {
                if (it.isNullOrEmpty()) { return@forEach }

                val seat = if (seats.isEmpty()) { it } else { " $it" }

                seats += seat
            }
        }

        return seats
    }


    fun isShowFacePicture(userTicket: UserTickets): Boolean {
        // Compares against enum ordinals, so the stored integer must follow the FacePicLoadStatus
        // declaration order.
        return userTicket.face_pic_load_type != FacePicLoadStatus.NONE.ordinal
    }

    /**
     * NONE gives a status with an empty string. MYSELF asks the repository using the stored user
     * id and fpid. FELLOW and DEFAULT give their resource strings. An unknown type, or a null
     * repository result, falls back to the default resource string.
     */
    fun setFacePicture(userTicket: UserTickets): ApiResult {
        val facePictureUrl: ApiResult? =
            when (userTicket.face_pic_load_type ) {
                FacePicLoadStatus.NONE.ordinal -> ApiOtherStatus(status = "")
                FacePicLoadStatus.MYSELF.ordinal -> {
                    ticketCommonRepository.checkFacePicture(getUserId(), userTicket.fpid)
                }

                FacePicLoadStatus.FELLOW.ordinal -> {
                    ApiOtherStatus(status = context.resources.getString(R.string.string_fellow_tix))
                }

                FacePicLoadStatus.DEFAULT.ordinal -> {
                    ApiOtherStatus(status = context.resources.getString(R.string.string_default_tix))
                }

                else -> null
            }

        return facePictureUrl ?: ApiOtherStatus(status = context.resources.getString(R.string.string_default_tix))
    }

    fun setStampImgUrl(stampId: Int?): String {
        // A null id, or an empty or missing URL from the repository, gives the default resource
        // string instead of a URL.
        if (stampId == null) return context.resources.getString(R.string.string_default_tix)
        val imgUrl = ticketCommonRepository.getStampUrl(stampId)
        return if (imgUrl.isNullOrEmpty()) context.resources.getString(R.string.string_default_tix)
               else imgUrl
    }

    fun setVaccineStampImgUrl(userTicket: UserTickets): String {
        // Finds the stamp by concert id and precede_id. If no stamp is found, or it has no URL,
        // the default resource string is returned.
        val stampId = ticketCommonRepository.getStampId(userTicket.mst_concert_id, userTicket.precede_id)
        val imgUrl = stampId?.let { ticketCommonRepository.getStampUrl(it) }
        return if (imgUrl.isNullOrEmpty()) context.resources.getString(R.string.string_default_tix)
                else imgUrl
    }

    fun initStamp(tickets: Tickets): List<StampCoordinate>? {
        return getStampCoordinates(tickets.mst_stamp_id)
    }

    private fun getStampCoordinates(stampId: Int?): List<StampCoordinate>? {
        // With no stamp id there are no coordinates, and the result is null rather than an empty
        // list.
        return if(stampId != null) ticketCommonRepository.getSelectStampCoordinates(stampId)
            else null
    }

    fun withinStampTerm(tickets: Tickets): Boolean {
        // Uses the current clock at each call, unlike `now`. Both bounds must be non-zero, and the
        // range is inclusive at both ends.
        val currentTimeMill = System.currentTimeMillis()
        return tickets.stamp_start_at_milli != 0L &&
                tickets.stamp_end_at_milli != 0L &&
                currentTimeMill >= tickets.stamp_start_at_milli &&
                currentTimeMill <= tickets.stamp_end_at_milli
    }

    /**
     * 現在時刻が公演終了日よりも前であるかのチェック。
     */
    fun isBeforeConcertEndDate(): Boolean {
        return now.time < (mConcertData?.concertEndDateMilli ?: 0L)
    }

    /**
     * Both conditions must hold: the stamp window is open and the repository allows displaying
     * this user ticket.
     */
    fun isAuthEnable(tkid: Int, tickets: Tickets): Boolean {
        return (withinStampTerm(tickets) && ticketCommonRepository.canDisplayTicket(tkid))
    }

    fun isAuthEnableWithVaccine(cid: Int, userTicket: UserTickets, tickets: Tickets): Boolean {
        if (!isAuthEnable(userTicket.user_ticket_id, tickets)) return false
        if (checkRequiredVaccineConcert(cid)){
            // For a vaccine concert, the ticket passes only if its branch_no is absent from the
            // order's list; a null list means it does not pass.
            canUnlock(userTicket.order_no)?.let { return !it.contains(userTicket.branch_no) }
            return false
        }
        return true
    }

    /**
     * 2: a vaccine certificate is registered; 1: the ticket was unlocked by a stamp; 0: locked.
     */
    fun getVaccineStatus(tkid: Int): Int {
        val info: UserTicketsDao.Vaccine? = ticketCommonRepository.getInfoForVaccine(tkid)
        return when {
            // A registered certificate (vp_status 2) takes precedence over the stamp flag. A
            // missing record gives 0.
            info?.vp_status == 2 -> 2
            info?.checkFlg == 1 -> 1
            else -> 0
        }
    }

    fun checkRequiredVaccineConcert(cid: Int): Boolean {
        return ticketCommonRepository.isVaccineConcert(cid)
    }

    fun isStamped(tkid: Int): Boolean {
        return ticketCommonRepository.getStampedId(tkid) != null
    }

    fun isConsumedTicket(userTicket: UserTickets): Boolean{
        // Any non-empty stamped_mst_id counts as consumed.
        return !userTicket.stamped_mst_id.isNullOrEmpty()
    }

    /**
     * Returns the integer ids from the repository for the order, or null; the three methods below
     * all follow this pattern.
     */
    fun canStamp(orderNo: String): List<Int>? {
        return ticketCommonRepository.canStampTickets(orderNo)
    }

    fun canDisplay(orderNo: String): List<Int>? {
        return ticketCommonRepository.canDisplayTickets(orderNo)
    }

    fun canUnlock(orderNo: String): List<Int>? {
        return ticketCommonRepository.canUnlockTickets(orderNo)
    }

    /**
     * ticket_passcodeがあればそれを、無ければスタンプマスタの消込パスコードを返す
     */
    fun getConsumedPasscode(tickets: Tickets): String? {
        // Without mst_stamp_id the result is null, even when ticket_passcode is set. With it, a
        // non-empty ticket_passcode wins over the stamp master's passcode.
        var consumePasscode: String? = null
        tickets.mst_stamp_id?.let {
            consumePasscode = if (tickets.ticket_passcode.isNullOrEmpty()) ticketCommonRepository.getPasscode(it)
                else tickets.ticket_passcode
        }
        return consumePasscode
    }

    /**
     * ticket_passcodeがあればそれを、無ければスタンプマスタの消込キャンセルパスコードを返す
     */
    fun getStampCancelPasscode(tickets: Tickets): String? {
        // Same precedence as getConsumedPasscode, but falls back to the stamp master's cancel
        // passcode.
        var cancelPasscode: String? = null
        tickets.mst_stamp_id?.let {
            cancelPasscode = if (tickets.ticket_passcode.isNullOrEmpty()) ticketCommonRepository.getCancelPasscode(it)
                else tickets.ticket_passcode
        }
        return cancelPasscode
    }

    fun changeWarningMessageStatus(tickets: Tickets, flg: Boolean) {
        ticketCommonRepository.changeWarningMessageShowed(tickets.id, flg)
    }

    fun setLastInoculationDate(userId: Int?): String {
        //yyyy-mm-dd
        val lastInoculationDate = ticketCommonRepository.getLastInoculationDate(userId)
        // Only the text before the first space is split on '-', so the input must have at least
        // three dash-separated parts. The year goes through toInt, which drops leading zeros,
        // while month and day keep theirs (for example, a month of "07" stays "07").
        val lastInoculationDateData = if (lastInoculationDate.isEmpty()) ""
        else lastInoculationDate.split(" ")[0].split("-").run{
            get(0).toInt().toString() +
                    context.resources.getString(R.string.label_year_tix) +
                    get(1) +
                    context.resources.getString(R.string.label_month_tix) +
                    get(2) +
                    context.resources.getString(R.string.label_day_tix)
        }
        // The label is returned even when no date is stored, followed by an empty date.
        return context.resources.getString(R.string.label_last_inoculation_date) + lastInoculationDateData
    }

    fun formatTextForNewLine(text: String): String {
        // Replaces only the exact lowercase "<br>" form.
        return text.replace("<br>","\n")
    }

    fun setSendButton(userTicket: UserTickets): Boolean {
        val isConsumedTicket = isConsumedTicket(userTicket)
        // && binds tighter than ||. The button shows when distribution is fully allowed, or
        // allowed only for consumed tickets and this one is consumed, or sharing is allowed and
        // the ticket is not consumed.
        return (userTicket.can_distribute_status == UserTicketsDao.TicketCanSendStatus.TRUE.ordinal
                || userTicket.can_distribute_status == UserTicketsDao.TicketCanSendStatus.CONSUMED_ONLY.ordinal && isConsumedTicket
                || userTicket.can_share_status == UserTicketsDao.TicketCanShareStatus.TRUE.ordinal && !isConsumedTicket)
    }

    fun setReturnButton(userTicket: UserTickets): Boolean {
        // Returning requires the flag and an unconsumed ticket.
        return (userTicket.can_return_flag == UserTicketsDao.TicketCanReturnStatus.TRUE.ordinal && !isConsumedTicket(userTicket))
    }

    //譲渡ボタンタップ時、tagをLiveDataに設定
    fun onSendButton(tag: String) {
        // The tag lets the observer tell which ticket's button was tapped.
        onSendButton.value = Event(tag)
    }

    //返却ボタンタップ時のイベントをLiveDataに設定
    fun onReturnButton() {
        onReturnButton.value = Event("returnButtonClick")
    }

    //クローク返却ボタンタップ時のイベントをLiveDataに設定
    fun onReturnCloakButton() {
        onReturnCloakButton.value = Event("returnCloakButtonClick")
    }

    //優待ボタンタップ時、オンラインであればイベントをLiveDataに設定
    fun onPrivilegeButton() {
        // When offline, the tap is dropped without any event.
        if (!isOnline()) return
        onPrivilegeButton.value = Event("privilege")
    }

    //消し込みボタンタップ時のイベントをLiveDataに設定
    fun onConsumeButton() {
        onConsumeButton.value = Event("consumeButtonClick")
    }

    //公演情報ボタンタップ時のイベントをLiveDataに設定
    fun onConcertDetailsButton() {
        onConcertDetailsButton.value = Event("concertDetailsButtonClick")
    }

    fun setProjectButtonBackgroundColor(s:String?): Int {
        // Expects hex without '#', for example "FF0000" becomes "#FF0000". Color.parseColor throws
        // IllegalArgumentException on unrecognised text.
        return if (s.isNullOrEmpty()) getColorByResources(R.color.black_tix)
            else Color.parseColor("#${s}")
    }

    fun setProjectButtonTextColor(s:String?): Int {
        return if (s.isNullOrEmpty()) getColorByResources(R.color.white_tix)
            else Color.parseColor("#${s}")
    }

    /**
     * Unlike the two methods above, malformed hex falls back to the default color instead of
     * throwing.
     */
    fun setThumbnailBackgroundColor(s:String?): Int {
        return if (s.isNullOrEmpty()) getColorByResources(R.color.thumbnail_background_default)
        else try {
            Color.parseColor("#${s}")
        } catch (e: Exception) {
            getColorByResources(R.color.thumbnail_background_default)
        }
    }

    fun getColorByResources(@ColorRes resId: Int): Int {
        // Resolves the color against the application context's theme.
        return context.resources.getColor(resId, context.theme)
    }

    fun makeOriginalShape(radius: Float, color: Int): Drawable {
        return GradientDrawable().apply {
            // mutate() is called on a freshly created drawable before the shape, corner radius and
            // fill color are set.
            mutate()
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(color)
        }
    }

    fun getDisplayWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @Suppress("DEPRECATION")
    open fun is360dpWidthOrOver(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        // Converts pixels to dp. For example, 1080 px at density 3.0 is 360 dp, which passes.
        val dpi = metrics.widthPixels / metrics.density
        return dpi >= 360f
    }

    //端末の縦横比がいびつかを判定する
    open fun validateAspectRatio(context: Context): Int {
        val metrics = getRealDisplaySize(context)
        // Height divided by width. For example, 2400/1080 ≈ 2.22 gives 2, 2160/1080 = 2.0 gives 1,
        // and 1920/1080 ≈ 1.78 gives 0. In landscape the ratio is below 1, so the result is 0.
        val aspect = (metrics.y.toFloat()/metrics.x.toFloat()).toDouble()
        return when {
            (aspect >= 2.1) -> 2
            (aspect >= 2.0) -> 1
            else -> 0
        }
    }

    @Suppress("DEPRECATION")
    open fun getRealDisplaySize(context: Context): Point {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = Point()
        // On API 30 and later this uses the current window bounds; earlier versions use the
        // display's real size, including system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = manager.currentWindowMetrics
            val bounds = metrics.bounds
            display.x = bounds.width()
            display.y = bounds.height()
        } else {
            val defaultDisplay = manager.defaultDisplay
            defaultDisplay.getRealSize(display)
        }
        return display
    }

    fun setItemDeviceSizeFlg(): NavigationBarItem {
        // Narrow screens under 360 dp always get 0, whatever their aspect ratio.
        return if(is360dpWidthOrOver(context)) NavigationBarItem(validateAspectRatio(context))
            else NavigationBarItem(0)
    }

    fun setDeviceSizeFlg(): Int {
        return if(is360dpWidthOrOver(context)) validateAspectRatio(context)
        else 0
    }

    /**
     * Keeps a 303:718 height-to-width ratio. For example, 1080 px at density 3 gives 360 − 36 =
     * 324 dp, which is 972 px wide, so the height is 303 × 972 / 718 ≈ 410 px.
     */
    fun setTicketListCellHeight(): Int {
        val metrics = context.resources.displayMetrics

        val listPadding = 18 // 片側の余白(dp)
        val cellWidth =  metrics.widthPixels / metrics.density - listPadding * 2
        return  (303 * (cellWidth * metrics.density / 718)).toInt()
    }

    //ログアウト時にすべてのデータをリセットする
    private fun clearAllData(){
        // The database is cleared first, then the session-related preference keys are nulled and
        // several flags are reset to fixed values.
        ticketCommonRepository.clearAllDataBase()

        val preferences =
            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()

        preferences.putString("emtg_key_user_id", null)
        preferences.putString("emtg_key_lang_code", null)
        preferences.putString("emtg_login_session_id", null)
        preferences.putString("emtg_key_terminal", null)
        preferences.putString("emtg_oem_user_id", null)
        preferences.putString("smsFinish", "false")
        preferences.putString("showTicketList", "false")
        preferences.putString("OverrideUserAgent", null)
        preferences.putString("EMTG_TicketCachedUrl", "")
        preferences.putString("EMTG_MenuCachedUrl", "")
        preferences.putString("KEY_check_enttime", "true")

        // apply() writes the changes asynchronously, so a read made immediately afterwards from
        // another process may still see the old values.
        preferences.apply()
    }

    //SMS関連のデータをリセットする
    private fun clearSmsData(){
        val preferences =
            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit()

        preferences.putString("smsFinish", "false")

        preferences.apply()
    }

    protected fun isOnline(): Boolean {
        // A new BaseRepository is created on every call.
        val baseRepository = BaseRepository()
        return baseRepository.isOnline(context)
    }

    protected fun showExecuteReturnDialog(result:ApiResult?){
        // Success, logout and API errors each go to their own LiveData. Any other result,
        // including null, is reported as an ApiCommonError with no details.
        when(result){
            is ApiSuccess -> {
                onDistributionReturned.value = Event("returnDistributionSuccess")
            }
            is ApiLogoutError -> {
                onLogout.value = Event(result)
            }
            is ApiCommonError -> {
                onError.value = Event(result)
            }
            else -> {
                onError.value = Event(ApiCommonError(null, null))
            }
        }
    }

    protected fun setValueForMapOpen(mCid:Int){
        // Nothing is posted unless a coordinate record exists and both latitude and longitude are
        // non-empty.
        val mapCoordinate = ticketCommonRepository.getMapCoordinate(mCid) ?: return
        if(!mapCoordinate.latitude.isNullOrEmpty() && !mapCoordinate.longitude.isNullOrEmpty()){
            onMapIcon.value = Event(listOf(mapCoordinate.latitude,mapCoordinate.longitude))
        }
    }

    //日付比較用に現在日時を取得
    private val now = Date(System.currentTimeMillis())

    // strings.xmlからメッセージ文字列を取得
    val agree = context.resources.getString(R.string.common_agree_tix)
    val error = context.resources.getString(R.string.common_error_tix)
    val failed = context.resources.getString(R.string.common_failed_tix)
    val logout = context.resources.getString(R.string.common_logout_tix)
    val loading = context.resources.getString(R.string.common_loading_tix)
    val registered = context.resources.getString(R.string.common_registered_tix)
    val reject = context.resources.getString(R.string.common_reject_tix)
    val success = context.resources.getString(R.string.common_success_tix)
    val unregistered = context.resources.getString(R.string.common_unregistered_tix)

    // preferences
    val preferences =
        context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

}
