/*
 * Loads vaccine data for ticket tkid on the IO dispatcher and writes it into the caller's ref
 * instead of returning it.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.UserTicketsDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 概要：ワクチン情報を取得
 */
suspend fun TicketCommonRepository.fetchInfoForVaccine(list: Ref.ObjectRef<UserTicketsDao.Vaccine>, tkid: Int) {
    withContext(Dispatchers.IO) {
        // Read list.element only after this call resumes.
        list.element = userTicketsDao.getVaccineInformation(tkid)
    }
}
