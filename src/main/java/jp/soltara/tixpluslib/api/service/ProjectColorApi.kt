/*
 * Looks up a project colour by project code, using a client with its own timeouts: 3 seconds to
 * connect, 3 to read and 15 to write.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.dataclass.ProjectColorResponse

internal class ProjectColorApi: BaseApi() {
    override var WRITE_TIMEOUT_SEC = 15
    override var READ_TIMEOUT_SEC = 3
    override var CONNECTION_TIMEOUT_SEC = 3

    // コードをプロジェクトカラーに変換
    suspend fun getProjectColorResponse(projectCode: String): ProjectColorResponse? {
        return getProjectColorBaseApi().getProjectColor(projectCode).body()
    }

    private fun getProjectColorBaseApi(): ApiClient {
        // The overridden timeout fields are applied to the inherited builder here, and the reply
        // is decoded as one plain type with no status-based subtype factory.
        val client = builder
            .connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        return createApiClient(moshi, client)
    }
}
