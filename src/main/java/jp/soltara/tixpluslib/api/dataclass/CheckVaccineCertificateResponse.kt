/*
 * Sealed root for vaccine-certificate check outcomes, so when-branches can be exhaustive.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class CheckVaccineCertificateResponse
