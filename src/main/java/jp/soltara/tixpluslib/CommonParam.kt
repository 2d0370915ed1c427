/*
 * Serializable holder for one mutable reason string, encoded under the key "reason".
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable
data class CommonParam(var reason: String)
