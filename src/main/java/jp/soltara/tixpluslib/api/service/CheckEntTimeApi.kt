/*
 * Asks the server whether entry is allowed at a given moment and reduces the answer to a Boolean.
 */
package jp.soltara.tixpluslib.api.service

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CheckEntTimeApi : BaseApi() {
    suspend fun getCheckEntTimeResponse(
        projectCode: String?,
        dt: Long,
        pmid: String?,
        userId: String?,
        defineKey: String?,
        isNotForced: Boolean,
        userTicketIds: List<Int>?
    ): Boolean {
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        // The projectCode parameter is sent, not the inherited property. A list such as 3 and 7 is
        // sent as "3,7". The result is true only when the body exists and its response field
        // equals "true".
        return baseApi.checkEntTime(
            projectCode,
            df.format(Date(dt)),
            pmid,
            "new-sdk",
            userId,
            defineKey,
            if (isNotForced) "1" else "0",
            userTicketIds?.joinToString(",")
        ).body()?.response == "true"
    }
}
