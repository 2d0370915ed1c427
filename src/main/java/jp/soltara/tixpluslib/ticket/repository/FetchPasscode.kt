/*
 * Reads the passcode for stampId on the IO dispatcher and delivers it by assigning the caller's
 * ref, not by returning it.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 概要：パスコードスタンプのパスコードを取得
 */
suspend fun TicketCommonRepository.fetchPasscode(passCode: Ref.ObjectRef<String>, stampId: Int) {
    withContext(Dispatchers.IO) {
        passCode.element = stampsDao.getPasscode(stampId)
    }
}
