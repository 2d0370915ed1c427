/*
 * Success variant of CheckVaccineCertificateResponse, carrying status, extra text and parsed body.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckVaccineCertificateSuccess(
    var status: Int,
    var extra: String?,
    var response: CheckVaccineSuccessJsonList?
) : CheckVaccineCertificateResponse()
