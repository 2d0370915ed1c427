/*
 * Cancels a send off the caller's thread by passing every argument unchanged to cancelSendRequest
 * on Dispatchers.Default.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.cancelSend(
    eventTag: Int,
    userId: Int,
    uuid: String,
    langCode: String,
    artistId: String?,
    tourId: Int?,
    tguardId: String,
    cid: Int?,
    precedeId: String?,
    orderNo: String,
    tkids: List<Int>
): ApiResult? {
    // The result is whatever cancelSendRequest returns, including null when eventTag matches none
    // of the cancel kinds.
    return withContext(Dispatchers.Default) {
        cancelSendRequest(
            eventTag,
            userId,
            uuid,
            langCode,
            artistId,
            tourId,
            tguardId,
            cid,
            precedeId,
            orderNo,
            tkids
        )
    }
}
