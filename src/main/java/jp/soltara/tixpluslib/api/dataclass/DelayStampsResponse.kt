/*
 * Sealed root for DelayStampsSuccess and DelayStampsError, so a when over results can be
 * exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class DelayStampsResponse
