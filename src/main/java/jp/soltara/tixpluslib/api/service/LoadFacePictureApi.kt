/*
 * Fetches a face picture record for a user and device and returns the decoded reply.
 * getLoadFacePictureResponse packs userId, uuid, key and an optional fpid into a post body. It
 * then posts it under the inherited projectCode through the client that loadFacePictureBaseApi
 * builds. The reply type depends on the status field, and a fresh client is made per request.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureError
import jp.soltara.tixpluslib.api.dataclass.LoadFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureSuccess

class LoadFacePictureApi : BaseApi() {
    suspend fun getLoadFacePictureResponse(
        userId: Int,
        uuid: String,
        key: String,
        fpid: Int?
    ): LoadFacePictureResponse? {
        // fpid is nullable and is passed through unchanged. key and uuid are always required.
        val postBody =
            LoadFacePicturePostBody(
                userId = userId,
                uuid = uuid,
                key = key,
                fpid = fpid
            )
        // A null return means the HTTP call was unsuccessful and no body was decoded.
        return loadFacePictureBaseApi().loadFacePicture(projectCode, postBody)
            .body()
    }

    /**
     * Only the response mapping is set here. Base URL, headers and timeouts come from
     * createApiClient, which receives this Moshi.
     */
    fun loadFacePictureBaseApi(): ApiClient {
        // "status" 0 selects the error type, 1 the success type
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    LoadFacePictureResponse::class.java,
                    "status"
                )
                    .withSubtype(LoadFacePictureError::class.java, 0)
                    .withSubtype(LoadFacePictureSuccess::class.java, 1)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi)
    }
}
