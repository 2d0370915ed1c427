/*
 * Declares vaccine certificate data access keyed by user_id, with approval status constants and a
 * default insert-or-update built on the record lookup.
 */
package jp.soltara.tixpluslib.database.model

import jp.soltara.tixpluslib.database.table.VaccineCertificate

interface VaccineCertificateDao {
    companion object {
        const val VP_STATUS_NONE = 0
        const val VP_STATUS_SUB_APROVE = 1
        const val VP_STATUS_APROVE = 2
    }

    fun insertVaccineCertificate(certificate: VaccineCertificate)
    fun updateVaccineCertificate(certificate: VaccineCertificate)
    fun isVaccineCertificateRecord(userId: Int): VaccineCertificate?
    fun insertOrUpdateVaccineCertificate(certificate: VaccineCertificate){
        val row = isVaccineCertificateRecord(certificate.user_id)
        if(row != null){
            // 更新日時は秒単位で保持する
            certificate.local_updated_at = System.currentTimeMillis()/1000L
            updateVaccineCertificate(certificate)
        } else {
            insertVaccineCertificate(certificate)
        }
    }
    fun getImageUrl(userId: Int): String?
}
