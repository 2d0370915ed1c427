/*
 * Vaccine check error body; unlike CommonErrorJson, every field here is nullable.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckVaccineErrorJsonList(
    val result: Boolean?,
    var err_code: Int?,
    var msg_code: String?,
    var msg_text: CommonErrorMsgJson?,
    var transfer_url: String?
)
