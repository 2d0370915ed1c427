package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

/**
 * 送信するデータ
 */
@Serializable
data class SendTickets<E>(
    var user_tickets: List<E>
)
