/*
 * Face-picture check error body; no @Json names are set, so keys must match property names.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckFacePicErrorJsonList(
    val result: Boolean?,
    var err_code: Int?,
    var msg_code: String?,
    var msg_text: CommonErrorMsgJson?,
    var transfer_url: String?
)
