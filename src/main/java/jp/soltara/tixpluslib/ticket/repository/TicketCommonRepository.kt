/*
 * Gives ticket screens a blocking interface over the local tables from Application.database and
 * over several network APIs. Most reads wrap one DAO call in runBlocking on the IO dispatcher, so
 * callers get a plain value back. Stamping runs in a fixed order: changeConsumptionStatus updates
 * local consumption state first, then sendStampTicket reports it. Whenever the report can't be
 * confirmed, it is queued through saveConsumptionTicket. Network actions return an ApiResult and
 * fall back to a prepared error when offline or failing. Several helpers receive this repository
 * or Kotlin Ref holders and write their result into the holder, which the caller then reads back.
 */
package jp.soltara.tixpluslib.ticket.repository

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.DistributedTicket
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SharedTicket
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionError
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionSuccess
import jp.soltara.tixpluslib.api.dataclass.CancelShareError
import jp.soltara.tixpluslib.api.dataclass.CancelShareSuccess
import jp.soltara.tixpluslib.api.dataclass.CancelTradeError
import jp.soltara.tixpluslib.api.dataclass.CancelTradeSuccess
import jp.soltara.tixpluslib.api.dataclass.CheckFacePicSuccessJsonList
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureError
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureSuccess
import jp.soltara.tixpluslib.api.dataclass.StampTicketError
import jp.soltara.tixpluslib.api.dataclass.StampTicketResponse
import jp.soltara.tixpluslib.api.service.CancelDistributionApi
import jp.soltara.tixpluslib.api.service.CancelShareApi
import jp.soltara.tixpluslib.api.service.CancelTradeApi
import jp.soltara.tixpluslib.api.service.CheckFacePictureApi
import jp.soltara.tixpluslib.api.service.LoadFacePictureApi
import jp.soltara.tixpluslib.api.service.LoginCheckApi
import jp.soltara.tixpluslib.api.service.MirrorCheckPasscodeApi
import jp.soltara.tixpluslib.api.service.ReturnDistributionApi
import jp.soltara.tixpluslib.api.service.StampTicketApi
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.table.FacePicture
import jp.soltara.tixpluslib.ticket.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every DAO and API field is created once, when the instance is built, so Application.database
 * must already be set up before this class is constructed.
 */
class TicketCommonRepository : BaseRepository() {
    val concertsDao = Application.database.concertsDao()
    val consumptionTicketDao = Application.database.consumptionTicketDao()
    val facePictureDao = Application.database.facePictureDao()
    val stampsDao = Application.database.stampsDao()
    val stampCoordinateDao = Application.database.stampCoordinateDao()
    val ticketsDao = Application.database.ticketsDao()
    val ticketInfoDao = Application.database.ticketInfoDao()
    val usersDao = Application.database.usersDao()
    val userTicketsDao = Application.database.userTicketsDao()
    val userTicketSeatsDao = Application.database.userTicketSeatsDao()
    val vaccineCertificateDao = Application.database.vaccineCertificateDao()
    val ticketPage = Application.database.ticketPageDao()
    val stampTicket = StampTicketApi()
    val mirrorCheckPasscode = MirrorCheckPasscodeApi()
    val cancelDistribution = CancelDistributionApi()
    val cancelShare = CancelShareApi()
    val cancelTrade = CancelTradeApi()
    internal val returnDistribution = ReturnDistributionApi()
    val checkFacePicture = CheckFacePictureApi()
    val loadFacepicture = LoadFacePictureApi()
    internal val loginCheck = LoginCheckApi()

    /**
     * runBlocking blocks the calling thread until the query finishes on the IO dispatcher. The
     * getters below that use the same pattern do the same.
     */
    fun getUserName(userId: Int) = runBlocking(Dispatchers.IO) {
        usersDao.getUserName(userId)
    }

