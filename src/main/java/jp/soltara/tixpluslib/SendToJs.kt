package jp.soltara.tixpluslib

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSに送信するデータ
 */
@Serializable
data class SendToJs(
    var result: Boolean,
    @SerialName("return")
    var returnStr: String
)
