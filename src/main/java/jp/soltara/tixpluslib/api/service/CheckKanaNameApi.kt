/*
 * Checks a user's kana name using its own, shorter timeouts. checkKanaNameBaseApi first builds an
 * OkHttpClient from the inherited builder with the overridden timeout values. It then pairs that
 * client with a Moshi instance that picks a subtype from "status". getCheckKanaNameResponse sends
 * its arguments directly rather than in a post body, and returns the decoded body or null.
 */
package jp.soltara.tixpluslib.api.service

import android.annotation.SuppressLint

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameError
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameResponse
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameSuccess

import okhttp3.OkHttpClient

@SuppressLint("CheckResult")
class CheckKanaNameApi : BaseApi() {
    /**
     * These values override the inherited ones and are read in checkKanaNameBaseApi: writes get 15
     * seconds, and reads and connects get 3 each.
     */
    override var WRITE_TIMEOUT_SEC: Int = 15
    override var READ_TIMEOUT_SEC: Int = 3
    override var CONNECTION_TIMEOUT_SEC: Int = 3

    private fun checkKanaNameBaseApi(): ApiClient {
        // OkHttpClient.Builder setters change the builder they are called on and return it, so
        // these timeouts are set on the inherited builder itself before build().
        val okHttpClient: OkHttpClient =
            builder.connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS).build()
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory
                        .of(CheckKanaNameResponse::class.java, "status")
                        .withSubtype(CheckKanaNameError::class.java, 0)
                        .withSubtype(CheckKanaNameSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi, okHttpClient)
    }

    suspend fun getCheckKanaNameResponse(
        userId: Int,
        uuid: String?
    ): CheckKanaNameResponse? {
        // The language code comes from the inherited prefLangCode, not from a parameter.
        return checkKanaNameBaseApi().checkKanaName(
            projectCode,
            userId,
            prefLangCode,
            uuid
        ).body()
    }
}
