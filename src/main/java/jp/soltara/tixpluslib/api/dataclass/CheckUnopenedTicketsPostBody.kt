package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

/**
 * 未開封tkidkeys 取得APIのリクエスト JSON data class.
 */
data class CheckUnopenedTicketsPostBody(@Json(name = "user_id") val userId: Int,
                                        @Json(name = "uuid") val uuid: String?,
                                        @Json(name = "lang_code") val langCode: String?)
