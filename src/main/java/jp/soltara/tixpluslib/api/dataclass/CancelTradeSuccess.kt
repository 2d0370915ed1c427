/*
 * Cancel-trade result pairing a status number and extra text with the parsed body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CancelTradeSuccess(
    var status: Int,
    var extra: String?,
    var response: CancelTradeSuccessJsonList?
) : CancelTradeResponse()