    /**
     * This runBlocking has no dispatcher, so the task runs on the caller's thread. The task writes
     * the cid into the IntRef, and an IntRef starts at 0, so 0 comes back if the task never sets
     * it.
     */
    fun getCidByOrderNo(orderNo: String) = runBlocking {
        val cid = Ref.IntRef()
        CidByOrderNoTask(cid, this@TicketCommonRepository, orderNo)()
        cid.element
    }

    fun getSelectTicketsAll(cid: Int) = runBlocking(Dispatchers.IO) {
        ticketsDao.getSelectTicketsAll(cid)
    }

    fun getCommonItemByCid(cid: Int) = runBlocking(Dispatchers.IO) {
        ticketPage.getCommonItemByCid(cid)
    }

    fun getSelectTicketInfo(orderNo: String) = runBlocking(Dispatchers.IO) {
        ticketInfoDao.getSelectTicketInfo(orderNo)
    }

    fun getSelectAllUserTicketSeat(tkid: Int) = runBlocking(Dispatchers.IO) {
        userTicketSeatsDao.getSelectAllUserTicketSeat(tkid)
    }

    fun getUserTicketSeatsTypeDetail(tkid: Int) = runBlocking(Dispatchers.IO) {
        userTicketsDao.getUserTicketSeatsTypeDetail(tkid)
    }

    fun getSelectUserTicketsAll(orderNo: String) = runBlocking(Dispatchers.IO) {
        userTicketsDao.getSelectUserTicketsAll(orderNo)
    }

    fun getSelectUserTicketsByBranchNo(orderNo: String, branchNoList: List<Int>) = runBlocking(Dispatchers.IO) {
        userTicketsDao.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
    }

    fun getMapCoordinate(cid: Int) = runBlocking(Dispatchers.IO) {
        concertsDao.getMapCoordinate(cid)
    }

    fun getSelectStampCoordinates(stampId: Int)= runBlocking(Dispatchers.IO) {
        stampCoordinateDao.getSelectStampCoordinates(stampId)
    }

    /**
     * Yields null, not false, when getUserId() has no user, so callers must handle a nullable
     * result.
     */
    fun canDisplayTickets(orderNo: String) = getUserId()?.let {
        runBlocking(Dispatchers.IO) {
        userTicketsDao.canDisplayTickets(orderNo)
    }}

    /**
     * The elvis turns a missing user id into false. Any null result from the query also becomes
     * false.
     */
    fun canDisplayTicket(tkid: Int) = getUserId()?.let { 
        runBlocking(Dispatchers.IO) {
            userTicketsDao.canDisplayTicket(tkid)
    }} ?: false


    /**
     * Yields null when no user id is available. The DAO is queried only when one exists.
     */
    fun canStampTickets(orderNo: String) = getUserId()?.let { 
        runBlocking(Dispatchers.IO) {
            userTicketsDao.canStampTickets(orderNo)
    }}

    /**
     * Same shape as canStampTickets: null without a user id, otherwise the DAO's answer for the
     * order.
     */
    fun canUnlockTickets(orderNo: String) = getUserId()?.let { 
        runBlocking(Dispatchers.IO) {
            userTicketsDao.canUnlockTickets(orderNo)
    }}

    /**
     * The inner call takes the repository as its first argument, so it resolves to a separate
     * helper with that signature and does not recurse into this method.
     */
    fun updateConsumptionStatusByCancelList(tkidList: List<Int>) = runBlocking {
        withContext(Dispatchers.IO) {
            updateConsumptionStatusByCancelList(this@TicketCommonRepository, tkidList)
        }
    }

    /**
     * The date parts arrive already formatted by changeConsumptionStatus. The call inside passes
     * the repository first, so it goes to the separate helper rather than back here.
     */
    fun updateConsumptionStatusByConsumedList(
        tkidList: List<Int>,
        stampId: Int,
        year: String,
        month: String,
        day: String,
        hour: String,
        minute: String,
        totalMillis: Long
    ) = runBlocking {
        withContext(Dispatchers.IO) {
            updateConsumptionStatusByConsumedList(
                this@TicketCommonRepository,
                tkidList,
                stampId,
                year,
                month,
                day,
                hour,
                minute,
                totalMillis
            )
        }
    }

