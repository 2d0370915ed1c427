/*
 * Looks up the user's face picture record, matching a specific fpid when one is given and using a
 * separate query when fpid is null; the nullable result comes straight from the DAO.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.FacePicture

internal fun TicketCommonRepository.checkFacePictureRecord(
    fpid: Int?,
    userId: Int
): FacePicture? {
    // DBに問い合わせはFPIDがnullの場合とnullでない場合で異なる
    return if (fpid != null) {
        // 顔写真が登録済みかがわかる
        facePictureDao.isFacePictureRecord(userId, fpid)
    } else {
        // DBを開いて結果を返す
        facePictureDao.isFacePictureRecordWithNull(userId)
    }
}
