/*
 * Success branch of DelayStampsResponse: status code, extra text, optional OperationLogs payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class DelayStampsSuccess(
    var status: Int,
    var extra: String?,
    var response: OperationLogs?
): DelayStampsResponse()
