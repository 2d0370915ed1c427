/*
 * Sealed base, so a when over success and error branches is exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class SeatsInfoResponse
