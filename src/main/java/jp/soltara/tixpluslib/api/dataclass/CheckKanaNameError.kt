/*
 * Kana-name check error outcome: status, extra text and shared error body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckKanaNameError(var status: Int, var extra: String?, var response: CommonErrorJson?) : CheckKanaNameResponse()
