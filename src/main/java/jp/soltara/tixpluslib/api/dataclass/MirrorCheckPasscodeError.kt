/*
 * Failure case of MirrorCheckPasscodeResponse, holding the status, extra text and parsed error
 * body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class MirrorCheckPasscodeError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : MirrorCheckPasscodeResponse()
