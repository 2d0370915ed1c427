/*
 * Failure variant of LoadVaccineCertificateResponse; response holds the parsed error body,
 * possibly null.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoadVaccineCertificateError(
    var status: Int,
    var extra: String?,
    var response: CommonErrorJson?
) : LoadVaccineCertificateResponse()
