/*
 * Title and message pair held as msg_text in both error bodies; either part may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CommonErrorMsgJson(var title: String?, var message: String?)
