/*
 * General error body where err_code and msg_code are non-null but msg_text and transfer_url may be
 * null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CommonErrorJson(
    var err_code: Int,
    var msg_code: String,
    var msg_text: CommonErrorMsgJson?,
    var transfer_url: String?
)
