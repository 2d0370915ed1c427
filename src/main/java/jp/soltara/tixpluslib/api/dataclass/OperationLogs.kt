/*
 * Holds a nullable list of ResultFlg entries under the JSON key operation_logs.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class OperationLogs(
    @Json(name = "operation_logs")
    var operationLogs: List<ResultFlg>?
)
