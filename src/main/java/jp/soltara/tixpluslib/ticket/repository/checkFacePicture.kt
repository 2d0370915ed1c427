/*
 * Runs the face picture lookup on Dispatchers.IO, keeping the database query off the calling
 * thread.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.checkFacePicture(fpid: Int?, userId: Int) =
    withContext(Dispatchers.IO) {
        checkFacePictureRecord(fpid, userId)
    }
