/*
 * Cancels a distribution of the given ticket ids by posting them with the user fields under the
 * inherited projectCode. It returns the decoded reply, or null when the response has no body. The
 * reply is split by its status field into ReturnDistributionError for 0 and
 * ReturnDistributionSuccess for 1.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionSuccess

internal class ReturnDistributionApi: BaseApi() {
    // 配布取消
    suspend fun getReturnDistributionResponse(
        userId: Int,
        uuid: String,
        langCode: String,
        tkids: List<String>
    ): ReturnDistributionResponse? {
        // Here uuid and langCode are non-null parameters, so callers must supply both before the
        // body is built.
        val postBody = ReturnDistributionPostBody(userId, uuid, langCode, tkids)
        return returnDistributionBaseApi().returnDistribution(projectCode, postBody).body()
    }

    fun returnDistributionBaseApi(): ApiClient {
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(ReturnDistributionResponse::class.java, "status")
                .withSubtype(ReturnDistributionError::class.java, 0)
                .withSubtype(ReturnDistributionSuccess::class.java, 1))
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
