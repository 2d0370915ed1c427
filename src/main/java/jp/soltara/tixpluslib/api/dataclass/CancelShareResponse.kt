package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 共有取消のリクエスト結果
 *
 *
 *
 *
 *
 *
 *
 */
sealed class CancelShareResponse
