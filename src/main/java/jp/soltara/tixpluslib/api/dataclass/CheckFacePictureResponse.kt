/*
 * Sealed base for face-picture check results; CheckFacePictureError extends it.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class CheckFacePictureResponse
