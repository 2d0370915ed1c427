/*
 * Fetches the cancel passcode stored for one stamp from the stamps DAO on the IO dispatcher, and
 * writes it into the caller's reference instead of returning it.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelPasscodeTask(
    private val cancelCode: Ref.ObjectRef<String>,
    private val repository: TicketCommonRepository,
    private val stampId: Int
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            cancelCode.element = repository.stampsDao.getCancelPasscode(stampId)
        }
    }
}
