/*
 * Looks up a user's certificate image URL on the IO dispatcher and stores it, null included, in
 * the caller's holder.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * userId is passed to the DAO unchanged.
 */
suspend fun fetchVaccineCertificateImg(repository: TicketCommonRepository, pic: Ref.ObjectRef<String?>, userId: Int) {
    withContext(Dispatchers.IO) {
        pic.element = repository.vaccineCertificateDao.getImageUrl(userId)
    }
}
