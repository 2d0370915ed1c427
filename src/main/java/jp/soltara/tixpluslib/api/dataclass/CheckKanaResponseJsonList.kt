/*
 * Kana check payload: the nullable completion flag allows true, false or null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckKanaResponseJsonList(var completed: Boolean?)
