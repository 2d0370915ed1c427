/*
 * Sends a ticket-opening request: the caller's user, uuid, language and ticket ids go into one
 * post body, which is posted under the inherited projectCode through a client built for this call.
 * The reply is decoded by its status field, 0 into the error subtype and 1 into the success
 * subtype.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseError
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseSuccess

internal class OpenTicketsApi: BaseApi() {
    // 開封
    suspend fun getOpenTicketsResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: List<String>,
        force: Int
    ): OpenTicketsResponse? {
        val openTicketPostBody = OpenTicketsPostBody(userId, uuid, langCode, tkids, force)
        return openTicketsBaseApi().openTickets(projectCode, openTicketPostBody).body()
    }

    fun openTicketsBaseApi(): ApiClient {
        // Moshi asks factories in the order they were added, so the status-based factory claims
        // OpenTicketsResponse before the reflective Kotlin factory can.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(OpenTicketsResponse::class.java, "status")
                .withSubtype(OpenTicketsResponseError::class.java, 0)
                .withSubtype(OpenTicketsResponseSuccess::class.java, 1))
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
