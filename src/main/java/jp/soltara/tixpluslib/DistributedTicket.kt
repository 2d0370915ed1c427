/*
 * Serializable ticket record whose property names are its keys; the expiry may be omitted,
 * defaulting to null.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

@Serializable
data class DistributedTicket(
    var user_ticket_id: Int,
    val distribution_expired_at: String? = null,
)
