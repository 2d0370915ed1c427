/*
 * Puts the user's stored VaccineCertificate row, possibly null, into record, running the DAO call
 * in the caller's coroutine context.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.VaccineCertificate
import kotlin.jvm.internal.Ref

internal suspend fun TicketListLoadRepository.loadVaccineCertificateRecord(
    userId: Int, record: Ref.ObjectRef<VaccineCertificate?>
) {
    record.element = vaccineCertificateDao.isVaccineCertificateRecord(userId)
}
