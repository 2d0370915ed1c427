/*
 * Sealed root that StampTicketSuccess and StampTicketError extend, so a when can branch on the
 * outcome.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class StampTicketResponse
