/*
 * Same id pairing, holding a CallableCommon instead of a type-parameterised Callable.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable
internal data class JsCallbackCommon(
    val callbackId: Int,
    val callable: CallableCommon
)
