/*
 * Declares user data access: reading a user's nullable name parts and inserting users.
 */
package jp.soltara.tixpluslib.database.model

import jp.soltara.tixpluslib.database.table.Users

interface UsersDao {
    data class UserName(
        val familyName:String?,
        val firstName:String?
    )
    fun getUserName(userId: Int): UserName

    fun insertUsers(users: Users)
}
