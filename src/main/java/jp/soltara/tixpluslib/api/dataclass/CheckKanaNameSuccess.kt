/*
 * Kana-name check success outcome: status, extra text and completion payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckKanaNameSuccess(var status: Int, var extra: String?, var response: CheckKanaResponseJsonList?) : CheckKanaNameResponse()
