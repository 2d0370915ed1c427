package jp.soltara.tixpluslib.api.dataclass

/**
 *
 * 共有を取り消して成功した時のレスポンスのJSON本体
 *
 *
 *
 *
 *
 *
 *
 */
data class CancelShareSuccessJson(
    val status: Boolean?
)
