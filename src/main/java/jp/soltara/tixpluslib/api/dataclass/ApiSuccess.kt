/*
 * Success result tagged "success", carrying a list of strings that may be null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ApiSuccess(var values: List<String>?) : ApiResult("success")
