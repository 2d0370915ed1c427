/*
 * Claims a shared ticket: the user fields and ssId form a post body, which is sent under the
 * inherited projectCode through a client built per call. The decoded body is returned, or null
 * when there is none.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareError
import jp.soltara.tixpluslib.api.dataclass.ReceiveSharePostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareSuccess

internal class ReceiveShareApi: BaseApi() {
    // 共有受け取り
    suspend fun getReceiveShareResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        ssId: String
    ): ReceiveShareResponse? {
        val postBody = ReceiveSharePostBody(userId, uuid, langCode, ssId)
        return receiveShareBaseApi().receiveShare(projectCode, postBody).body()
    }

    fun receiveShareBaseApi(): ApiClient {
        // Registered before the reflective Kotlin factory so that it wins for
        // ReceiveShareResponse, reading status 0 as ReceiveShareError and 1 as
        // ReceiveShareSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(ReceiveShareResponse::class.java, "status")
                .withSubtype(ReceiveShareError::class.java, 0)
                .withSubtype(ReceiveShareSuccess::class.java, 1))
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
