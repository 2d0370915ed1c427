/*
 * Serializable call that names a service, an action and nullable parameters of one type.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable()
data class Callable<E>(
        val service: String,
        val action: String,
        val params: List<E?>
)
