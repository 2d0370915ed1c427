/*
 * Sealed base type, so a when expression over a load result is checked by the compiler.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class TicketListLoadResponse
