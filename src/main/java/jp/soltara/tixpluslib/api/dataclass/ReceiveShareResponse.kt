/*
 * Sealed base for receive-share results, so a when-expression over its subclasses can be
 * exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class ReceiveShareResponse
