/*
 * Sealed base for cancel-trade results, so callers can match its subclasses exhaustively.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class CancelTradeResponse
