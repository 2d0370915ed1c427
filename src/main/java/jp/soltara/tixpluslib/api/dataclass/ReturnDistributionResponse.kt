/*
 * Sealed base type for return-distribution results, with success and error subclasses.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class ReturnDistributionResponse
