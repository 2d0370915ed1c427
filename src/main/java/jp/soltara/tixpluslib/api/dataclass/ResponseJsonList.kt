/*
 * Response payload holding nullable config and info objects plus nullable invisible user ticket
 * ids.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ResponseJsonList(
    var config: ConfigJsonList?,
    var info: InfoJsonList?,
    @Json(name = "invisible_user_ticket_ids")val invisibleUserTicketIds : List<Int>?
)
