/*
 * Uploads locally stored consumption-ticket stamp records to a server and marks them as sent.
 * sendStampLogs reads every row through getConsumptionTickets and turns each into a four-string
 * entry. It calls the API only when the device is online, rows exist and a user ID is stored. A
 * response with status 1 marks the uploaded ticket IDs with the current time in seconds, and an
 * error whose code isLogout accepts becomes the returned result; any other outcome returns null.
 * Both methods block the calling thread until their coroutine work finishes.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.Application
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.DelayStampsError
import jp.soltara.tixpluslib.api.dataclass.DelayStampsSuccess
import jp.soltara.tixpluslib.api.service.DelayStampsApi
import jp.soltara.tixpluslib.database.model.ConsumptionTicketDao
import jp.soltara.tixpluslib.database.table.ConsumptionTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * @suppress
 */
internal class DelayStampsRepository : BaseRepository() {
    private val consumptionTicketDao: ConsumptionTicketDao = Application.database.consumptionTicketDao()
    private val delayStamps = DelayStampsApi()

    fun sendStampLogs(host: String, projectCode: String): ApiResult? {
        val stampLogs: ArrayList<List<String>>
        val tkidList = ArrayList<Int>()
        val prefUserId = getUserId()
        val prefLangCode = getLanguageCode()
        val prefUuid = getUuid()
        val consumptionTickets = getConsumptionTickets()
        var result: ApiResult? = null
        if (isOnline(getContext()) && !consumptionTickets.isNullOrEmpty()) {
            stampLogs = ArrayList()
            for (i in consumptionTickets.indices) {
                tkidList.add(consumptionTickets[i].ticket_id)
                val list: MutableList<String> = ArrayList()
                // Entry order is fixed by index: ticket ID, stamped ID, status, then date, with a
                // null date sent as an empty string.
                list.add(0, consumptionTickets[i].ticket_id.toString())
                list.add(1, consumptionTickets[i].stamped_id.toString())
                list.add(2, consumptionTickets[i].status.toString())
                list.add(3, consumptionTickets[i].date.orEmpty())
                stampLogs.add(list)
            }
            try {
                runBlocking {
                    withContext(Dispatchers.Default) {
                        if (prefUserId != null) {
                            val delayStampsResponse = delayStamps.getDelayStampsResponse(host, projectCode, prefUserId, prefLangCode, prefUuid, stampLogs)
                            when (delayStampsResponse) {
                                is DelayStampsSuccess -> {
                                    if (delayStampsResponse.status == 1) {
                                        // Only IDs collected in the loop above are passed, and the
                                        // time is in whole seconds, e.g. 1700000000123 ms becomes
                                        // 1700000000.
                                        consumptionTicketDao.updateConsumptionTickets(tkidList, System.currentTimeMillis() / 1000)
                                    }
                                }
                                is DelayStampsError -> {
                                    if (isLogout(delayStampsResponse.response?.err_code)) {
                                        result = getErrorCodeResult(delayStampsResponse.response)
                                    }
                                }
                                null -> {}
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun getConsumptionTickets(): List<ConsumptionTicket>? {
        var consumptionList: List<ConsumptionTicket>? = null
        runBlocking {
            // The query runs on the IO dispatcher, and a null or empty list makes sendStampLogs
            // skip the upload.
            withContext(Dispatchers.IO) {
                consumptionList = consumptionTicketDao.getSelectConsumptionTicketAll()
            }
        }
        return consumptionList
    }
}
