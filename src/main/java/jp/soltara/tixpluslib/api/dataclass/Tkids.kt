/*
 * Moshi model whose user_ticket_id key holds a nullable list of string ids.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class Tkids(
    @Json(name = "user_ticket_id")
    val tkids: List<String>?
)
