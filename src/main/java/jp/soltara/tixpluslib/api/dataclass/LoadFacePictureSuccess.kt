/*
 * Success variant of LoadFacePictureResponse; response carries the decoded LoadFacePicJsonList,
 * possibly null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoadFacePictureSuccess(
    var status: Int,
    var extra: String?,
    var response: LoadFacePicJsonList?
) : LoadFacePictureResponse()
