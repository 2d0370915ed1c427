/*
 * Fills the caller's reference holder with tour IDs on the IO dispatcher, querying past or future
 * tours relative to the given time and then removing duplicates.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.ticket.list.TicketListViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一覧種別に応じたツアーIDを取得する
 */
suspend fun TicketListLoadRepository.loadTourIds(loadType: TicketListViewModel.LoadType, tourIds: Ref.ObjectRef<List<Int>>, currentTimeMillis: Long){
    withContext(Dispatchers.IO) {
        // Any load type other than PAST takes the future query, and toSet().toList() keeps
        // first-seen order, so [3, 1, 3] becomes [3, 1].
        if (loadType == TicketListViewModel.LoadType.PAST) {
            // --- 過去一覧取得
            tourIds.element = ticketListDao.getPastUniqueTourIds(currentTimeMillis)
            // --- ツアーIDの重複排除
            tourIds.element = tourIds.element.toSet().toList()
        } else {
            // --- 未来一覧取得
            tourIds.element = ticketListDao.getFutureUniqueTourIds(currentTimeMillis)
            // --- ツアーIDの重複排除
            tourIds.element = tourIds.element.toSet().toList()
        }
    }
}
