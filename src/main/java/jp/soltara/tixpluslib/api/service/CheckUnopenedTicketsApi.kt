/*
 * Asks the server whether a user has unopened tickets and turns the reply into a
 * CheckUnopenedTicketsResponse subtype. getCheckUnopenedTicketsResponse builds a new ApiClient
 * through checkUnopenedTicketsBaseApi on every call. It posts projectCode with a
 * CheckUnopenedTicketsPostBody and returns the decoded body.
 */
package jp.soltara.tixpluslib.api.service

import android.annotation.SuppressLint

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsError
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsSuccess

@SuppressLint("CheckResult")
class CheckUnopenedTicketsApi : BaseApi() {
    fun checkUnopenedTicketsBaseApi(): ApiClient {
        // A status of 0 yields CheckUnopenedTicketsError and a status of 1 yields
        // CheckUnopenedTicketsSuccess. Since the factory is added before KotlinJsonAdapterFactory,
        // Moshi tries it first.
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory
                        .of(CheckUnopenedTicketsResponse::class.java, "status")
                        .withSubtype(CheckUnopenedTicketsError::class.java, 0)
                        .withSubtype(CheckUnopenedTicketsSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    suspend fun getCheckUnopenedTicketsResponse(
        userId: Int,
        uuid: String?,
        langCode: String?
    ): CheckUnopenedTicketsResponse? {
        // userId, uuid and langCode go into the body unchanged, nulls included. A null body()
        // comes back as null.
        return checkUnopenedTicketsBaseApi().checkUnopenedTickets(
            projectCode, CheckUnopenedTicketsPostBody(userId, uuid, langCode)
        ).body()
    }
}
