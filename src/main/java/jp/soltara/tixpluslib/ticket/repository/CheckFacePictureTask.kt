/*
 * Asks the server whether the user's face picture is current and, when a new copy is needed,
 * fetches it, handing the outcome back through the result reference. The caller passes any cached
 * picture in the record reference and reads result after invoke finishes. A false success flag is
 * reported and clears result, and an error response becomes an error-code result.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureError
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureSuccess
import jp.soltara.tixpluslib.database.table.FacePicture
import kotlin.jvm.internal.Ref

class CheckFacePictureTask(
    private val repository: TicketCommonRepository,
    private val userId: Int,
    private val uuid: String,
    private val fpid: Int?,
    private val record: Ref.ObjectRef<FacePicture?>,
    private val result: Ref.ObjectRef<ApiResult?>,
) {
    suspend operator fun invoke() {
        // A null response returns at once, leaving result as it was.
        val response =
            repository.checkFacePicture.getCheckFacePictureResponse(userId, uuid, fpid)
                ?: return

        when (response) {
            is CheckFacePictureSuccess -> {
                val apiResponse = response.response
                if (apiResponse?.result != true) {
                    // 結果が true でない場合はエラー処理
                    repository.checkFacePictureError(response.response)
                    result.element = null
                } else {
                    // updated のチェック
                    val record: FacePicture? = record.element
                    // The download is skipped, leaving result untouched, only when a cached image
                    // base exists and either time is zero or the server time is not newer: with
                    // local 500, a server time of 500 returns and 600 downloads.
                    if (record != null) {
                        val base = record.image_url_base
                        if (!base.isNullOrEmpty()) {
                            val stampTime = record.local_updated_at
                            if (stampTime == 0L) return
                            val fpUpdate = apiResponse?.fpLastUpdateTime ?: 0L
                            if(fpUpdate == 0L) return

                            val lastUpdate = apiResponse?.fpLastUpdateTime ?: 0L
                            if(lastUpdate <= record.local_updated_at) return
                        }
                    }

                    // A missing lkey is sent as an empty string.
                    val lkey = apiResponse?.lkey ?: ""
                    result.element = repository.getSeverFacePictureData(userId, uuid, lkey, fpid)
                }
            }

            is CheckFacePictureError -> {
                val apiResponse = response.response
                result.element = repository.getErrorCodeResult(
                    apiResponse?.err_code,
                    apiResponse?.msg_text?.title,
                    apiResponse?.msg_text?.message,
                    apiResponse?.transfer_url,
                )
            }
        }
    }
}
