/*
 * Builds a formatted vaccination date-time for a user from the stored certificate record, reading
 * it on the IO dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 概要：接種日時を取得
 */
suspend fun TicketCommonRepository.fetchLastInoculationDate(userId: Int, date: Ref.ObjectRef<String>) {
    withContext(Dispatchers.IO) {
        // If no record exists, the ref is left unchanged, so callers see whatever value it held
        // before.
        vaccineCertificateDao.isVaccineCertificateRecord(userId)?.let {
            val year = it.vp_vaccinated_at_year
            val month = it.vp_vaccinated_at_month
            val day = it.vp_vaccinated_at_day
            val hour = it.vp_vaccinated_at_hour
            val min = it.vp_vaccinated_at_minute
            // All five parts must be non-empty; one missing part skips formatting and leaves date
            // untouched.
            if (!year.isNullOrEmpty() && !month.isNullOrEmpty() && !day.isNullOrEmpty()
                && !hour.isNullOrEmpty() && !min.isNullOrEmpty()
            ) {
                date.element = context.getString(
                    R.string.date_time_format,
                    year, month, day, hour, min
                )
            }
        }
    }
}
