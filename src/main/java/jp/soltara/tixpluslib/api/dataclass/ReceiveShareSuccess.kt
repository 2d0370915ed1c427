/*
 * Success result of receiving a share; extra and response may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReceiveShareSuccess(
    var status : Int,
    var extra : String?, //nullable
    var response : List<Int>? //nullable
) : ReceiveShareResponse()
