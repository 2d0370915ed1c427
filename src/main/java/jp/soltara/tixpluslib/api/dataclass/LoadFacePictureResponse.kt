/*
 * Sealed, so a when over its subclasses, like LoadFacePictureError, needs no else branch.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class LoadFacePictureResponse
