/*
 * Keeps the local ticket database in step with the ticket server and serves list data back to the
 * ticket-list screens. The suspend methods first check connectivity and a stored user id, then
 * call one API client and turn its typed success or error reply into an ApiResult for the caller.
 * refreshTicketList is the main write path: it downloads the ticket list, stores one display flag
 * in shared preferences, and passes each part of the reply to a private save function, which turns
 * nullable API fields into table rows with FAILED_ID or FAILED_STRING defaults. The plain getters
 * read those tables back by blocking on the IO dispatcher and filtering on the current clock time,
 * so they see only what the last refresh or seat update wrote. Vaccine certificate data is read
 * from its table first and replaced by a server reply when the device is online.
 */
package jp.soltara.tixpluslib.ticket.repository

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.Artists
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameError
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameSuccess
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsError
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsSuccess
import jp.soltara.tixpluslib.api.dataclass.Concerts
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateSuccess
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseError
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseSuccess
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionSuccess
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareError
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareSuccess
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoError
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoSuccess
import jp.soltara.tixpluslib.api.dataclass.Stamps
import jp.soltara.tixpluslib.api.dataclass.TicketInfo
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadError
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadSuccess
import jp.soltara.tixpluslib.api.dataclass.Tickets
import jp.soltara.tixpluslib.api.dataclass.Tours
import jp.soltara.tixpluslib.api.dataclass.UserTicketSeats
import jp.soltara.tixpluslib.api.dataclass.UserTickets
import jp.soltara.tixpluslib.api.dataclass.Users
import jp.soltara.tixpluslib.api.service.CheckKanaNameApi
import jp.soltara.tixpluslib.api.service.CheckUnopenedTicketsApi
import jp.soltara.tixpluslib.api.service.CheckVaccineCertificateApi
import jp.soltara.tixpluslib.api.service.LoadVaccineCertificateApi
import jp.soltara.tixpluslib.api.service.OpenTicketsApi
import jp.soltara.tixpluslib.api.service.ReceiveDistributionApi
import jp.soltara.tixpluslib.api.service.ReceiveShareApi
import jp.soltara.tixpluslib.api.service.SeatsInfoApi
import jp.soltara.tixpluslib.api.service.TicketListLoadApi
import jp.soltara.tixpluslib.database.model.TicketListDao
import jp.soltara.tixpluslib.database.table.FacePicture
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.VaccineCertificate
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel.LoadType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Each repository instance builds its own API client objects, while every DAO comes from the one
 * Application.database. context, the credential getters, isOnline and the error-result helpers
 * used below are not declared in this class.
 */
class TicketListLoadRepository : BaseRepository() {
    private val artistsDao = Application.database.artistsDao()
    private val concertsDao = Application.database.concertsDao()
    private val facePictureDao = Application.database.facePictureDao()
    private val stampCoordinateDao = Application.database.stampCoordinateDao()
    private val stampsDao = Application.database.stampsDao()
    /**
     * Declared internal rather than private, like the user-ticket, vaccine-certificate and list
     * DAOs and the vaccine check client, so other code in the same module can reach them through
     * this repository.
     */
    internal val ticketsDao = Application.database.ticketsDao()
    private val ticketInfoDao = Application.database.ticketInfoDao()
    private val toursDao = Application.database.toursDao()
    private val usersDao = Application.database.usersDao()
    internal val userTicketsDao = Application.database.userTicketsDao()
    private val userTicketSeatsDao = Application.database.userTicketSeatsDao()
    internal val vaccineCertificateDao = Application.database.vaccineCertificateDao()
    internal val ticketListDao = Application.database.ticketListDao()
    /**
     * Replaces null API values when rows are built: 0 for ids, flags and the id of each new
     * Tickets row, and FAILED_STRING for required text columns.
     */
    private val FAILED_ID = 0
    private val FAILED_STRING = ""

    //_tguard-認証チェック=====
    private val checkKanaName: CheckKanaNameApi = CheckKanaNameApi()
    private val checkUnopenTickets: CheckUnopenedTicketsApi = CheckUnopenedTicketsApi()
    internal val checkVaccineCertificate: CheckVaccineCertificateApi = CheckVaccineCertificateApi()
    private val loadVaccineCertificate: LoadVaccineCertificateApi = LoadVaccineCertificateApi()
    //_認証チェックここまで=====

    //_チケット開封
    private val openTickets: OpenTicketsApi = OpenTicketsApi()

    //_members-もらったチケットの受け取り
    private val receiveDistribution: ReceiveDistributionApi = ReceiveDistributionApi()

    //_members-共有チケットの受け取り
    private val receiveShare: ReceiveShareApi = ReceiveShareApi()

    //_log-リスト再取得
    private val ticketListLoad: TicketListLoadApi = TicketListLoadApi()

    //_members-座席情報更新
    private val userTicketSeats: SeatsInfoApi = SeatsInfoApi()

