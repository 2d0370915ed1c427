/*
 * Checks whether a login is valid for a user, device and app install, and returns the server's
 * verdict. getLoginCheckResponse copies its seven arguments into a post body. It then posts them
 * under the inherited projectCode through a client made by loginCheckBaseApi. That client picks
 * the error or success type from the status field, and it is rebuilt per call.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckPostBody
import jp.soltara.tixpluslib.api.dataclass.LoginCheckResponse
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess

//    ログイン成否判定
class LoginCheckApi : BaseApi() {
    /**
     * Every argument is non-null, including langCode, so the body always carries all seven fields.
     */
    suspend fun getLoginCheckResponse(
        userId: Int,
        uuid: String,
        oemUserId: String,
        deviceToken: String,
        aid: String,
        uid: String,
        langCode: String
    ): LoginCheckResponse? {
        val postBody =
            LoginCheckPostBody(
                userId = userId,
                uuid = uuid,
                oemUserId = oemUserId,
                deviceToken = deviceToken,
                aid = aid,
                uid = uid,
                langCode = langCode
            )
        // The result is null when the HTTP response is unsuccessful. Otherwise it is a
        // LoginCheckError or LoginCheckSuccess.
        return loginCheckBaseApi().loginCheck(projectCode, postBody).body()
    }

    /**
     * The polymorphic factory comes before KotlinJsonAdapterFactory so that LoginCheckResponse is
     * decided by status before any reflective adapter is tried.
     */
    fun loginCheckBaseApi(): ApiClient {
        // "status" 0 selects the error type, 1 the success type
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    LoginCheckResponse::class.java,
                    "status"
                )
                    .withSubtype(LoginCheckError::class.java, 0)
                    .withSubtype(LoginCheckSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
