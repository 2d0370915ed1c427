/*
 * Chooses the cancellation call from the string resource id given as eventTag, so the caller's
 * button label decides whether a trade, share or distribution is cancelled.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.R

internal suspend fun TicketCommonRepository.cancelSendRequest(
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
    tkids: List<Int>,
) =
    when(eventTag) {
        // Trade cancellation uses the order, tour and guard fields and ignores tkids, while share
        // and distribution cancellation use only tkids; any other tag yields null.
        R.string.blur_button_trading_cancel -> {
            cancelTrade(userId, uuid, langCode, artistId, tourId, tguardId, cid, precedeId, orderNo)
        }
        R.string.blur_button_shared_cancel -> {
            cancelShare(userId, uuid, langCode, tkids)
        }
        R.string.blur_button_distribution_cancel -> {
            cancelDistribution(userId, uuid, langCode, tkids)
        }
        else -> null
    }
