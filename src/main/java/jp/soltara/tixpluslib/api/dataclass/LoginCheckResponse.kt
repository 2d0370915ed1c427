/*
 * Sealed root that LoginCheckSuccess and LoginCheckError extend, so a when over results can be
 * exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class LoginCheckResponse {
}
