/*
 * Copies a shared ticket's blur and can-share statuses into its local user-ticket record on the
 * Default dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.SharedTicket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TicketCommonRepository.updateTicketShareStatus(ticket: SharedTicket) {
    return withContext(Dispatchers.Default) {
        // This id keys both the existence check and the update, so tickets without a stored record
        // are silently skipped.
        val userTicketId = ticket.user_ticket_id
        // Only update tickets that already have a local record
        if (userTicketsDao.isUserTicketsRecord(userTicketId) != null) {
            userTicketsDao.updateSharedTicketStatus(userTicketId, ticket.blur_status, ticket.can_share_status)
        }
    }
}
