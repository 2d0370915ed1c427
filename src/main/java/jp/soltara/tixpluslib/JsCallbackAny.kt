/*
 * Generic form pairing an id with Callable<E>; serializing it needs a serializer for E.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable
internal data class JsCallbackAny<E>(
    val callbackId: Int,
    val callable: Callable<E>
)
