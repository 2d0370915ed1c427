/*
 * Fetches seat details for a user's tickets, where userTicketIds is a single String inside the
 * post body that is sent under the inherited projectCode. The private builder gives each call its
 * own Moshi and ApiClient. Its status-keyed factory is consulted ahead of the reflective Kotlin
 * factory and maps 0 to SeatsInfoError and 1 to SeatsInfoSuccess.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoError
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoPostBody
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoResponse
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoSuccess

internal class SeatsInfoApi: BaseApi() {
    suspend fun getSeatsInfoResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        userTicketIds: String
    ): SeatsInfoResponse? {
        val postBody = SeatsInfoPostBody(userId, uuid, langCode, userTicketIds)
        // Returns null when the response carries no body.
        return seatsInfoBaseApi().getSeatsInfo(
            projectCode,
            postBody
        ).body()
    }

    private fun seatsInfoBaseApi(): ApiClient {
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(SeatsInfoResponse::class.java, "status")
                    .withSubtype(SeatsInfoError::class.java, 0)
                    .withSubtype(SeatsInfoSuccess::class.java, 1))
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
