/*
 * Sets up shared HTTP plumbing for the API classes. initialize reads language, project code and
 * user-agent values from shared preferences, then builds one OkHttpClient whose interceptor adds
 * Authorization and User-Agent headers to each request, and stores a Retrofit ApiClient. This
 * state lives in the companion object, so every subclass shares it, and initialize must run before
 * createApiClient or any subclass request.
 */
package jp.soltara.tixpluslib.api.service

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import jp.soltara.tixpluslib.api.ApiClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class BaseApi {
    /**
     * Shared by every instance and subclass; each lateinit here throws if it is read before
     * initialize assigns it.
     */
    companion object {
        lateinit var baseApi: ApiClient

        lateinit var mOkHttpClient: OkHttpClient
        lateinit var prefLangCode: String
        lateinit var projectCode: String
        lateinit var preferences: SharedPreferences
        lateinit var builder: OkHttpClient.Builder
        var mHost: String = ""
        lateinit var ua: String
    }

    val HTTP_HEADER_BASIC_AUTH = "Authorization"

    /**
     * These are open so a subclass can override them; they are read only when initialize builds
     * the client.
     */
    open var WRITE_TIMEOUT_SEC = 15

    open var READ_TIMEOUT_SEC = 15

    open var CONNECTION_TIMEOUT_SEC = 30

    fun initialize(context: Context, host: String, debug: Boolean = false) {
        // SharePreferenceからlangCodeを取得
        preferences = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        // A missing key yields an empty string, so these are never null after initialize.
        prefLangCode = preferences.getString("emtg_key_lang_code", "").toString()
        projectCode = preferences.getString("emtg_project_code", "").toString()
        ua = preferences.getString("OverrideUserAgent", "").toString()

        mHost = host
        // 認証文字列の取得
        val secretKey = setAuthorization(host)

        // httpBuilderの設定
        builder = OkHttpClient.Builder()
        // addHeader appends the Authorization value, while header replaces any existing User-Agent
        // with the stored one.
        builder.addInterceptor(
            Interceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader(HTTP_HEADER_BASIC_AUTH, secretKey)
                        .header("User-Agent", ua)
                        .build()
                )
            }
        )

        mOkHttpClient = builder
            .connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()

        // apiClient(Retrofit) の設定
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        baseApi = createApiClient(moshi)
    }

    /**
     * A non-null okHttpClient replaces the shared one; otherwise mOkHttpClient and mHost from
     * initialize are used.
     */
    fun createApiClient(moshi: Moshi, okHttpClient: OkHttpClient? = null): ApiClient {
        return Retrofit.Builder()
            .client(okHttpClient ?: mOkHttpClient)
            .baseUrl(mHost)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiClient::class.java)
    }

    /**
     * Returns the credential only when the host contains "dev" or "stg"; for any other host it
     * returns an empty string.
     */
    fun setAuthorization(host: String): String {
        var secretKey = ""
        // 開発環境ならヘッダーに認証文字列を追加
        if (host.contains("dev") || host.contains("stg")) {
            secretKey = "<BASIC_AUTH_CREDENTIALS>"
        }
        return secretKey
    }
}
