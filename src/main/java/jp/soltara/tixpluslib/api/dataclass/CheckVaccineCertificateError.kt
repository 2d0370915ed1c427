/*
 * Vaccine-certificate check error; its payload is a check-specific error list, not
 * CommonErrorJson.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CheckVaccineCertificateError(var status: Int, var extra: String?, var response: CheckVaccineErrorJsonList?): CheckVaccineCertificateResponse()
