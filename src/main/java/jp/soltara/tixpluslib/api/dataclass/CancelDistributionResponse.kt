package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 分配取消のリクエスト結果を返す機能
 *
 *
 *
 *
 *
 *
 *
 */
sealed class CancelDistributionResponse
