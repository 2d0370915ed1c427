/*
 * Wraps the nullable integer list named success, carried as ReceiveDistributionSuccess's response
 * payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class ReceiveDistributionJsonList(var success : List<Int>?)