    fun getPasscode(stampId: Int) = runBlocking(Dispatchers.IO) {
        stampsDao.getPasscode(stampId)
    }

    fun getCancelPasscode(stampId: Int) = runBlocking(Dispatchers.IO) {
        stampsDao.getCancelPasscode(stampId)
    }

    fun getStampUrl(stampId: Int) = runBlocking(Dispatchers.IO) {
        stampsDao.getStampImageUrl(stampId)
    }

    fun getStampId(cid: Int, pre: Int) = runBlocking(Dispatchers.IO) {
        ticketsDao.getStampId(cid, pre)
    }

    fun getStampedId(tkid: Int) = runBlocking(Dispatchers.IO) {
        userTicketsDao.getStampedId(tkid)
    }

    fun getStampedIdList(orderNo: String) = runBlocking(Dispatchers.IO) {
        userTicketsDao.getStampedIdList(orderNo)
    }

    /**
     * The flag is stored as an integer: true becomes 1 and false becomes 0.
     */
    fun changeWarningMessageShowed(id: Int, flg: Boolean) = runBlocking {
        withContext(Dispatchers.IO) {
            ticketsDao.changeWarningMessageShowed(id, if (flg) 1 else 0)
        }
    }


    /**
     * The local table is always updated before the server is told, so the screen reflects the
     * change even if the send later fails. sendStampTicket then queues the data for retry. For a
     * consumption with a null stampId, nothing happens at all: no local update and no send.
     */
    fun changeConsumptionStatus(tkids: List<Int>, stampId: Int?, isConsumed: Boolean, isManual: Boolean) {

        //消し込み結果用時刻
        val totalMillis = System.currentTimeMillis()
        // Formatted from the first clock read with the default locale and time zone. The calendar
        // below reads the clock again, so executedAt and the stored millis can differ by a few
        // milliseconds.
        val executedAt: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(totalMillis)
        // A manual stamp is reported as PASSCODE and any other as DEVICE. A cancellation ignores
        // this value and uses CANCEL.
        val oparation = if(isManual) StampTicketApi.StampOperation.PASSCODE else StampTicketApi.StampOperation.DEVICE
        if(isConsumed) {
            //消し込みの場合
            stampId?.let {
                //消し込み日時保持用カレンダーのインスタンス
                val cal = Calendar.getInstance()
                //現時刻をセット
                cal.timeInMillis = System.currentTimeMillis()
                //年月日時分をセット
                val year = cal.get(Calendar.YEAR).toString()
                // Calendar.MONTH counts from zero, so March reads as 2 and becomes "03". Month,
                // day, hour and minute are padded to two digits: 9:05 gives hour "09", minute "05".
                val month = String.format("%02d", cal.get(Calendar.MONTH) + 1)
                val day = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
                val hour = String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
                val minute = String.format("%02d", cal.get(Calendar.MINUTE))
                // The same instant set on the calendar above, stored as the total milliseconds
                // alongside the text parts.
                val millis = cal.timeInMillis

                //消し込み情報更新
                updateConsumptionStatusByConsumedList(tkids, stampId, year, month, day, hour, minute, millis)

                //サーバーへ送信
                sendStampTicket(tkids, stampId, oparation, executedAt)
            }
        } else {
            //キャンセルな場合
            //消し込み情報更新
            updateConsumptionStatusByCancelList(tkids)
            //サーバーへ送信
            sendStampTicket(tkids, null, StampTicketApi.StampOperation.CANCEL, null)
        }
    }


