/*
 * Posts a face-picture check for one user and turns the reply into a CheckFacePictureResponse
 * subtype. getCheckFacePictureResponse builds a new ApiClient through checkFacePictureBaseApi on
 * each call and sends the inherited projectCode with a CheckFacePicturePostBody. It returns the
 * decoded body, or null.
 */
package jp.soltara.tixpluslib.api.service

import android.annotation.SuppressLint

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureError
import jp.soltara.tixpluslib.api.dataclass.CheckFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureSuccess

@SuppressLint("CheckResult")
class CheckFacePictureApi : BaseApi() {
    fun checkFacePictureBaseApi(): ApiClient {
        // The "status" field selects the type: 0 becomes CheckFacePictureError and 1 becomes
        // CheckFacePictureSuccess. Because it is added first, this factory takes precedence over
        // KotlinJsonAdapterFactory for the response type.
        val moshi: Moshi =
            Moshi.Builder()
                .add(
                    CustomPolymorphicJsonAdapterFactory
                        .of(CheckFacePictureResponse::class.java, "status")
                        .withSubtype(CheckFacePictureError::class.java, 0)
                        .withSubtype(CheckFacePictureSuccess::class.java, 1)
                )
                .add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    /**
     * fpid may be null and is put into the body unchanged.
     */
    suspend fun getCheckFacePictureResponse(
        userId: Int,
        uuid: String?,
        fpid: Int?
    ): CheckFacePictureResponse? =
        checkFacePictureBaseApi().checkFacePicture(projectCode, CheckFacePicturePostBody(userId, uuid, fpid)).body()
}
