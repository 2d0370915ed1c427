/*
 * Moshi-mapped request body identifying a user and device, with language and two nullable integer
 * flags.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json

data class ListPostBody(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "relation_id") val oemUserId: String?,
    @Json(name = "DeviceToken") val deviceToken: String?,
    @Json(name = "app_aid") val aid: String?,
    @Json(name = "app_uid") val uid: String?,
    @Json(name = "lang_code") val langCode: String?,
    @Json(name = "past_ticket_flag") val pastTicketFlg: Int?,
    @Json(name = "del_ticket_list_flag") val delTicketListFlag: Int?
) {

}
