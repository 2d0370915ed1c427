package jp.soltara.tixpluslib.api.dataclass

/**
 * 開封処理の結果を表すクラス
 */
sealed class OpenTicketsResponse
