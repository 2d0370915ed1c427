/*
 * Sealed root for unopened-tickets check outcomes, so when-branches can be exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class CheckUnopenedTicketsResponse
