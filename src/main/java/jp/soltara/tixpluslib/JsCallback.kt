/*
 * Serializable value pairing an integer callback id with a string-typed Callable.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable
internal data class JsCallback(
    val callbackId: Int,
    val callable: Callable<String>
)
