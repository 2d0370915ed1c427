/*
 * Fetches the ticket list with a suspending request. getTicketListLoadResponse builds a
 * ListPostBody and sends it with the inherited projectCode through a client from
 * ticketListLoadBaseApi. It returns the decoded body, whose status field picks TicketListLoadError
 * or TicketListLoadSuccess.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ListPostBody
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadError
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadResponse
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadSuccess

class TicketListLoadApi : BaseApi() {
    fun ticketListLoadBaseApi(): ApiClient {
        // A new Moshi is built on each call, and the polymorphic factory is added ahead of the
        // reflective Kotlin one so that it is consulted first for TicketListLoadResponse.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    TicketListLoadResponse::class.java,
                    "status"
                )
                    .withSubtype(TicketListLoadError::class.java, 0)
                    .withSubtype(TicketListLoadSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }

    /**
     * Must be called from a coroutine, and the result is nullable because it is whatever body()
     * yields, so callers must check for null before reading the status subtype.
     */
    suspend fun getTicketListLoadResponse(
        userId: Int,
        uuid: String?,
        oemUserId: String?,
        deviceToken: String?,
        aid: String?,
        uid: String?,
        langCode: String?,
        pastFlg: Int?,
        delTicketFlg: Boolean
    ): TicketListLoadResponse? {
        // userId goes out as user_id, and the Boolean flag goes out as a number, so true becomes 1 and
        // false becomes 0.
        val body = ListPostBody(
            userId = userId,
            uuid = uuid,
            oemUserId = oemUserId,
            deviceToken = deviceToken,
            aid = aid,
            uid = uid,
            langCode = langCode,
            pastTicketFlg = pastFlg,
            delTicketListFlag = if (delTicketFlg) 1 else 0
        )
        val response = ticketListLoadBaseApi().getTicketList(projectCode, body)
        return response.body()
    }
}
