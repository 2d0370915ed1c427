package jp.soltara.tixpluslib.api.dataclass

/**
 * Base of the results that repositories hand to view models; tag names the kind of result
 * ("success", "error", "logout" or another status).
 */
sealed class ApiResult(val tag: String)