    /**
     * Ticket ids are sent as one comma-joined string, so [12, 34] becomes "12,34". The callback
     * runs later, after this method has returned. Every outcome that is not a plain success or a
     * logout error ends in saveConsumptionTicket with deletedAt null.
     */
    private fun sendStampTicket(tkids: List<Int>, stampId: Int?,oparation:StampTicketApi.StampOperation,executedAt: String?) {
        val userId = getUserId()
        val uuid = getUuid()
        val langCode = getLanguageCode()
        val tKids = tkids.joinToString(",")

        // With no connection or no logged-in user, no request is attempted and the stamp goes
        // straight to local storage in the else branch.
        if (isOnline(context) && userId != null) {
            try {
                stampTicket.getStampTicketResponse(
                    userId,
                    uuid,
                    langCode,
                    tKids,
                    stampId,
                    oparation,
                    executedAt,
                    object : Callback<StampTicketResponse> {
                        override fun onResponse(
                            call: Call<StampTicketResponse>,
                            response: Response<StampTicketResponse>
                        ) {
                            val responseBody = response.body()
                            // An error body or a null body leads to further action. A success
                            // body stores nothing.
                            if (responseBody is StampTicketError) {
                                // A logout error code posts a logout event built from the error
                                // and does not queue the stamp. Other error codes queue it for
                                // retry.
                                if (isLogout(responseBody.response?.err_code)) {
                                    Application.onLogout.postValue(
                                        Event(getErrorCodeResult(responseBody.response)))
                                } else {
                                    saveConsumptionTicket(
                                        tkids,
                                        stampId,
                                        oparation,
                                        executedAt,
                                        null
                                    )
                                }
                            } else if (responseBody == null) {
                                // A response with no parsed body is treated like an error and
                                // queued.
                                saveConsumptionTicket(
                                    tkids,
                                    stampId,
                                    oparation,
                                    executedAt,
                                    null
                                )
                            }
                        }

                        // A transport failure, such as a timeout or no route, also queues the
                        // stamp so it can be sent later.
                        override fun onFailure(call: Call<StampTicketResponse>, t: Throwable) {
                            saveConsumptionTicket(
                                tkids,
                                stampId,
                                oparation,
                                executedAt,
                                null
                            )
                        }
                    })
            } catch (e: Exception) {
                e.stackTrace
                // A request that throws before the callback is registered is queued the same way
                // as a failed one.
                saveConsumptionTicket(
                    tkids,
                    stampId,
                    oparation,
                    executedAt,
                    null
                )
            }
        } else {
            // The offline or no-user path: the stamp is kept locally with the same arguments a
            // failed send would use.
            saveConsumptionTicket(
                tkids,
                stampId,
                oparation,
                executedAt,
                null
            )
        }
    }

    /**
     * Blocks the caller until saveConsumptionTickets has stored the batch. Every caller in this
     * class passes deletedAt as null.
     */
    fun saveConsumptionTicket(tkids: List<Int>, stampId: Int?, operation:StampTicketApi.StampOperation, executedAt: String?,deletedAt: Long?) = runBlocking {
        saveConsumptionTickets(tkids, this@TicketCommonRepository, stampId, operation, executedAt, deletedAt)
    }

