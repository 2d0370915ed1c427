/*
 * Holds a successful face-picture check: status code, extra text and parsed payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckFacePictureSuccess(
    var status: Int, var extra: String?, var response: CheckFacePicSuccessJsonList?
):CheckFacePictureResponse()
