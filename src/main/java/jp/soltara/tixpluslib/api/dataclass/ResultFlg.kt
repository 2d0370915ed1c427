/*
 * Wraps one nullable string flag, so a missing flag reads as null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ResultFlg(
    var flag: String?
)
