/*
 * Failure variant of LoadFacePictureResponse; response holds the parsed error body, possibly null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoadFacePictureError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : LoadFacePictureResponse()
