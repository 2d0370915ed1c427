/*
 * Builds the future and past ticket lists shown to the user and runs the network work around them.
 * generateList is the entry point: it fills the future list from local data through
 * displayTicketList, then takes either the data-lock path via generateTodayList or the kana-name
 * check, unopened-ticket check, share or distribution link and getTicketList. displayTicketList
 * fills the mutable raw lists through setTicketListItem, which adds one main cell per tour, then
 * its sub cells and optional collection cells, republishing a copy to LiveData after every
 * addition. todayTourId, set by displayTicketList, is read by setSubCell, and mUnopenedTkids, set
 * by requestCheckUnopenedTickets, is read by openTickets, so each setter must run before its
 * reader sees data.
 */
package jp.soltara.tixpluslib.ticket.list

import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.service.CheckEntTimeApi
import jp.soltara.tixpluslib.database.model.TicketListDao
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.repository.DelayStampsRepository
import jp.soltara.tixpluslib.ticket.repository.TicketListLoadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TicketListViewModel : BaseViewModel() {

    /**
     * Selects which list to load; type doubles as the index into mStatus (FUTURE 0, PAST 1), while
     * FIRST_LOAD, with a null type, stands for both lists at once.
     */
    enum class LoadType(val type: Int?) {
        FIRST_LOAD(null),
        FUTURE(0),
        PAST(1);

        companion object {
            /**
             * Maps a stored type back to its constant, e.g. 1 gives PAST and null gives
             * FIRST_LOAD; any other value makes first throw NoSuchElementException.
             */
            fun parse(value: Int?): LoadType = values().first { it.type == value }
        }
    }

    private val ticketListRepository = TicketListLoadRepository()
    private val delayStampsRepository = DelayStampsRepository()

    /**
     * Mutable backing lists that cells are appended to in display order; they are replaced with
     * new instances on each rebuild, and only copies of them are handed to the LiveData.
     */
    private var mFutureListRaw = mutableListOf<TicketListViewItem>()
    private var mPastListRaw = mutableListOf<TicketListViewItem>()

    private val mFutureList = MutableLiveData<List<TicketListViewItem>>(listOf())
    private val mPastList = MutableLiveData<List<TicketListViewItem>>(listOf())

    /**
     * Observers get a new value only when the published list differs by equals from the previous
     * one.
     */
    val futureList = mFutureList.distinctUntilChanged()
    val pastList = mPastList.distinctUntilChanged()

    val onTransition = MutableLiveData<Event<HashMap<String, String>>>()
    val onCollection = MutableLiveData<Event<Array<String>>>()

    val onReceiveTickets = MutableLiveData<Event<String>>()
    val onOpenTickets = MutableLiveData<Event<String>>()

    val onKanaNameRegister = MutableLiveData<Event<String>>()

    var emptyTicketFlg = MutableLiveData(true)
    var progressFlg = MutableLiveData(false)

    // 未開封のチケット
    var mUnopenedTkids: List<String>? = null

    /**
     * Overwritten by every setMainCell call and passed into each main cell.
     */
    var cellHeight: Int = 0

    /**
     * Set by displayTicketList (empty for anything but FUTURE) and read by setSubCell to split
     * today's orders from the rest, so it reflects the most recent display call.
     */
    var todayTourId: List<Int>? = null

    /**
     * Uses postValue, so it can be called off the main thread, as openTickets does from a
     * background coroutine; observers then see two empty lists and emptyTicketFlg true.
     */
    internal fun initTicketListRaw() {
        mFutureListRaw = ArrayList()
        mPastListRaw = ArrayList()

        mFutureList.postValue(ArrayList(mFutureListRaw))
        mPastList.postValue(ArrayList(mPastListRaw))

        this.emptyTicketFlg.postValue(true)
    }

    /**
     * 外部から利用する
     */
    fun generateList(loadType: LoadType, url: String?, reload: Boolean) {
        // Runs on Main because displayTicketList writes LiveData with value; slower work is pushed
        // to Dispatchers.Default.
        viewModelScope.launch(Dispatchers.Main) {
            // Today's ticket ids, or an empty list if the repository returns null; used both for
            // the data-lock API call and for the data-lock path.
            val list = ticketListRepository.getTodayTicketIds() ?: listOf()
            if (loadType == LoadType.FIRST_LOAD) {
                // 現在・未来リストを表示
                displayTicketList(LoadType.FUTURE)
                // 接種証明書の確認 (stored for the ticket pages' vaccine button; also under the data lock)
                viewModelScope.launch(Dispatchers.Default) { ticketListRepository.checkVaccineCertificate(getUserId()) }

                // データロックの確認
                if (isDataLockEnabled(list)) {
                    // In the data-lock case the kana check, the unopened-ticket check and the
                    // regular refresh below are all skipped.
                    generateTodayList(url, list, reload)
                    return@launch
                }
            }

            // Set synchronously here; getTicketList clears it after processing its first list.
            progressFlg.value = true

            //*** コルーチン1 ***//
            //カナ名の判定　※未登録の場合、カナ名登録ダイアログを表示させる
            if (loadType == LoadType.FIRST_LOAD) {
                // Runs concurrently with the rest of this coroutine; only an unregistered status
                // raises the registration event, and a common error is ignored.
                viewModelScope.launch(Dispatchers.Default) {
                    val checkKanaNameResult = ticketListRepository.checkKanaName()
                    if (checkKanaNameResult is ApiOtherStatus) {
                        if (checkKanaNameResult.status == unregistered) {
                            onKanaNameRegister.postValue(Event(context.resources.getString(R.string.event_kana_register)))
                        } else if (checkKanaNameResult.status == registered || checkKanaNameResult.status == failed) {
                            // nop
                        }
                    } else if (checkKanaNameResult is ApiCommonError) {
                        // エラー表示なし
                    } else if (checkKanaNameResult is ApiLogoutError) {
                        onLogout.postValue(Event(checkKanaNameResult))
                    }
                }

                //*** コルーチン2　***//
                // 未開封のチケットがあるか確認
                requestCheckUnopenedTickets()
            } else if (reload) {
                // 未開封のチケットがあるか確認
                requestCheckUnopenedTickets()
            }

            // requestCheckUnopenedTickets above suspends this coroutine, so link handling starts
            // only after it returns. A common error from the link is reported but the refresh
            // still runs, while a logout ends the flow without refreshing.
            viewModelScope.launch(Dispatchers.Default) {
                when (val receiveStatus = receiveTicketFromDistributionOrShare(url)) {
                    is ApiLogoutError -> {
                        onLogout.postValue(Event(receiveStatus))
                    }
                    is ApiCommonError -> {
                        onError.postValue(Event(receiveStatus))
                        getTicketList(loadType, reload)
                    }
                    else -> getTicketList(loadType, reload)
                }
            }
        }
    }

    /**
     * データロックの確認
     */
    private suspend fun isDataLockEnabled(tkids: List<Int>): Boolean {
        // Without a project code or a network connection the entry-time check counts as false, so
        // the lock then depends only on the hour.
        val projectCode = preferences.getString("emtg_project_code", "")
        val now = System.currentTimeMillis()
        val isEntTime = if (!isOnline() || projectCode.isNullOrEmpty()) {
            false
        } else {
            CheckEntTimeApi().getCheckEntTimeResponse(projectCode, now, SoltaraHelper.pmid, preferences.getString("emtg_key_user_id", "")
                    ?: "", SoltaraHelper.defineKey, true, tkids)
        }
        // The lock is on when the entry-time check is false and the device's local hour is 6 or
        // later: a false check at 07:10 gives true, at 05:50 gives false, and a true check gives
        // false at any hour.
        return !isEntTime && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6
    }

    // データロック期間内の場合
    private fun generateTodayList(url: String?, todayTicketId: List<Int>, reload: Boolean) {
        // Seats are updated and awaited before the link is handled, since
        // updateTodayUserTicketSeats suspends on this coroutine.
        viewModelScope.launch(Dispatchers.Default) {
            // 本日取り付けID用ユーザーチケット座席情報更新(座席が無い場合のみ)
            updateTodayUserTicketSeats(todayTicketId) // コルーチン

            // ShareCode etc.確認
            val receiveStatus = receiveTicketFromDistributionOrShare(url)
            when {
                // With no share or distribution link the progress bar is turned off and no list
                // refresh runs on this path.
                receiveStatus == null -> {
                    progressFlg.postValue(false)
                }
                receiveStatus is ApiLogoutError -> {
                    onLogout.postValue(Event(receiveStatus))
                }
                receiveStatus is ApiCommonError -> {
                    onError.postValue(Event(receiveStatus))
                    // Error and success both continue into a full FIRST_LOAD refresh of both
                    // lists, which turns progress off after the future list.
                    progressFlg.postValue(true)
                    // 本日取りを同期
                    getTicketList(LoadType.FIRST_LOAD, reload)
                }
                else -> {
                    progressFlg.postValue(true)
                    // 本日取りを同期
                    getTicketList(LoadType.FIRST_LOAD, reload)
                }
            }
        }
    }

    /**
     * 座席情報を更新必要なチケットで残りを更新
     */
    private suspend fun updateTodayUserTicketSeats(todayTicketId: List<Int>) {
        // Collects the ids whose seat data is incomplete: a ticket is skipped only when its seat
        // string is non-empty and its seat type detail is non-null and non-empty. E.g. ids [5, 8]
        // where only 8 lacks a type detail give [8].
        val tkids = mutableListOf<Int>()
        for (tkid in todayTicketId) {
            if (getUserTicketSeatsString(ticketCommonRepository.getSelectAllUserTicketSeat(tkid)).isNotEmpty()
                    && !ticketCommonRepository.getUserTicketSeatsTypeDetail(tkid).isNullOrEmpty()) {
                // 座席データが存在する場合は取得対象外
            } else {
                // 座席データが存在しない場合は、座席ID取得対象に入れる
                tkids.add(tkid) // 取得対象へ格納
            }
        }

        // The seat API runs only when at least one id needs it, so an empty today list makes no
        // request and shows no progress.
        if (tkids.size > 0) {
            progressFlg.postValue(true)
            val updateSeats = ticketListRepository.updateSeatsInfo(tkids)
            if (updateSeats is ApiLogoutError) {
                onLogout.postValue(Event(updateSeats))

                return
            }
        }
    }

    /**
     * 未開封チケットのリクエストを行う
     */
    private suspend fun requestCheckUnopenedTickets() {
        // スタンプ送信リクエスト
        val stampResult = delayStampsRepository.sendStampLogs(getHost(), getProjectCode())
        // A logout on the stamp request is reported but does not stop the unopened-ticket check
        // that follows.
        if (stampResult is ApiLogoutError) {
            onLogout.postValue(Event(stampResult))
        }

        // On success the returned ids are kept for openTickets and the receive event is raised;
        // other non-logout results are dropped silently and leave mUnopenedTkids as it was.
        val unopenedTickets = ticketListRepository.checkUnopenedTickets()
        if (unopenedTickets is ApiSuccess) {
            mUnopenedTkids = unopenedTickets.values
            onReceiveTickets.postValue(Event(context.resources.getString(R.string.event_receive_tickets)))

        } else if (unopenedTickets is ApiLogoutError) {
            onLogout.postValue(Event(unopenedTickets))
        } else {
            // メッセージ表示は無し
            // nop
        }
    }

    /*
     * 引数urlの内容を確認し、以下２種類のパラメータから
     * DistributionCode、ShareMemberCodeを抽出して機能の判別、実行をする
     * ・?s=  : DistributionCode
     * ・?ss= : ShareMemberCode
     * 該当しない場合はnullを返す
     */
    internal suspend fun receiveTicketFromDistributionOrShare(url: String?): ApiResult? {
        if (url != null && url.contains("?s=")) {
            val uri = Uri.parse(url)
            val distributionCode = uri.getQueryParameter("s")
            // Progress is shown only when a link is actually processed.
            progressFlg.postValue(true)

            // 配送先指定、代理人指定からの応答によるチケットの登録を実施
            return ticketListRepository.receiveDistribution(distributionCode!!)
        } else if (url != null && url.contains("?ss=")) {
            val uri = Uri.parse(url)
            val shareMemberCode = uri.getQueryParameter("ss")
            progressFlg.postValue(true)

            // 共有送付指定からの応答によるチケットの登録
            return ticketListRepository.receiveShareMember(shareMemberCode!!)
        }
        // Any other url, or null, means there was no link to handle.
        return null
    }

    /**
     * チケットデータの取得
     */
    internal suspend fun getTicketList(loadType: LoadType, reload: Boolean) {
        // FIRST_LOAD expands to both lists in the order FUTURE then PAST; any other type refreshes
        // only that list.
        val executeList = when (loadType) {
            LoadType.FIRST_LOAD -> listOf(LoadType.FUTURE, LoadType.PAST)
            else -> listOf(loadType)
        }

        for (list in executeList) {
            // The network refresh runs only for FIRST_LOAD or a reload; otherwise the result is
            // null and the loop only updates the progress and status LiveData.
            val ticketListResult = if (loadType == LoadType.FIRST_LOAD || reload) {
                withContext(Dispatchers.Default) { // コルーチン
                    if (reload) {
                        // バーの表示(Behind バー)
                        progressFlg.postValue(true)
                    }
                    // False only for the PAST pass of a FIRST_LOAD: FUTURE within FIRST_LOAD gives
                    // true, PAST within FIRST_LOAD gives false, and PAST on its own gives true.
                    val isRequestMore = (loadType != LoadType.FIRST_LOAD || list != LoadType.PAST)
                    ticketListRepository.refreshTicketList(list, isRequestMore)
                }
            } else {
                null
            }


            // 1回目は本日取りがあってもなくてもデータを取得してくるのでProgressを切って良い
            if (list == executeList[0]) {
                // Progress is cleared after the first list regardless of that list's result.
                progressFlg.postValue(false)
            }

            // Behind Bar表示のハンドル
            mStatus[list.type!!].postValue(Event(success))

            // エラーチェック
            if (ticketListResult is ApiLogoutError) {
                // The list's status event is posted before this check, so it goes out even on
                // logout; the return then skips the remaining list, e.g. a logout on FUTURE leaves
                // PAST unrefreshed.
                onLogout.postValue(Event(ticketListResult))

                return
            }
        }
    }

    /**
     * リストの主データ取得
     */
    fun displayTicketList(loadType: LoadType) {
        // Both raw lists are rebuilt from scratch on each call, although only the future or the
        // past list is filled by it.
        mFutureListRaw = mutableListOf()
        mPastListRaw = mutableListOf()

        val ticketList = ticketListRepository.getTicketList(loadType)
        // Today's tour ids are loaded only for FUTURE; a PAST display sets them to an empty list,
        // which setSubCell then sees as no today tours.
        todayTourId = if (loadType == LoadType.FUTURE) ticketListRepository.getTodayTourIds() else listOf()

        if (ticketList.isNotEmpty()) {

            // A first element of -1 marks the not-logged-in case; the raw lists stay empty and
            // nothing is published in this branch.
            if (ticketList[0] == -1) { // 未ログイン時
                // to Login dialog
                val checkLoginStatus = checkLogin()
                if (checkLoginStatus is ApiLogoutError) {
                    onLogout.postValue(Event(checkLoginStatus))
                }
            } else {
                // Uses value, so this must run on the main thread.
                emptyTicketFlg.value = false

                // Past tours become plain cells with listType 1 and no today index.
                if (loadType == LoadType.PAST) { // 有効期限の過ぎたチケット
                    for (ticket in ticketList.indices) {
                        setTicketListItem(ticketList[ticket], 1, 0, false)
                    }
                } else { // 現在・未来のチケット
                    // 本日取りが空の場合
                    if (todayTourId.isNullOrEmpty()) {
                        for (ticket in ticketList.indices) {
                            setTicketListItem(ticketList[ticket], 0, 0, false)
                        }
                    } else { // 本日取り
                        // Today tours come first, numbered from 1 in order: ids [7, 9] get
                        // todayIndex 1 and 2; the regular tours then follow with todayIndex 0, and
                        // only the first of them gets isShowTodayView true.
                        for ((index, todayId) in todayTourId!!.withIndex()) {
                            setTicketListItem(todayId, 0, index + 1, false)
                        }

                        for ((index, ticket) in ticketList.withIndex()) {
                            setTicketListItem(ticket, 0, 0, index == 0)
                        }
                    }
                }
            }
        } else {
            // With no tours at all, empty copies are published explicitly since setTicketListItem
            // is never called to do it.
            if (todayTourId.isNullOrEmpty()) {
                emptyTicketFlg.value = true

                mFutureList.postValue(ArrayList(mFutureListRaw))
                mPastList.postValue(ArrayList(mPastListRaw))
            } else {
                // Only today's tours remain to show, e.g. an empty ticketList with todayTourId [4]
                // gives a single today entry with index 1.
                emptyTicketFlg.value = false

                for ((index, tourId) in todayTourId!!.withIndex()) {
                    setTicketListItem(tourId, 0, index + 1, false)
                }
            }
        }
    }

    /**
     * リスト要素の設定
     * @param listType 0:未来 1:過去
     * @param todayIndex 0:本日取り以外 0<:本日取り
     * @param isShowTodayView 本日取り以外の先頭セルかどうか
     */
    private fun setTicketListItem(tourId: Int, listType: Int, todayIndex: Int, isShowTodayView: Boolean) {
        // メインセルとサブセルを設定
        setMainCell(tourId, listType, todayIndex, isShowTodayView)
        // Sub cells are added after the main cell, so each tour's orders sit directly beneath its
        // header in the raw list.
        setSubCell(tourId, listType, todayIndex)
    }

    private fun setMainCell(tourId: Int, listType: Int, todayIndex: Int, isShowTodayView: Boolean) {
        val main = ticketListRepository.getMainCellItem(tourId)
        // Height is recomputed for every main cell and kept in cellHeight.
        cellHeight = setTicketListCellHeight()
        val mainCell = TicketListViewItem.TicketCell(main.artistName,
                main.tourTitle,
                main.listThumbnail,
                setThumbnailBackgroundColor(main.listThumbnailMarginColor),
                todayIndex,
                isShowTodayView,
                cellHeight)

        // Each addition republishes a fresh copy, so observers never hold the raw list that later
        // calls keep appending to.
        if (listType == 1) { // 過去
            mPastListRaw.add(mainCell)
            mPastList.value = ArrayList(mPastListRaw)
        } else { // 現在・未来
            mFutureListRaw.add(mainCell)
            mFutureList.value = ArrayList(mFutureListRaw)
        }
    }

    private fun setSubCell(tourId: Int, listType: Int, todayIndex: Int) {
        // Today entries show only today's order numbers for the tour; other entries show the
        // tour's orders for this list type.
        val orderNos = if (todayIndex > 0) {
            ticketListRepository.getTodayOrderNosByTourId(tourId)
        } else {
            var orderNos = ticketListRepository.getOrderNosByTourId(tourId, listType)

            // 本日取りの注文番号は除外する
            todayTourId?.let {
                for (index in it.indices) {
                    if (tourId == it[index]) {
                        // Removes today's orders from a tour that also appears in the today
                        // section: [A, B, C] minus [B] gives [A, C]. subtract returns a set, so
                        // duplicates in orderNos also collapse.
                        orderNos = (orderNos subtract ticketListRepository.getTodayOrderNosByTourId(tourId)).toList()
                    }
                }
            }

            orderNos
        }

        // Declared outside the loop; an order with a non-zero link type gets 0 at index 0 and 2
        // after that, while its isNextCellAnim stays false.
        var cellType = 0
        for ((index, order) in orderNos.withIndex()) {
            val cid = ticketListRepository.getCidByOrderNo(order)
            val perfoId = ticketListRepository.getPrecedeIdByOrderNo(order)
            val subCell = ticketListRepository.getSubCellItem(cid, perfoId)
            val ticketCount = ticketListRepository.getIsEnableTicketCount(order, subCell.auctionLevel)

            val userTickets = mUserTicketsUpdate(order)
            val unitData = ticketCommonRepository.getSelectTicketsAll(cid)

            var isNextCellAnim = false
            val linkType = ticketListRepository.getNewCollectionLinkType(cid)
            // With link type 0 the first order gets type 1 and the others type 3, and the
            // animation flag marks that another order follows: three orders give types 1, 3, 3 and
            // flags true, true, false.
            if (linkType == 0) {
                if (index == 0) {
                    cellType = 1
                    isNextCellAnim = orderNos.size > 1
                } else {
                    cellType = 3
                    isNextCellAnim = index + 1 != orderNos.size
                }
            } else {
                if (index > 0) cellType = 2
            }

            // Only STAMP tickets take the visibility flag (shown when 1) and the label from the
            // unit data; other types always show the default start label.
            var startTimeFlg = true
            var startTimeLabel = context.getString(R.string.ticket_list_default_start_label)
            if (subCell.stampType == TicketType.STAMP.value) {
                startTimeFlg = unitData.is_concert_time_visible == 1
                startTimeLabel = unitData.label_start
            }

            // The first user ticket's seat name is shown, or an empty string when there is none or
            // its name is null.
            var seatUnitDetail = ""
            if (userTickets.isNotEmpty()) {
                seatUnitDetail = userTickets[0].seat_name ?: ""
            }

            val startDate = getTicketDate(subCell, false)
            val endDate = getTicketDate(subCell, true)
            val subCellData = TicketListViewItem.TicketSubCell(order,
                    cellType,
                    isNextCellAnim,
                    startTimeFlg,
                    startTimeLabel,
                    startDate,
                    endDate,
                    context.getString(R.string.time_format, subCell.startTimeHour, subCell.startTimeMinute),
                    subCell.concertName,
                    seatUnitDetail,
                    subCell.stampType,
                    ticketCount)

            if (listType == 1) { // 過去
                mPastListRaw.add(subCellData)
                mPastList.value = ArrayList(mPastListRaw)
            } else {
                mFutureListRaw.add(subCellData)
                mFutureList.value = ArrayList(mFutureListRaw)
            }

            // Each sub cell may be followed by its collection cell, which keeps the two adjacent
            // in the list.
            setNewCollectionCell(cid, listType)
        }
    }

    /** 期日表示要素の格納 */
    private fun getTicketDate(cell: TicketListDao.SubCell, isEnd: Boolean): TicketListViewItem.TicketDate {
        val timeValue = if (isEnd) cell.concertEndDateMilli else cell.concertDateMilli
        val years = if (isEnd) cell.concertEndDateYear else cell.concertDateYear
        val months = if (isEnd) cell.concertEndDateMonth else cell.concertDateMonth
        val days = if (isEnd) cell.concertEndDateDay else cell.concertDateDay
        val dow = if (isEnd) cell.concertEndDateWeekOfDay else cell.concertDateWeekOfDay

        // A date is shown only when its millisecond value is non-zero and at least one of year,
        // month or day is non-empty; otherwise every text is blank and the color is 0.
        return if (timeValue != 0L && (!years.isNullOrEmpty() || !months.isNullOrEmpty() || !days.isNullOrEmpty())) {
            val year = "$years "
            val monthsAndDays = context.getString(R.string.simple_month_day_format, months, days)
            val dayOfWeek = setDayOfWeek(dow)
            val dayOfWeekTextColor = getDayOfWeekTextColor(dow, R.color.smart_ticket_gray_tix)
            TicketListViewItem.TicketDate(year, monthsAndDays, dayOfWeek, dayOfWeekTextColor)
        } else {
            TicketListViewItem.TicketDate("", "", "", 0)
        }
    }

    /**
     * 新規集合チケットセルの準備
     * @param listType 0:未来 1:過去
     */
    private fun setNewCollectionCell(cid: Int, listType: Int) {
        // Nothing is inserted for link type 0; otherwise the cell carries the cid and the link
        // type, which is read again from the repository.
        val linkType = ticketListRepository.getNewCollectionLinkType(cid)

        if (linkType != 0) { // 存在する場合は挿入
            if (listType == 1) {
                mPastListRaw.add(TicketListViewItem.NewCollectionCell(cid, ticketListRepository.getNewCollectionLinkType(cid)))
                mPastList.value = ArrayList(mPastListRaw)
            } else {
                mFutureListRaw.add(TicketListViewItem.NewCollectionCell(cid, ticketListRepository.getNewCollectionLinkType(cid)))
                mFutureList.value = ArrayList(mFutureListRaw)
            }
        }
    }

    /** 注文番号からチケットの券面タイプを取得 */
    private fun getTicketFaceType(orderNo: String): Int {
        // Resolves the order number to its cid first, since the face type is looked up per cid.
        return ticketListRepository.getTicketFaceType(ticketListRepository.getCidByOrderNo(orderNo))
    }

    /** 指定データへの遷移 */
    fun onSubCellClick(item: TicketListViewItem.TicketSubCell) {
        // The map carries the order number, a "1" or "0" smart-ticket flag and the face type as
        // text, under the companion's key constants.
        val map = HashMap<String, String>()
        map[SUB_CELL_PARAM_ORDER_NO] = item.orderNo
        // スマートチケットかどうか
        map[SUB_CELL_PARAM_SMART_TICKET_FLAG] = if (item.stampType == TicketType.SMART.value) "1" else "0"
        map[SUB_CELL_PARAM_FACE_TYPE] = getTicketFaceType(item.orderNo).toString()

        // 遷移先情報設定
        onTransition.value = Event(map)
    }

    fun onNewCollectionClick(view: View, item: TicketListViewItem.NewCollectionCell) {
        // Offline taps are ignored without any feedback.
        if (!isOnline()) {
            return
        }


        // The view's tag is passed on as text; a null tag becomes the string "null" through
        // Kotlin's nullable toString.
        val isScheme = view.tag.toString()
        val cid = item.cid.toString()

        onCollection.value = Event(arrayOf(isScheme, cid))
    }

    /**
     * チケットを開けた時のアクション処理
     */
    fun openTickets() {
        // Does nothing until requestCheckUnopenedTickets has stored ids.
        if (mUnopenedTkids != null) {
            // Launched on viewModelScope's default Main dispatcher, which lets the error branches
            // set value directly.
            viewModelScope.launch {
                val openResult = ticketListRepository.openTickets(mUnopenedTkids!!, 0)
                when {
                    openResult is ApiSuccess -> {
                        viewModelScope.launch(Dispatchers.Default) {
                            // On success the lists are cleared and both are refreshed from the
                            // server as a FIRST_LOAD; displayTicketList is not called here.
                            runBlocking {
                                // フラグやリストの初期化
                                initTicketListRaw()
                                getTicketList(LoadType.FIRST_LOAD, false)
                            }
                        }
                    }
                    openResult is ApiCommonError -> {
                        // The repository's error is replaced by fixed open-failed title and
                        // message strings.
                        onError.value = Event(ApiCommonError(context.resources.getString(R.string.open_failed_title),
                                context.resources.getString(R.string.open_failed_message)))
                    }
                    openResult is ApiLogoutError -> {
                        onLogout.postValue(Event(openResult))
                    }
                    else -> { // ApiOtherStatus
                        // The url stays empty unless the status matches reject or agree, and the
                        // event is posted in either case.
                        var url = ""
                        val sms = context.resources.getString(R.string.sms_url)
                        if (openResult is ApiOtherStatus) {
                            if (openResult.status == reject) {
                                // Built as host, sms path, project code, the status-specific path,
                                // then "&user_id=" and the user id.
                                url = getHost() + sms + getProjectCode() + context.resources.getString(R.string.open_reject_url) + "&user_id=" + getUserId()         // refuse
                            }
                            if (openResult.status == agree) {
                                url = getHost() + sms + getProjectCode() + context.resources.getString(R.string.open_agree_url) + "&user_id=" + getUserId()           // get
                            }
                        }

                        onOpenTickets.value = Event(url)
                    }
                }
            }
        }
    }

    companion object {
        // key
        const val SUB_CELL_PARAM_ORDER_NO = "orderNo"
        const val SUB_CELL_PARAM_SMART_TICKET_FLAG = "smartTicketFlg"
        const val SUB_CELL_PARAM_FACE_TYPE = "type"

        /**
         * Lives in the companion, so one pair of status LiveData is shared by every instance;
         * getTicketList indexes it by LoadType.type, 0 for FUTURE and 1 for PAST.
         */
        val mStatus: List<MutableLiveData<Event<String>>> = listOf<MutableLiveData<Event<String>>>(
                MutableLiveData(),  // Future List Proxy
                MutableLiveData())  // Past List Proxy
    }
}
