/*
 * Asks the API about a user's vaccine certificate and, when a download is needed, fetches it,
 * handing the outcome back through result. The caller passes in the locally stored record, which
 * can cause the download to be skipped.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateSuccess
import jp.soltara.tixpluslib.database.table.VaccineCertificate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketListLoadRepository.loadCheckVaccineCertificate(
    userId: Int,
    uuid: String,
    record: Ref.ObjectRef<VaccineCertificate?>,
    result: Ref.ObjectRef<ApiResult?>
) {
    return withContext(Dispatchers.Default) {
        // A null response ends the call and leaves result unchanged.
        val response =
            checkVaccineCertificate.getCheckVaccineCertificateResponse(userId, uuid) ?: return@withContext
        if (response is CheckVaccineCertificateSuccess) {
            if (response.response?.result == true) {
                record.element?.let {
                    // A stored image is kept unless the server reports a newer update than the local one
                    if (!it.image_url_base.isNullOrEmpty()) {
                        // Example: with local_updated_at 500, a fpLastUpdateTime of 400 or 500
                        // skips the fetch and 600 fetches again; a zero on either side also skips.
                        if (it.local_updated_at == 0L || (response.response?.fpLastUpdateTime ?: 0L) == 0L || (response.response?.fpLastUpdateTime ?: 0L) <= it.local_updated_at) {
                            return@withContext
                        }
                    }
                }
                // Reached when there is no record, its image_url_base is empty, or the server time
                // is newer.
                result.element = getVaccineCertificate(userId, uuid, response.response?.lkey ?: "")
            }
        } else if (response is CheckVaccineCertificateError) {
            // Error responses become an ApiResult built from the error code, message title and
            // text, and transfer URL, any of which may be null.
            result.element = getErrorCodeResult(
                response.response?.err_code,
                response.response?.msg_text?.title,
                response.response?.msg_text?.message,
                response.response?.transfer_url,
            )
        }
    }
}
