/*
 * Fetches the image coordinate list for one stamp ID from the stamp coordinate DAO on the IO
 * dispatcher and stores it in the caller-supplied Ref.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.StampCoordinate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * スタンプの画像座標情報を取得する
 * @param[stampId] スタンプID
 * @param[coordinates] スタンプの画像座標情報のリストのRef
 */
internal suspend fun selectStampCoordinates(
    repository: TicketCommonRepository,
    stampId: Int,
    coordinates: Ref.ObjectRef<List<StampCoordinate>>
) {
    // データ取得
    withContext(Dispatchers.IO) {
        // The new list replaces whatever the Ref held before, and it is set before the function
        // resumes the caller.
        coordinates.element =
            repository.stampCoordinateDao.getSelectStampCoordinates(stampId)
    }
}
