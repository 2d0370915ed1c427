/*
 * Unopened-tickets check error outcome: status, extra text and shared error body, all mutable.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckUnopenedTicketsError(var status: Int,
                                     var extra: String?,
                                     var response: CommonErrorJson?) : CheckUnopenedTicketsResponse()
