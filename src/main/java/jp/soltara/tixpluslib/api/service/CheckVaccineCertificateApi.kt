/*
 * Sends a vaccine-certificate check for one user and device and returns the decoded reply.
 * getCheckVaccineCertificateResponse puts userId and uuid into a post body. It then asks
 * checkVaccineCertificateBaseApi for a client and posts under the inherited projectCode. A new
 * Moshi instance and ApiClient are built on every call, so nothing is kept between requests.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateSuccess

class CheckVaccineCertificateApi : BaseApi() {
    suspend fun getCheckVaccineCertificateResponse(
        userId: Int,
        uuid: String
    ): CheckVaccineCertificateResponse? {
        val postBody =
            CheckVaccineCertificatePostBody(
                userId = userId,
                uuid = uuid
            )
        // Retrofit's body() is null when the HTTP response is not successful. A null result
        // therefore means no decoded reply, which is different from an error object chosen by
        // status.
        return checkVaccineCertificateBaseApi().checkVaccineCertificate(projectCode, postBody)
            .body()
    }

    /**
     * The polymorphic factory is added before KotlinJsonAdapterFactory because Moshi asks
     * factories in the order they were added. This lets the base response type be resolved by
     * status first, and reflection then fills in the chosen subtype.
     */
    fun checkVaccineCertificateBaseApi(): ApiClient {
        // "status" 0 selects the error type, 1 the success type
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    CheckVaccineCertificateResponse::class.java,
                    "status"
                )
                    .withSubtype(CheckVaccineCertificateError::class.java, 0)
                    .withSubtype(CheckVaccineCertificateSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
