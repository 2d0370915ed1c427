/*
 * Reads a user's name record on the IO dispatcher and writes it, null included, into the caller's
 * holder, replacing any earlier value.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.UsersDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun fetchUserName(repository: TicketCommonRepository, result: Ref.ObjectRef<UsersDao.UserName?>, userId: Int) {
    withContext(Dispatchers.IO){
        result.element = repository.usersDao.getUserName(userId)
    }
}
