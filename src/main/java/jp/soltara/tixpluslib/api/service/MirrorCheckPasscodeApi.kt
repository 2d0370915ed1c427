/*
 * Checks a passcode for one user ticket and returns the server's reply.
 * getMirrorCheckPasscodeResponse builds a MirrorPostBody from the user, device, language, ticket
 * id and passcode. It posts the body under the inherited projectCode through a client made by
 * mirrorCheckPasscodeBaseApi. That client decodes the reply into an error or success type by
 * status.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeError
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeResponse
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeSuccess
import jp.soltara.tixpluslib.api.dataclass.MirrorPostBody

class MirrorCheckPasscodeApi : BaseApi() {
    suspend fun getMirrorCheckPasscodeResponse(
        userId: Int,
        uuid: String,
        langCode: String,
        tkid: Int,
        passcode: String,
        forced: Int
    ): MirrorCheckPasscodeResponse? {
        // The ticket id is sent as text, so tkid 42 becomes userTicketId "42".
        val postBody =
            MirrorPostBody(
                userId = userId,
                uuid = uuid,
                langCode = langCode,
                userTicketId = tkid.toString(),
                passcode = passcode
            )
        // A null return means the HTTP response was not successful.
        return mirrorCheckPasscodeBaseApi().mirrorCheckPasscode(projectCode, postBody)
            .body()
    }

    /**
     * Each call builds its own Moshi and ApiClient through createApiClient, so no client is cached
     * between passcode checks.
     */
    fun mirrorCheckPasscodeBaseApi(): ApiClient {
        // "status" 0 selects the error type, 1 the success type
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    MirrorCheckPasscodeResponse::class.java,
                    "status"
                )
                    .withSubtype(MirrorCheckPasscodeError::class.java, 0)
                    .withSubtype(MirrorCheckPasscodeSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
