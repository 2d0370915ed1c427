package jp.soltara.tixpluslib.api.dataclass

/**
 * エラー時の開封処理の結果を保持するデータクラス
 */
data class OpenTicketsResponseError(
    var status: Int,
    var extra: ExtraJson?,
    var response: CommonErrorJson?
) : OpenTicketsResponse()
