/*
 * Sealed root for distribution-receive outcomes; ReceiveDistributionSuccess and
 * ReceiveDistributionError extend it, so callers can branch with when.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class ReceiveDistributionResponse