    @Suppress("unused")
    fun checkFacePicture(userId: Int, fpid: Int?): ApiResult? {
        val result = runBlocking {
            // The arguments are (fpid, userId), so this resolves to a different suspend overload
            // that reads the local face picture record, not to this method.
            checkFacePicture(fpid, userId)
        }
        // A record with image_url_base "abc" gives ApiSuccess(listOf("abc")). A missing record, or
        // one without a URL, gives null.
        var apiResult: ApiResult? = result?.let {
            it.image_url_base?.let { listOf(it) }?.let { ApiSuccess(it) }
        }

        if(isOnline(context)) {
            val uuid = getUuid()
            try {
                apiResult =  runBlocking {
                    withContext(Dispatchers.Default) {
                        val record = Ref.ObjectRef<FacePicture?>().apply { element = result }
                        val online = Ref.ObjectRef<ApiResult?>().apply { element = apiResult }
                        // Both holders start with the cached values, so the task can either keep
                        // the cached result or overwrite it with the server's answer. A null uuid
                        // is sent as an empty string.
                        CheckFacePictureTask(this@TicketCommonRepository, userId, uuid.orEmpty(), fpid, record, online)()
                        online.element
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
                apiResult = getCommonErrorEmptyMessageList()
            }
        }

        return apiResult

    }

    /**
     * Packs five response fields into one comma-separated preference value, with each missing
     * field as an empty slot. A response with only code "X" stores "X,,,,". The edit uses apply(),
     * so the write finishes in the background.
     */
    internal fun checkFacePictureError(response: CheckFacePicSuccessJsonList?) {
        val s: String = listOf(
            response?.code ?: "",
            response?.message ?: "",
            response?.messageOnPic ?: "",
            response?.positive ?: "",
            response?.negative ?: ""
        ).joinToString(",")
        val sp = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putString("emtg_key_face_pic_message", s)
        ed.apply()
    }

    /**
     * A null response from the load API becomes the common empty error. Null uuid and lkey are
     * sent as empty strings.
     */
    internal suspend fun getSeverFacePictureData(userId: Int, uuid: String?, lkey: String?, fpid: Int?): ApiResult? {
        return loadFacepicture.getLoadFacePictureResponse(userId, uuid.orEmpty(), lkey.orEmpty(), fpid)?.let { loadFacePicture ->
            when(loadFacePicture) {
                is LoadFacePictureSuccess -> {
                    // Plain let, not ?.let, so a success without imgStr still writes a row with a
                    // null image and returns ApiSuccess with a null list.
                    loadFacePicture.response?.imgStr.let {
                        facePictureDao.insertOrUpdateFacePicture(FacePicture(id = 0, user_id = userId, fpid = fpid, image_url_base = it, local_updated_at = 0))
                        ApiSuccess(it?.let { listOf(it) })
                    }
                }
                is LoadFacePictureError -> {
                    // Every error detail is optional, and all four values are handed to
                    // getErrorCodeResult as they are, nulls included.
                    val errorCode: Int? = loadFacePicture.response?.err_code
                    val title = loadFacePicture.response?.msg_text?.title
                    val message = loadFacePicture.response?.msg_text?.message
                    val transferUrl = loadFacePicture.response?.transfer_url
                    getErrorCodeResult(errorCode, title, message, transferUrl)
                }
            }
        }?:getCommonErrorEmptyMessageList()
    }

    /**
     * Being offline, having no user id, or an exception each yields the same localized
     * mirror-change error. Otherwise the result is whatever changeMirrorStatusRequest returns,
     * which may be null.
     */
    fun changeMirrorStatus(tkid: Int, passcode: String, forced: Int): ApiResult? {

        var apiResult: ApiResult? = null

        val userId = getUserId()
        val uuid = getUuid()
        val langCode = getLanguageCode()

        if (isOnline(context) && userId != null) {
            try {
                apiResult = runBlocking {
                    withContext(Dispatchers.Default) {
                        changeMirrorStatusRequest(
                            userId,
                            uuid.orEmpty(),
                            langCode.orEmpty(),
                            tkid,
                            passcode,
                            forced
                        )
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
                apiResult = makeErrorMessageList(
                    null,
                    context.resources.getString(R.string.change_mirror_error_text_tix)
                )
            }
        } else {
            apiResult = makeErrorMessageList(
                null,
                context.resources.getString(R.string.change_mirror_error_text_tix)
            )
        }
        return apiResult
    }

    fun cancelSend(
        eventTag: Int,
        tkids: List<Int>,
        artistId: String?,
        tourId: Int?,
        tguardId: String,
        cid: Int?,
        precedeId: String?,
        orderNo: String
    ): ApiResult? {
        // Starts as the common error, so offline, no user, or an exception all return it
        // unchanged.
        var result: ApiResult? = getCommonErrorEmptyMessageList()
        val userId = getUserId()
        val uuid = getUuid()
        val langCode = getLanguageCode()

        if (isOnline(context) && userId != null) {
            try {
                result = runBlocking {
                    // userId comes second in this argument list, so the call resolves to a suspend
                    // cancelSend overload rather than this method. It runs on the caller's thread
                    // because runBlocking has no dispatcher here.
                    cancelSend(
                        eventTag,
                        userId,
                        uuid.orEmpty(),
                        langCode.orEmpty(),
                        artistId,
                        tourId,
                        tguardId,
                        cid,
                        precedeId,
                        orderNo,
                        tkids
                    )
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        }
        return result
    }

    internal suspend fun cancelDistribution(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: List<Int>
    ): ApiResult? {


        // The API takes ids as strings, so [5, 7] becomes ["5", "7"].
        val tKids: ArrayList<String> = ArrayList()
        for (tkid in tkids) {
            tKids.add(tkid.toString())
        }

        // A success maps to ApiSuccess(listOf("true")) and a typed error to getErrorCodeResult.
        // Any other response, including null, gives null.
        return when (val response = cancelDistribution.getCancelDistributionResponse(
            userId,
            uuid,
            langCode,
            tKids
        )) {
            is CancelDistributionSuccess -> ApiSuccess(listOf("true"))
            is CancelDistributionError -> getErrorCodeResult(response.response)
            else -> null
        }
    }
    internal suspend fun cancelShare(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: List<Int>
    ): ApiResult? {

        // Same string conversion as cancelDistribution, because the share API also takes ids as
        // text.
        val tKids: ArrayList<String> = ArrayList()
        for (tkid in tkids) {
            tKids.add(tkid.toString())
        }

        // Mapped just like cancelDistribution: "true" on success, the error result on failure,
        // null otherwise.
        return when (val response = cancelShare.getCancelShareResponse(
            userId,
            uuid,
            langCode,
            tKids
        )) {
            is CancelShareSuccess -> ApiSuccess(listOf("true"))
            is CancelShareError -> getErrorCodeResult(response.response)
            else -> null
        }
    }
    /**
     * Unlike the other cancels, no ticket ids are sent. The trade is identified by the owner,
     * concert and order fields.
     */
    internal suspend fun cancelTrade(
        userId: Int,
        uuid: String?,
        langCode: String?,
        artistId: String?,
        tourId: Int?,
        ownerTguardId: String?,
        cid: Int?,
        precedeId: String?,
        orderNo: String?
    ): ApiResult? {

        return when (val response = cancelTrade.getCancelTradeResponse(
            userId,
            uuid,
            langCode,
            artistId,
            tourId,
            ownerTguardId,
            cid,
            precedeId,
            orderNo
        )) {
            is CancelTradeSuccess -> ApiSuccess(listOf("true"))
            is CancelTradeError -> getErrorCodeResult(response.response)
            else -> null
        }
    }

    /**
     * Ids are converted to strings before any check, and the request is made only when online with
     * a user id.
     */
    fun returnDistribution(tkids: List<Int>): ApiResult? {
        val tKids: ArrayList<String> = ArrayList()
        for (tkid in tkids) {
            tKids.add(tkid.toString())
        }

        // This common error is returned when offline, when there is no user, or when the request
        // throws.
        var result: ApiResult? = getCommonErrorEmptyMessageList()
        val userId = getUserId()
        val uuid = getUuid()
        val langCode = getLanguageCode()
        if(isOnline(context) && userId != null) {
            try {
                result = runBlocking {
                    withContext(Dispatchers.Default) {
                        // A new ObjectRef's element is null, so if returnDistributionRequest sets
                        // nothing, null is returned instead of the common error. This holder
                        // shadows the outer result.
                        val result = Ref.ObjectRef<ApiResult?>()
                        returnDistributionRequest(
                            this@TicketCommonRepository,
                            userId,
                            uuid.orEmpty(),
                            langCode.orEmpty(),
                            Ref.ObjectRef<List<String>>().apply { element = tKids },
                            result
                        )
                        result.element
                    }
                }
            } catch (e: Exception) {
                e.stackTrace
            }
        }
        return result
    }

    /**
     * Delegates to the helper with this repository and the cancel-all status. Any exception is
     * caught, so callers get no signal of failure.
     */
    fun updateTicketDistributeStatus(
        ticket: DistributedTicket,
        cancelAllStatus: UserTicketsDao.TicketCanCancelAllStatus
    ) {
        try {
            runBlocking(Dispatchers.IO) {
                updateTicketDistributeStatus(ticket, this@TicketCommonRepository, cancelAllStatus)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    fun updateTicketShareStatus(ticket: SharedTicket) {
        try {
            runBlocking(Dispatchers.IO) {
                // Only updates an existing user-ticket row. An unknown id is skipped silently.
                val userTicketId = ticket.user_ticket_id
                if (userTicketsDao.isUserTicketsRecord(userTicketId) != null) {
                    userTicketsDao.updateSharedTicketStatus(userTicketId, ticket.blur_status, ticket.can_share_status)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    fun getConcertColor(cid: Int) = runBlocking  {
        // Returns whatever fetchConcertColor stores in the holder.
        val color = Ref.ObjectRef<String>()
        fetchConcertColor(color, cid)
        color.element
    }

    fun isVaccineConcert(cid: Int) = runBlocking  {
        // A BooleanRef starts as false, so the result is false unless fetchVaccineConcertFlag sets
        // it to true.
        val flg = Ref.BooleanRef()
        fetchVaccineConcertFlag(flg, this@TicketCommonRepository, cid)
        flg.element
    }

    fun getInfoForVaccine(tkid: Int) = runBlocking  {
        // Returns the Vaccine info that fetchInfoForVaccine places in the holder.
        val info = Ref.ObjectRef<UserTicketsDao.Vaccine>()
        fetchInfoForVaccine(info, tkid)
        info.element
    }

    fun changeVaccineCheckStatus(tkid: Int, flg: Int) = runBlocking {
        withContext(Dispatchers.IO) {
            // The flag is stored exactly as passed, with no mapping from Boolean as
            // changeWarningMessageShowed does.
            userTicketsDao.updateVaccineCheckStatus(tkid,flg)
        }
    }

    /**
     * Returns an empty string for a null user, and also when the fetch leaves the holder at its
     * initial empty value.
     */
    fun getLastInoculationDate(userId: Int?): String {
        return userId?.let {
            runBlocking {
                val date = Ref.ObjectRef<String>().apply { element = "" }
                fetchLastInoculationDate(userId, date)
                date.element
            }
        }?:""
    }

    /**
     * Null user ids give null without touching the database. Otherwise the holder's image value is
     * returned, which may itself be null.
     */
    fun getVaccineCertificateImg(userId: Int?)= userId?.let {
        runBlocking {
            val pic = Ref.ObjectRef<String?>()
            fetchVaccineCertificateImg(this@TicketCommonRepository, pic, userId)
            pic.element
        }
    }

    /**
     * Returns null when offline. When online, the session values are read from the
     * "EmtgPreferences" store, and any missing key is treated as an empty string.
     */
    fun loginCheck(): ApiResult? {
        var apiResult: ApiResult? = null

        if(isOnline(context)) {
            val sp = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val emtgKeyUserId = sp.getString("emtg_key_user_id", "")
            val loginSessionId = sp.getString("emtg_login_session_id", "")
            val oemUserId = sp.getString("emtg_oem_user_id", "")
            val deviceToken = sp.getString("emtg_device_token", "")
            val aid = sp.getString("APP-AID", "")
            val uid = sp.getString("APP-UID", "")
            val langCode = sp.getString("emtg_key_lang_code", "")
            emtgKeyUserId?.let {
                try {
                    apiResult = runBlocking {
                        withContext(Dispatchers.Default) {
                            // The holder starts as null, so a request that sets nothing, or one
                            // that throws, leaves apiResult null.
                            val result = Ref.ObjectRef<ApiResult?>()
                            loginCheckRequest(
                                this@TicketCommonRepository,
                                Ref.ObjectRef<String>().apply { element = emtgKeyUserId },
                                loginSessionId.orEmpty(),
                                oemUserId.orEmpty(),
                                deviceToken.orEmpty(),
                                aid.orEmpty(),
                                uid.orEmpty(),
                                langCode.orEmpty(),
                                result
                            )
                            result.element
                        }
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            } ?: run {
                apiResult = getLogoutErrorEmptyMessageList()
            }
        }


        return apiResult
    }
}
