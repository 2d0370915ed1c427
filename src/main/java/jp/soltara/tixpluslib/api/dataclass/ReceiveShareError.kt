/*
 * Failed share-receive outcome holding status, extra text and an optional CommonErrorJson body, as
 * a ReceiveShareResponse subtype.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReceiveShareError(
        var status : Int,
        var extra : String?,
        var response : CommonErrorJson?
): ReceiveShareResponse()
