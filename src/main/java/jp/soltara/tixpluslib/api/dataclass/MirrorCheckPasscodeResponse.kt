/*
 * Sealed root that MirrorCheckPasscodeSuccess and MirrorCheckPasscodeError extend, letting callers
 * branch exhaustively on outcome.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class MirrorCheckPasscodeResponse
