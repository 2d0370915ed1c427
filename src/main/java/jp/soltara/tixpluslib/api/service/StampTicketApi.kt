/*
 * Posts a ticket stamp request and delivers the result asynchronously. The arguments are packed
 * into a StampTicketPostBody and sent with the inherited projectCode, and the reply is decoded by
 * its status field into an error or a success type before it reaches the caller's callback.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.StampTicketError
import jp.soltara.tixpluslib.api.dataclass.StampTicketPostBody
import jp.soltara.tixpluslib.api.dataclass.StampTicketResponse
import jp.soltara.tixpluslib.api.dataclass.StampTicketSuccess

import retrofit2.Callback

class StampTicketApi : BaseApi() {
    enum class StampOperation(val code: Int) {
        DEVICE(1),
        PASSCODE(2),
        CANCEL(3),
    }

    fun stampTicketBaseApi(): ApiClient {
        // Moshi tries factories in the order they are added, so status 0 or 1 picks
        // StampTicketError or StampTicketSuccess before the reflective Kotlin factory runs.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(StampTicketResponse::class.java, "status")
                    .withSubtype(StampTicketError::class.java, 0)
                    .withSubtype(StampTicketSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }

    fun getStampTicketResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: String,
        stampId: Int?,
        operation: StampOperation,
        executedAt: String?,
        callback: Callback<StampTicketResponse>
    ) {
        // tkids becomes userTicketId, and PASSCODE is sent as operationCode 2.
        val body = StampTicketPostBody(
            userId = userId,
            uuid = uuid,
            langCode = langCode,
            userTicketId = tkids,
            stampId = stampId,
            operationCode = operation.code,
            executedAt = executedAt
        )

        // Returns at once, and the callback runs later.
        stampTicketBaseApi().stampTicket(projectCode, body).enqueue(callback)
    }
}
