/*
 * Posts stored stamp operation logs to a host the caller supplies, without going through
 * createApiClient. getDelayStampsResponse builds the post body and calls delayStampsBaseApi(host).
 * That method assembles its own OkHttpClient with an authorization header and the shared timeout
 * constants, then a status-keyed Moshi, then a Retrofit client rooted at that host. All of this is
 * rebuilt on each call.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.DelayStampsError
import jp.soltara.tixpluslib.api.dataclass.DelayStampsPostBody
import jp.soltara.tixpluslib.api.dataclass.DelayStampsResponse
import jp.soltara.tixpluslib.api.dataclass.DelayStampsSuccess

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class DelayStampsApi : BaseApi() {
    /**
     * The projectCode argument is what goes into the request, not a stored value. langCode and
     * uuid may be null and are passed on as they are. stampLogs becomes operationLogs, a list of
     * string lists.
     */
    suspend fun getDelayStampsResponse(
        host: String,
        projectCode: String,
        userId: Int,
        langCode: String?,
        uuid: String?,
        stampLogs: List<List<String>>
    ): DelayStampsResponse? {
        val postBody = DelayStampsPostBody(
            userId = userId,
            langCode = langCode,
            uuid = uuid,
            operationLogs = stampLogs
        )
        // The result is null when the HTTP response is unsuccessful. Otherwise it is whichever
        // subtype the status field selected.
        return delayStampsBaseApi(host).delayStamps(projectCode, postBody).body()
    }

    fun delayStampsBaseApi(host: String): ApiClient {
        // The header value is worked out once from host when the client is built. The interceptor
        // below then reuses it for every request sent through this client.
        val authorizationValue = setAuthorization(host)
        val httpClient =
            OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    // Each outgoing request is copied with the header added. addHeader appends
                    // rather than replaces, so a same-named header already on the request stays
                    // alongside it.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request =
                            chain.request()
                                .newBuilder()
                                .addHeader(
                                    HTTP_HEADER_BASIC_AUTH,
                                    authorizationValue
                                )
                                .build()

                        return chain.proceed(request)
                    }
                })

                .connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .build()
        // "status" 0 selects the error type, 1 the success type
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory.of(
                        DelayStampsResponse::class.java,
                        "status"
                    )
                        .withSubtype(DelayStampsError::class.java, 0)
                        .withSubtype(DelayStampsSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        // Retrofit rejects a base URL whose path does not end in "/". So a host that carries a
        // path must end with a slash, or building this client throws.
        return Retrofit.Builder()
            .client(httpClient)
            .baseUrl(host)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiClient::class.java)
    }
}
