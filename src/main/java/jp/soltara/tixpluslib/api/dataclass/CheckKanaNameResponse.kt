/*
 * Sealed root for kana-name check outcomes, so when-branches can be exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class CheckKanaNameResponse
