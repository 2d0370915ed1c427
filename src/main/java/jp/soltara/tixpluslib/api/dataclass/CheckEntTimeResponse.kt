/*
 * Holds a status number, extra text and the raw response string, not parsed.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckEntTimeResponse(
    var status: Int,
    var extra: String?,
    var response: String?
)
