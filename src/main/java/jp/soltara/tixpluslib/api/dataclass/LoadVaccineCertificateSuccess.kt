/*
 * Success variant of LoadVaccineCertificateResponse; status and extra accompany the nullable
 * response payload.
 */
package jp.soltara.tixpluslib.api.dataclass

data class LoadVaccineCertificateSuccess(
    var status: Int,
    var extra: String?,
    var response: LoadVaccineJsonList?
) : LoadVaccineCertificateResponse()
