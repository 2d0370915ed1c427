/*
 * Unopened-tickets check success outcome; its response payload is a nullable Tkids value.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckUnopenedTicketsSuccess(var status: Int,
                                       var extra: String?,
                                       var response: Tkids?) : CheckUnopenedTicketsResponse()
