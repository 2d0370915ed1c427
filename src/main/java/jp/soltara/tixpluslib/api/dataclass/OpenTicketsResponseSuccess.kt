package jp.soltara.tixpluslib.api.dataclass

/**
 * 成功時の開封処理の結果を保持するdataクラス
 */
data class OpenTicketsResponseSuccess(
    var status: Int,
    var extra: ExtraJson?,
    var response: List<String>?
) : OpenTicketsResponse()