    //_log-チケットリスト取得
    fun getTicketList(loadType: LoadType): List<Int> {
        // FIRST_LOAD and any LoadType other than PAST map to FUTURE, so getTourIdsByListType only
        // ever receives PAST or FUTURE here; for example, a first load lists future tours.
        val type = when (loadType) {
            LoadType.FIRST_LOAD -> LoadType.FUTURE
            LoadType.PAST -> LoadType.PAST
            else -> LoadType.FUTURE
        }
        // Blocks the calling thread until the query returns, because getTourIdsByListType wraps
        // the DAO call in runBlocking.
        return getTourIdsByListType(type)
    }

    // _tguard-未開封のチケット有無チェック
    suspend fun checkUnopenedTickets(): ApiResult? {
        // Stays null when offline, when no user id is stored, when the reply is null, when the
        // call throws, or when the server sends an empty or missing tkids list; only a non-empty
        // list is returned.
        var resultList: ApiResult? = null
        val user_id = getUserId()
        val uuid = getUuid()
        val language_code = getLanguageCode()

        // The stored user id serves as the login check: without it no request is sent.
        if (!isOnline(context) || user_id == null) return resultList

        try {
            // The request runs on Dispatchers.Default. resultList is written inside the block and
            // is read only after withContext returns, so the return value reflects the finished
            // call.
            withContext(Dispatchers.Default) {
                val response = checkUnopenTickets.getCheckUnopenedTicketsResponse(user_id, uuid, language_code)
                if (response != null) {
                    when (response) {
                        is CheckUnopenedTicketsSuccess -> {
                            // A success counts only if it carries at least one ticket id; that
                            // list goes back unchanged inside ApiSuccess.
                            response.response?.tkids?.let {
                                if (it.isNotEmpty()) {
                                    resultList = ApiSuccess(it)
                                }
                            }
                        }
                        is CheckUnopenedTicketsError -> {
                            resultList = getErrorCodeResult(response.response)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return resultList
    }

    /**
     * チケット開封
     **/
    suspend fun openTickets(tkids: List<String>, force: Int): ApiResult? {
        // Unlike checkUnopenedTickets, this method starts from the common error result, so being
        // offline, having no user, a null reply or an exception all return a generic error instead
        // of null.
        var resultList: ApiResult? = getCommonErrorEmptyMessageList()
        val user_id = getUserId()
        val uuid = getUuid()
        val language_code = getLanguageCode()

        if (!isOnline(context) || user_id == null) return resultList

        try {
            withContext(Dispatchers.Default) {
                val response = openTickets.getOpenTicketsResponse(user_id, uuid, language_code, tkids, force)
                if (response != null) {
                    when (response) {
                        is OpenTicketsResponseError -> {
                            // A logout error code is passed through by getErrorCodeResult. Any
                            // other error with extra.available == 0 becomes
                            // ApiOtherStatus("reject"), and the remaining errors, including a
                            // missing extra, become the common error.
                            resultList = if (isLogout(response.response?.err_code)) {
                                getErrorCodeResult(response.response)
                            } else {
                                if (response.extra?.available == 0) {
                                    ApiOtherStatus("reject")
                                } else {
                                    getCommonErrorEmptyMessageList()
                                }
                            }
                        }
                        is OpenTicketsResponseSuccess -> {
                            // Success maps to ApiOtherStatus("agree") only when available is
                            // exactly 1 and noAuthList has entries. For example, available 1 with
                            // an empty list, or available 0, gives ApiSuccess(null).
                            resultList = if (response.extra?.available == 1 && response.extra?.noAuthList.isNullOrEmpty().not()) {
                                ApiOtherStatus("agree")
                            } else {
                                ApiSuccess(null)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return resultList
    }

    //_アカウント紐付け
    suspend fun checkKanaName(): ApiResult {
        val user_id = getUserId()
        val uuid = getUuid()
        var msg = R.string.common_failed_tix
        var error: ApiResult? = null

        // Unlike the other requests in this class, this one sends no language code.
        if (isOnline(context) && user_id != null) {
            try {
                withContext(Dispatchers.Default) {
                    val response = checkKanaName.getCheckKanaNameResponse(user_id, uuid)
                    if (response != null) {
                        when (response) {
                            is CheckKanaNameSuccess -> {
                                // completed must be exactly true. false, null or a missing
                                // response body all select the unregistered string.
                                msg = if (response.response?.completed == true) {
                                    R.string.common_registered_tix
                                } else {
                                    R.string.common_unregistered_tix
                                }
                            }
                            is CheckKanaNameError -> {
                                error = getErrorCodeResult(response.response)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        }
        // An error reply is returned as its error (a logout code as ApiLogoutError). Otherwise msg
        // stays common_failed_tix unless a CheckKanaNameSuccess set it: offline, no user, a null
        // response or an exception.
        return error ?: ApiOtherStatus(context.resources.getString(msg))
    }

    /**
     * 譲渡チケットの受け取りチェックに使用
     **/
    suspend fun receiveDistribution(sId: String): ApiResult? {
        // Every path below except a reply of an unrecognized type sets a non-null result: an error
        // message, an ApiSuccess or the server's error result.
        var result: ApiResult? = null
        val user_id = getUserId()
        val uuid = getUuid()
        val language_code = getLanguageCode()
        //ログインしていない段階ではチケットの受け取りを行えないため、ユーザー情報を確認
        if (!isOnline(context) || user_id == null) {
            // Offline or no stored user returns the receive-ticket error text at once, without
            // calling the API.
            result =
                makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
            return result
        }

        try {
            withContext(Dispatchers.Default) {
                val response = receiveDistribution.getReceiveDistributionResponse(user_id, uuid, language_code, sId)
                if (response != null) {
                    when (response) {
                        is ReceiveDistributionSuccess -> {
                            // Success carries no payload; the caller receives only
                            // ApiSuccess(null).
                            result = ApiSuccess(null)
                        }
                        is ReceiveDistributionError -> {
                            result = getErrorCodeResult(response.response)
                        }
                    }
                } else {
                    // A null reply and a thrown exception (below) produce the same receive error
                    // as the offline case, so the caller sees one message for all local failures.
                    result =
                        makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            result = makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
        }
        return result
    }

    /**
     * 共有チケットの受け取りチェックに使用
     **/
    suspend fun receiveShareMember(ssId: String): ApiResult? {
        // Follows receiveDistribution step for step, but sends the shared-ticket id ssId to the
        // share API.
        var result: ApiResult? = null
        val user_id = getUserId()
        val uuid = getUuid()
        val language_code = getLanguageCode()
        //ログインしていない段階ではチケットの受け取りを行えないため、ユーザー情報を確認
        if (!isOnline(context) || user_id == null) {
            result = makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
            return result
        }

        try {
            withContext(Dispatchers.Default) {
                val response = receiveShare.getReceiveShareResponse(user_id, uuid, language_code, ssId)
                if (response != null) {
                    when (response) {
                        is ReceiveShareSuccess -> {
                            result = ApiSuccess(null)
                        }
                        is ReceiveShareError -> {
                            result = getErrorCodeResult(response.response)
                        }
                    }
                } else {
                    result =
                        makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            result = makeErrorMessageList(null, context.resources.getString(R.string.receive_ticket_error_text_tix))
        }
        return result
    }

    /**
     * __________チケットリストをリロード__________
     **/
    suspend fun refreshTicketList(pastFlg: LoadType, delTicketFlag: Boolean): ApiResult? {
        // All stored credentials are read first. This is the only request in the class that also
        // sends the OEM user id, device token, aid and uid.
        val user_id = getUserId()
        val uuid = getUuid()
        val oem_user_id = getOemUserId()
        val device_token = getDeviceToken()
        val aid = getAid()
        val uid = getUid()
        val language_code = getLanguageCode()

        // The request is not moved to another dispatcher here. Being offline, having no user or an
        // exception returns null before anything is written to the database.
        val response = try {
            if (!isOnline(context) || user_id == null) return null
            // pastFlg.type selects the list the server sends back, and delTicketFlag is passed
            // through unchanged.
            ticketListLoad.getTicketListLoadResponse(
                user_id,
                uuid,
                oem_user_id,
                device_token,
                aid,
                uid,
                language_code,
                pastFlg.type,
                delTicketFlag
            )
        } catch (e: Exception) {
            e.stackTrace
            return null
        }
        // Saving runs in its own try block. If a save throws partway through, the rows already
        // written stay in place and the method still returns null.
        try {
            when {
                response != null -> {
                    when (response) {
                        is TicketListLoadSuccess -> {
                            response.response?.also { value ->
                                val collectionListFlg = value.config?.isShowMemocolleListLink ?: FAILED_ID
                                // apply() writes the change to disk in the background, so this
                                // coroutine does not wait for the file write.
                                val editStr: SharedPreferences = context.getSharedPreferences("EmtgPreferences", MODE_PRIVATE)
                                editStr.edit().run {
                                    putBoolean("collection_list_flg", if (collectionListFlg == 1) true else false)
                                    apply()
                                }
                                //_log-取得したデータを保存I/F
                                value.info?.also { info ->
                                    saveUserTickets(info.userTickets)
                                    // saveUserTickets runs first and checks for null itself. Each
                                    // remaining section is saved only when the server sent it, so
                                    // a missing section leaves its table as it was.
                                    info.users?.also { saveUsers(it) }
                                    info.userTicketSeats?.also { saveUserTicketSeats(it) }
                                    info.artists?.also { saveArtists(it) }
                                    info.tours?.also { saveTours(it) }
                                    info.concerts?.also { saveConcerts(it) }
                                    info.tickets?.also { saveTickets(it) }
                                    info.ticketInfo?.also { saveTicketInfo(it) }
                                    info.stamps?.also { saveStamps(it) }
                                }
                                //_log-非表示になったuserTicketsのデータを削除する処理
                                value.invisibleUserTicketIds?.also {
                                    // Runs after the fresh rows are saved, so a ticket sent both
                                    // in userTickets and in invisibleUserTicketIds ends up
                                    // deleted.
                                    userTicketsDao.deleteByTkids(it)
                                }
                            }
                        }
                        is TicketListLoadError -> {
                            // Error replies return straight from inside the when block, and
                            // nothing from them is written to the database.
                            return getErrorCodeResult(response.response)
                        }
                    }
                }
                else -> {
                    return null
                }
            }
        } catch (e: Exception) {
            e.stackTrace
            return null
        }
        // A successful save also returns null. A null return therefore does not tell a finished
        // refresh apart from being offline or a failed request; only a TicketListLoadError gives a
        // non-null result.
        return null
    }

    /**
     * 座席情報更新
     **/
    suspend fun updateSeatsInfo(tkids: List<Int>): ApiResult? {
        var result: ApiResult? = null
        val user_id = getUserId()
        val uuid = getUuid()
        val language_code = getLanguageCode()

        if (!isOnline(context) || user_id == null) return result

        try {
            withContext(Dispatchers.Default) {
                // The ticket ids go as one comma-joined string: for example, [12, 34, 5] becomes
                // "12,34,5", and an empty list sends an empty string.
                val response = userTicketSeats.getSeatsInfoResponse(user_id, uuid, language_code, tkids.joinToString(","))
                if (response != null) {
                    when (response) {
                        is SeatsInfoSuccess -> {
                            val userTicketSeatsList = arrayListOf<UserTicketSeats>()
                            response.response?.info?.userTicketSeats?.forEach { data ->
                                //_compl-座席情報保存
                                val userTicketId = data.userTicketId ?: FAILED_ID
                                saveSeatsInfo(
                                    userTicketId,
                                    data.seatTypeDetail,
                                    data.seatDisplayAtYear,
                                    data.seatDisplayAtMonth,
                                    data.seatDisplayAtDay,
                                    data.seatDisplayAtMilli ?: 0L,
                                    data.isSeatVisible ?: FAILED_ID,
                                    data.isSeatInTitle ?: FAILED_ID
                                )

                                userTicketSeatsList.add(
                                    UserTicketSeats(
                                        data.userTicketId,
                                        data.gate,
                                        data.floor,
                                        data.block,
                                        data.row,
                                        data.seat1,
                                        data.seat2,
                                        data.seat3,
                                        data.seat4
                                    )
                                )
                            }
                            // Runs once after every record has been handled. A missing or empty
                            // seat list still ends in ApiSuccess(null).
                            saveUserTicketSeats(userTicketSeatsList)
                            result = ApiSuccess(null)
                        }
                        is SeatsInfoError -> {
                            // Only this branch gives a non-null result other than success. Being
                            // offline, a null reply or an exception return null.
                            result = getErrorCodeResult(response.response) //_compl-失敗時のエラーメッセージ表示
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return result
    }

    /**
     * __________保存系関数__________
     **/
    private fun saveUserTickets(userTicketsList: List<UserTickets>?) {
        // For each entry, writes one user-ticket row and one face-picture row, so n tickets cause
        // 2n DAO calls. A null list writes nothing.
        userTicketsList?.also { data ->
            data.forEach {
                val userId = it.userId ?: FAILED_ID
                // The fully qualified table class keeps it apart from the imported API
                // UserTickets. The arguments are positional, so their order must match the table
                // constructor. The position after vpStatus is always written as FAILED_ID,
                // whatever the reply holds.
                val userTickets = jp.soltara.tixpluslib.database.table.UserTickets(
                    it.userTicketId ?: FAILED_ID,
                    it.rightUserId ?: FAILED_ID,
                    userId,
                    it.orderNo ?: FAILED_STRING,
                    it.branchNo ?: FAILED_ID,
                    it.mstConcertId ?: FAILED_ID,
                    it.precedeId ?: FAILED_ID,
                    it.distributionExpiredAtYear,
                    it.distributionExpiredAtMonth,
                    it.distributionExpiredAtDay,
                    it.distributionExpiredAtHour,
                    it.distributionExpiredAtMinute,
                    it.canDistributeStatus ?: FAILED_ID,
                    it.cancelDistributeAllTicketsFlag ?: FAILED_ID,
                    it.canShareStatus ?: FAILED_ID,
                    it.canReturnFlag ?: FAILED_ID,
                    it.seatUserName,
                    it.seatName,
                    it.stampedAtYear,
                    it.stampedAtMonth,
                    it.stampedAtDay,
                    it.stampedAtHour,
                    it.stampedAtMinute,
                    it.stampedAtMilli ?: 0L,
                    it.stampedMstId,
                    it.txInfoDetailMain,
                    it.txInfoDetailCopy,
                    it.fpid,
                    it.vpStatus ?: FAILED_ID,
                    FAILED_ID,
                    it.firstName,
                    it.secondName,
                    it.seatTypeDetail,
                    it.facePicLoadType ?: FAILED_ID,
                    it.blurStatus ?: FAILED_ID,
                    it.canTradeFlag ?: FAILED_ID,
                    it.ownerTguardId ?: ""
                )
                userTicketsDao.insertOrUpdateUserTickets(userTickets)
                // The face-picture row gets id 0, the ticket's user id and its fpid, with null and
                // 0L for the last two fields. What an existing row keeps is up to
                // insertOrUpdateFacePictureByTicketList.
                facePictureDao.insertOrUpdateFacePictureByTicketList(FacePicture(0, userId, it.fpid, null, 0L))
            }
        }
    }

    private fun saveUsers(usersList: List<Users>) {
        usersList.forEach {
            // A missing user_id falls back to 0, so every user sent without an id is written with
            // id 0.
            val userId = it.user_id ?: FAILED_ID
            val users = jp.soltara.tixpluslib.database.table.Users(
                userId,
                it.imageUrl,
                it.plusmemberId,
                it.tguardId ?: FAILED_STRING,
                it.mailAddress,
                it.phoneInt,
                it.familyName,
                it.firstname,
                it.nickname,
                it.familyNameKana,
                it.firstnameKana
            )
            usersDao.insertUsers(users)
        }
    }

    private fun saveUserTicketSeats(userTicketSeatsList: List<UserTicketSeats>) {
        userTicketSeatsList.forEach {
            // Also called by updateSeatsInfo with records built from the seats reply, so both the
            // list refresh and the seat update write to this table through the same mapping.
            val userTicketSeats = jp.soltara.tixpluslib.database.table.UserTicketSeats(
                it.userTicketId ?: FAILED_ID,
                it.gate,
                it.floor,
                it.block,
                it.row,
                it.seat1,
                it.seat2,
                it.seat3,
                it.seat4
            )
            userTicketSeatsDao.insertUserTicketSeats(userTicketSeats)
        }
    }

    private fun saveArtists(artistsList: List<Artists>) {
        artistsList.forEach {
            // A missing artist id or visible name falls back to FAILED_STRING, and the thumbnail
            // URL is stored as it arrives.
            val artists = jp.soltara.tixpluslib.database.table.Artists(
                it.artistId ?: FAILED_STRING,
                it.nameVisible ?: FAILED_STRING,
                it.thumbnailUrl
            )
            artistsDao.insertArtists(artists)
        }
    }

    private fun saveTours(toursList: List<Tours>) {
        toursList.forEach {
            // A missing tour id becomes 0 and a missing artist id becomes FAILED_STRING. Titles
            // and the margin color are stored as they arrive.
            val tours = jp.soltara.tixpluslib.database.table.Tours(
                it.tourId ?: FAILED_ID,
                it.artistId ?: FAILED_STRING,
                it.tourTitle,
                it.tourTitleVisible,
                it.tourImg ?: "",
                it.listThumbnailUrl ?: FAILED_STRING,
                it.listThumbnailMarginColor
            )
            toursDao.insertTours(tours)
        }
    }

    private fun saveConcerts(concertsList: List<Concerts>) {
        concertsList.forEach {
            // Start dates are stored both as string parts and as epoch millis, and each missing
            // millis value becomes 0L. The end-date parts stay nullable, while a missing open,
            // start or end time part becomes FAILED_STRING.
            val concerts = jp.soltara.tixpluslib.database.table.Concerts(
                it.mstConcertId ?: FAILED_ID,
                it.mstTourId ?: FAILED_ID,
                it.name,
                it.concertDateYear ?: FAILED_STRING,
                it.concertDateMonth ?: FAILED_STRING,
                it.concertDateDay ?: FAILED_STRING,
                it.concertDateWeekOfDay ?: FAILED_STRING,
                it.concertDateMilli ?: 0L,
                it.concertOpenDateMilli ?: 0L,
                it.concertEndDateYear,
                it.concertEndDateMonth,
                it.concertEndDateDay,
                it.concertEndDateWeekOfDay,
                it.concertEndDateMilli ?: 0L,
                it.opTimeHour ?: FAILED_STRING,
                it.opTimeMinute ?: FAILED_STRING,
                it.stTimeHour ?: FAILED_STRING,
                it.stTimeMinute ?: FAILED_STRING,
                it.edTimeHour ?: FAILED_STRING,
                it.edTimeMinute ?: FAILED_STRING,
                it.venueName,
                it.venueLatitude,
                it.venueLongitude,
                it.concertColor,
                it.requireVaccination ?: FAILED_ID,
                it.ticketNotice
            )
            concertsDao.insertConcerts(concerts)
        }
    }

    private fun saveTickets(ticketsList: List<Tickets>) {
        ticketsList.forEach {
            // Named arguments are used here, unlike in the other save functions. id and
            // warning_message_showed are set to FAILED_ID on every save, whatever the reply holds.
            val tickets = jp.soltara.tixpluslib.database.table.Tickets(
                id = FAILED_ID,
                mst_concert_id = it.mstConcertId ?: FAILED_ID,
                precede_id = it.precedeId ?: FAILED_ID,
                mst_stamp_id = it.mstStampId,
                is_artist_name_visible = it.isArtistNameVisible ?: FAILED_ID,
                is_tour_name_visible = it.isTourNameVisible ?: FAILED_ID,
                ticket_passcode = it.ticketPasscode ?: FAILED_STRING,
                ticket_passcode_mirror = it.ticketPasscodeMirror,
                seat_display_at_year = it.seatDisplayAtYear ?: FAILED_STRING,
                seat_display_at_month = it.seatDisplayAtMonth ?: FAILED_STRING,
                seat_display_at_day = it.seatDisplayAtDay ?: FAILED_STRING,
                seat_display_at_milli = it.seatDisplayAtMilli ?: 0L,
                ticket_image_url = it.ticketImageUrl,
                bg_picture_url = it.bgPictureUrl,
                ticket_face_type = it.ticketFaceType ?: FAILED_ID,
                stamp_start_at_milli = it.stampStartAtMilli ?: 0L,
                stamp_end_at_milli = it.stampEndAtMilli ?: 0L,
                auction_level = it.auctionLevel ?: FAILED_STRING,
                mst_ticket_is_new_memocolle = it.mstTicketIsNewMemocolle ?: FAILED_ID,
                mst_ticket_memocolle_link_type = it.mstTicketMemocolleLinkType ?: FAILED_ID,
                mst_ticket_privilege_url = it.mstTicketPrivilegeUrl,
                ticket_price = it.ticketPrice,
                stamp_type = it.stampType ?: FAILED_ID,
                privilege_id = it.privilegeId,
                warning_message = it.warningMessage,
                warning_message_showed = FAILED_ID,
                is_user_name_visible = it.isUserNameVisible ?: FAILED_ID,
                is_seat_visible = it.isSeatVisible ?: FAILED_ID,
                is_concert_date_visible = it.isConcertDateVisible ?: FAILED_ID,
                is_concert_time_visible = it.isConcertTimeVisible ?: FAILED_ID,
                is_seat_in_title = it.isSeatInTitle ?: FAILED_ID,
                label_artist = it.labelArtist ?: FAILED_STRING,
                label_venue = it.labelVenue ?: FAILED_STRING,
                label_concert_date = it.labelConcertDate ?: FAILED_STRING,
                label_open = it.labelOpen ?: FAILED_STRING,
                label_start = it.labelStart ?: FAILED_STRING,
                label_name = it.labelName ?: FAILED_STRING,
                label_seat = it.labelSeat ?: FAILED_STRING,
                label_color_concert = it.labelColorConcert ?: FAILED_STRING,
                label_color_ticket = it.labelColorTicket ?: FAILED_STRING,
                text_color_concert = it.textColorConcert ?: FAILED_STRING,
                text_color_ticket = it.textColorTicket ?: FAILED_STRING,
                text_color_guidance = it.textColorGuidance ?: FAILED_STRING,
                tokutei_kogyo_flg = it.tokuteiKogyoFlg ?: FAILED_ID,
                ticket_image_margin_color = it.ticketImageMarginColor
            )
            // Makes one DAO call per ticket in the list, in reply order.
            ticketsDao.insertOrUpdateTickets(tickets)
        }
    }

    private fun saveTicketInfo(ticketInfoList: List<TicketInfo>) {
        ticketInfoList.forEach {
            // A missing order number becomes FAILED_STRING; the detail content is stored as sent.
            val ticketInfo = jp.soltara.tixpluslib.database.table.TicketInfo(
                it.orderNo ?: FAILED_STRING,
                it.winTicketDetailSpContent
            )
            ticketInfoDao.insertTicketInfo(ticketInfo)
        }
    }

    private fun saveStamps(stampsList: List<Stamps>) {
        stampsList.forEach {
            // The stamp id is read once, so the stamp row and all of its coordinate rows share the
            // same value, 0 when it is missing.
            val mstStampId = it.mstStampId ?: FAILED_ID
            val stamps = jp.soltara.tixpluslib.database.table.Stamps(
                mstStampId,
                it.stampPasscode,
                it.stampCancelPasscode,
                it.stampImageUrl
            )
            stampsDao.insertStamps(stamps)
            // Each coordinate row gets id 0. The list goes to the DAO even when it is empty or
            // when coordinateList is null.
            val stampCoordinate: ArrayList<StampCoordinate> = arrayListOf()
            it.coordinateList?.also { list ->
                if (list.isNotEmpty()) {
                    list.forEach { data ->
                        stampCoordinate.add(
                            StampCoordinate(
                                0,
                                mstStampId,
                                data.xCoordinate,
                                data.yCoordinate
                            )
                        )
                    }
                }
            }
            stampCoordinateDao.insertOrUpdateStampCoordinate(stampCoordinate)
        }
    }

    /**
     * Only updates rows an earlier refresh created; it never inserts.
     */
    private fun saveSeatsInfo(
        tkid: Int,
        seatTypeDetail: String?,
        seatDisplayAtYear: String?,
        seatDisplayAtMonth: String?,
        seatDisplayAtDay: String?,
        seatDisplayAtMilli: Long,
        isSeatVisible: Int,
        isSeatInTitle: Int
    ) {
        // Writes nothing if no user-ticket row exists for tkid. A seat record sent without an id
        // arrives here as 0.
        userTicketsDao.isUserTicketsRecord(tkid)?.also {
            //nullで上書きさせないための判定
            seatTypeDetail?.also { seat ->
                userTicketsDao.updateUserTicketSeatsTypeDetail(tkid, seat)
            }
            // The ticket row is found through the user ticket's concert id and precede id. The
            // display date is replaced only when year, month and day are all present, while the
            // two visibility flags are written whenever the row exists.
            ticketsDao.isTicketsRecord(it.mst_concert_id, it.precede_id)?.also { id ->
                if (seatDisplayAtYear != null && seatDisplayAtMonth != null && seatDisplayAtDay != null) {
                    ticketsDao.updateUserTicketSeatsDisplayAt(
                        id,
                        seatDisplayAtYear,
                        seatDisplayAtMonth,
                        seatDisplayAtDay,
                        seatDisplayAtMilli
                    )
                }
                ticketsDao.updateUserTicketSeatsDisplayFlag(id, isSeatVisible, isSeatInTitle)
            }
        }
    }

    /**
     * __________配列生成系関数__________
     **/
    //_DatabaseにあるデータをCoroutineで読み出し
    fun getTourIdsByListType(loadType: LoadType): List<Int> {
        // The clock is read once before the query, so the past/future split uses one instant.
        // runBlocking on Dispatchers.IO holds the calling thread until the DAO returns, and the
        // result comes back through the captured var.
        var tourIdList: List<Int> = listOf()
        val time = System.currentTimeMillis()
        runBlocking(Dispatchers.IO) {
            tourIdList = when (loadType) {
                // PAST uses the past query; every other value, in practice FUTURE, uses the future
                // query.
                LoadType.PAST -> ticketListDao.getPastUniqueTourIds(time)
                else -> ticketListDao.getFutureUniqueTourIds(time)
            }
        }
        return tourIdList
    }

    /**
     * Uses the same blocking pattern as getTourIdsByListType, passing the current time to the
     * today query.
     */
    fun getTodayTourIds(): List<Int> {
        var tourIdList: List<Int> = listOf()
        runBlocking(Dispatchers.IO) {
            tourIdList = ticketListDao.getTodayTourIds(System.currentTimeMillis())
        }
        return tourIdList
    }

    fun getTodayTicketIds(): List<Int> {
        var ticketIds: List<Int> = listOf()
        runBlocking(Dispatchers.IO) {
            ticketIds = ticketListDao.getTodayTicketIds(System.currentTimeMillis())
        }
        return ticketIds
    }

    //本日に該当する公演の注文番号を取得
    fun getTodayOrderNosByTourId(tourId: Int): List<String> {
        var orderNos: List<String> = listOf()
        runBlocking(Dispatchers.IO) {
            orderNos = ticketListDao.getTodayOrderNoByTourId(tourId, System.currentTimeMillis())
        }
        return orderNos
    }

    //注文番号を取得
    fun getOrderNosByTourId(tourId: Int, listType: Int): List<String> {
        val time = System.currentTimeMillis()
        var orderNos: List<String> = listOf()
        runBlocking(Dispatchers.IO) {
            orderNos = if (listType == 1) {
                ticketListDao.getPastOrderNoByTourId(tourId, time)
            } else {
                ticketListDao.getOrderNoByTourId(tourId, time)
            }
        }
        return orderNos
    }

    fun getMainCellItem(tourId: Int): TicketListDao.MainCell {
        // A val can be set inside the runBlocking lambda because runBlocking runs it exactly once
        // before returning, so cellItem is always assigned by the return.
        val cellItem: TicketListDao.MainCell
        runBlocking(Dispatchers.IO) {
            cellItem = ticketListDao.getMainCellItem(tourId)
        }
        return cellItem
    }

    fun getSubCellItem(cid: Int, precedeId: Int): TicketListDao.SubCell {
        val cellItem: TicketListDao.SubCell
        runBlocking(Dispatchers.IO) {
            cellItem = ticketListDao.getSubCellItem(cid, precedeId)
        }
        return cellItem
    }

    fun getCidByOrderNo(orderNo: String): Int {
        // 0 is only the starting value: the DAO result replaces it, and an exception from the DAO
        // passes through to the caller.
        var num = 0
        runBlocking(Dispatchers.IO) {
            num = userTicketsDao.getCidByOrderNo(orderNo)
        }
        return num
    }

    fun getPrecedeIdByOrderNo(orderNo: String): Int {
        var num = 0
        runBlocking(Dispatchers.IO) {
            num = userTicketsDao.getPrecedeIdByOrderNo(orderNo)
        }
        return num
    }

    /**
     * _メモコレリンク種類を取得
     */
    fun getNewCollectionLinkType(cid: Int): Int {
        var linkType = 0
        runBlocking(Dispatchers.IO) {
            linkType = ticketsDao.getNewCollectionLinkType(cid)
        }
        return linkType
    }

    /**
     * Without a stored user id the database is not read, and the string "0" is returned; level is
     * not used.
     */
    fun getIsEnableTicketCount(orderNo: String, level: String): String {
        var isEnableTicketCount = "0"
        if (getUserId() != null) {
            runBlocking(Dispatchers.IO) {
                isEnableTicketCount = ticketListDao.getIsEnableTicketCount(orderNo)
            }
        }
        return isEnableTicketCount
    }

    /**
     * _詳細画面の表示形態を取得
     */
    fun getTicketFaceType(cid: Int): Int {
        var ticketFaceType = 0
        runBlocking(Dispatchers.IO) {
            ticketFaceType = ticketsDao.getTicketFaceType(cid)
        }
        return ticketFaceType
    }

    //_渡航証明書
    suspend fun checkVaccineCertificate(userId: Int): ApiResult? {
        // The stored image_url_base becomes the first result, so a cached certificate is returned
        // even if the online step adds nothing.
        var data: ApiResult? = null
        var vc: VaccineCertificate? = null
        val uuid = getUuid()

        //_compl-DBから取得できたら返却値に反映させる
        withContext(Dispatchers.IO) {
            vc = vaccineCertificateDao.isVaccineCertificateRecord(userId)
        }
        vc?.image_url_base?.also {
            data = ApiSuccess(listOf(it))
        }
        // Offline callers get only the cached value, or null when no record is stored.
        if (!isOnline(context)) {
            return data
        }
        try {
            runBlocking {
                // The holders start as null for the result and the cached record for the record.
                // After the call, a non-null result.element replaces data; otherwise the cached
                // value stays.
                val result = Ref.ObjectRef<ApiResult?>()
                val record = Ref.ObjectRef<VaccineCertificate?>().apply { element = vc }
                loadCheckVaccineCertificate(userId, uuid.orEmpty(), record, result)
                data = result.element ?: data
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return data
    }

    /**
     * Asks the server for the certificate with lkey, saves the reply to the vaccine certificate
     * table, then returns its image string. Success and error replies return from inside the when
     * block.
     */
    internal suspend fun getVaccineCertificate(user_id: Int, uuid: String, lkey: String): ApiResult? {
        val result: ApiResult? = null
        val response = loadVaccineCertificate.getLoadVaccineCertificateResponse(user_id, uuid, lkey)
        if (response != null) {
            when (response) {
                is LoadVaccineCertificateSuccess -> {
                    val vpStatus = response.response?.vpStatus
                    val vaccineImgStr = response.response?.vaccineImgStr
                    // A missing expiry becomes 0L. The last constructor argument is always 0L,
                    // whatever the reply holds.
                    val vpExpiredAt: Long = response.response?.vpExpiredAt ?: 0L
                    val vpVaccinatedAtYear: String? = response.response?.vpVaccinatedAtYear
                    val vpVaccinatedAtMonth: String? = response.response?.vpVaccinatedAtMonth
                    val vpVaccinatedAtDay: String? = response.response?.vpVaccinatedAtDay
                    val vpVaccinatedAtHour: String? = response.response?.vpVaccinatedAtHour
                    val vpVaccinatedAtMinute: String? = response.response?.vpVaccinatedAtMinute
                    val vc = VaccineCertificate(
                        user_id,
                        vpStatus,
                        vaccineImgStr,
                        vpExpiredAt,
                        vpVaccinatedAtYear,
                        vpVaccinatedAtMonth,
                        vpVaccinatedAtDay,
                        vpVaccinatedAtHour,
                        vpVaccinatedAtMinute,
                        0L
                    )
                    // The row is written before the image string is checked, so a reply without an
                    // image still replaces the stored record.
                    vaccineCertificateDao.insertOrUpdateVaccineCertificate(vc)
                    // With no image string this returns null, the same as a null reply.
                    return response.response?.vaccineImgStr?.let {
                        return ApiSuccess(listOf(it))
                    }
                }
                is LoadVaccineCertificateError -> {
                    val errCode = response.response?.err_code
                    val title = response.response?.msg_text?.title
                    val message = response.response?.msg_text?.message
                    val transferUrl = response.response?.transfer_url
                    // Here the error code, title, message and transfer URL are passed to
                    // getErrorCodeResult one by one, instead of passing the whole response object.
                    return getErrorCodeResult(errCode, title, message, transferUrl)
                }
            }
        }
        // result is never reassigned, so a null reply from the API returns null.
        return result
    }
    //_ここまで渡航証明書
}
