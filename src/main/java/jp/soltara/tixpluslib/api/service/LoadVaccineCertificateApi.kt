/*
 * Loads a stored vaccine certificate for a user and device and returns the decoded reply.
 * getLoadVaccineCertificateResponse builds a post body from userId, uuid and key. It then sends it
 * under the inherited projectCode through a client made by loadVaccineCertificateBaseApi. That
 * client decodes the reply into an error or success object according to status.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateSuccess

class LoadVaccineCertificateApi : BaseApi() {
    suspend fun getLoadVaccineCertificateResponse(
        userId: Int,
        uuid: String,
        key: String
    ): LoadVaccineCertificateResponse? {
        // All three fields are non-null here. The body carries no optional values.
        val postBody =
            LoadVaccineCertificatePostBody(
                userId = userId,
                uuid = uuid,
                key = key
            )
        // body() gives null for an unsuccessful HTTP response. Callers must handle null separately
        // from the error subtype.
        return loadVaccineCertificateBaseApi().loadVaccineCertificate(projectCode, postBody).body()
    }

    /**
     * A new Moshi and ApiClient are created each time this runs. Calling it repeatedly does not
     * share a client.
     */
    fun loadVaccineCertificateBaseApi(): ApiClient {
        // "status" 0 selects the error type, 1 the success type
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    LoadVaccineCertificateResponse::class.java,
                    "status"
                )
                    .withSubtype(LoadVaccineCertificateError::class.java, 0)
                    .withSubtype(LoadVaccineCertificateSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
