/*
 * Sealed, so a when over its subclasses, like LoadVaccineCertificateSuccess, needs no else branch.
 */
package jp.soltara.tixpluslib.api.dataclass

sealed class LoadVaccineCertificateResponse
