/*
 * Serializable record pairing a user ticket id with two integer status values.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, hence snake_case.
 */
@Serializable
data class SharedTicket(
    var user_ticket_id: Int,
    var blur_status: Int,
    var can_share_status: Int
)
