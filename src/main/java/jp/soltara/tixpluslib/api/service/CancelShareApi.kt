/*
 * Sends a cancel-share request and turns the server's JSON reply into one of two response types.
 * getCancelShareResponse gets a new ApiClient from cancelShareBaseApi on every call. It posts the
 * inherited projectCode and a CancelSharePostBody, and returns whatever body() yields.
 */
package jp.soltara.tixpluslib.api.service

import android.annotation.SuppressLint

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CancelShareError
import jp.soltara.tixpluslib.api.dataclass.CancelSharePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelShareResponse
import jp.soltara.tixpluslib.api.dataclass.CancelShareSuccess

@SuppressLint("CheckResult")
class CancelShareApi : BaseApi() {
    private fun cancelShareBaseApi(): ApiClient {
        // The "status" field selects the type: 0 becomes CancelShareError and 1 becomes
        // CancelShareSuccess. Moshi asks factories in the order they were added, so this one
        // handles CancelShareResponse before KotlinJsonAdapterFactory.
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory
                        .of(CancelShareResponse::class.java, "status")
                        .withSubtype(CancelShareError::class.java, 0)
                        .withSubtype(CancelShareSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    suspend fun getCancelShareResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: List<String>?
    ): CancelShareResponse? {
        // A null tkids list is sent as an empty list. A null body() is passed back as null.
        return cancelShareBaseApi().cancelShare(
            projectCode,
            CancelSharePostBody(
                userId,
                uuid,
                langCode,
                tkids.orEmpty()
            )
        ).body()
    }
}
