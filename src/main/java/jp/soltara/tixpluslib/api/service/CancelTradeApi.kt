/*
 * Sends a cancel-trade request for one order and turns the reply into a CancelTradeResponse
 * subtype. getCancelTradeResponse builds a fresh ApiClient through cancelTradeBaseApi on every
 * call. It wraps the nine arguments in a CancelTradePostBody, sends it with the inherited
 * projectCode and returns the body.
 */
package jp.soltara.tixpluslib.api.service

import android.annotation.SuppressLint

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CancelTradeError
import jp.soltara.tixpluslib.api.dataclass.CancelTradePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelTradeResponse
import jp.soltara.tixpluslib.api.dataclass.CancelTradeSuccess

@SuppressLint("CheckResult")
class CancelTradeApi : BaseApi() {
    private fun cancelTradeBaseApi(): ApiClient {
        // Status 0 becomes CancelTradeError and status 1 becomes CancelTradeSuccess. This factory
        // is added ahead of the reflective Kotlin factory, so Moshi consults it first.
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory
                        .of(CancelTradeResponse::class.java, "status")
                        .withSubtype(CancelTradeError::class.java, 0)
                        .withSubtype(CancelTradeSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    suspend fun getCancelTradeResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        artistId: String?,
        tourId: Int?,
        ownerTguardId: String?,
        cid: Int?,
        precedeId: String?,
        orderNo: String?
    ): CancelTradeResponse? {
        // Only orderNo is swapped for an empty string when null. The other nullable fields go into
        // the body as given, and a null body() yields null.
        return cancelTradeBaseApi().cancelTrade(
            projectCode,
            CancelTradePostBody(
                userId,
                uuid,
                langCode,
                artistId,
                tourId,
                ownerTguardId,
                cid,
                precedeId,
                orderNo.orEmpty()
            )
        ).body()
    }
}
