/*
 * Claims a distribution for the user: userId, uuid, language code and sId are packed into a post
 * body and posted under the inherited projectCode. A Moshi instance and ApiClient are built anew
 * for every request, and the reply's status field picks the subtype, 0 giving
 * ReceiveDistributionError and 1 ReceiveDistributionSuccess.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionSuccess

internal class ReceiveDistributionApi: BaseApi() {
    // 配布受け取り
    suspend fun getReceiveDistributionResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        sId: String
    ): ReceiveDistributionResponse? {
        val postBody = ReceiveDistributionPostBody(userId, uuid, langCode, sId)
        // The result is null whenever the response holds no body, so callers must check it before
        // reading the subtype.
        return receiveDistributionBaseApi().receiveDistribution(projectCode, postBody).body()
    }

    fun receiveDistributionBaseApi(): ApiClient {
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(ReceiveDistributionResponse::class.java, "status")
                .withSubtype(ReceiveDistributionError::class.java, 0)
                .withSubtype(ReceiveDistributionSuccess::class.java, 1))
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
