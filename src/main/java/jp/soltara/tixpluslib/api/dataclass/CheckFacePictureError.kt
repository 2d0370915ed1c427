/*
 * Face-picture check failure pairing a status number and extra text with the error body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckFacePictureError(
    var status: Int,
    var extra: String?,
    var response: CheckFacePicErrorJsonList?
) : CheckFacePictureResponse()
