/*
 * Sends a cancel-distribution request and decodes the reply into one of two response subtypes.
 * getCancelDistributionResponse wraps its arguments in a post body and posts it under the shared
 * projectCode through a client from cancelDistributionBaseApi, which reuses BaseApi's OkHttpClient
 * and host.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionError
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.CancelDistributionSuccess

class CancelDistributionApi : BaseApi() {
    suspend fun getCancelDistributionResponse(
        userId: Int,
        uuid: String?,
        langCode: String?,
        tkids: List<String>
    ): CancelDistributionResponse? {
        val configPostBody = CancelDistributionPostBody(
            userId,
            uuid,
            langCode,
            tkids
        )

        val res = cancelDistributionBaseApi().cancelDistribution(projectCode, configPostBody)
        // Retrofit's body() is null for an unsuccessful HTTP status, so callers get null then.
        return res.body()
    }

    /**
     * Builds a new Moshi and ApiClient on each call; the "status" field selects the subtype, 0 for
     * error and 1 for success.
     */
    fun cancelDistributionBaseApi(): ApiClient {
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(CancelDistributionResponse::class.java, "status")
                    .withSubtype(CancelDistributionError::class.java, 0)
                    .withSubtype(CancelDistributionSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory()).build()

        return createApiClient(moshi)
    }
}
