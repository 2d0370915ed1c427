/*
 * Sends a passcode check for one ticket and turns the reply into an ApiResult. On a success reply,
 * the local ticket's blur status is reset to NONE before ApiSuccess is returned. An error reply is
 * mapped through getErrorCodeResult. A null reply falls back to a generic error message read from
 * resources.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeError
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeSuccess
import jp.soltara.tixpluslib.database.table.BlurStatus

internal suspend fun TicketCommonRepository.changeMirrorStatusRequest(
    userId: Int,
    uuid: String,
    langCode: String,
    tkid: Int,
    passcode: String,
    forced: Int,
): ApiResult? {
    return mirrorCheckPasscode.getMirrorCheckPasscodeResponse(
        userId,
        uuid,
        langCode,
        tkid,
        passcode,
        forced
        // APIからの返答
    )?.let { apiResponse ->
        when (apiResponse) {
            // 返答の種類で分岐
            is MirrorCheckPasscodeSuccess -> {
                // DB更新
                userTicketsDao.updateUserTicketBlurStatus(tkid, BlurStatus.NONE)
                // The success result carries no payload; the changed state lives only in the
                // database row updated above.
                ApiSuccess(null)
            }

            is MirrorCheckPasscodeError -> {
                getErrorCodeResult(apiResponse.response)
            }
        }
    } ?: makeErrorMessageList(
        null,
        context.resources.getString(R.string.change_mirror_error_text_tix)
    )
}
