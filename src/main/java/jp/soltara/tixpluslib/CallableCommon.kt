/*
 * Serializable service-and-action pair, shaped like Callable but with no parameter list.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable()
data class CallableCommon(
        val service: String,
        val action: String
)
