/*
 * Carries everything one ticket page shows, and the layouts receive it as the ticketPage binding
 * variable. Most values are fixed at construction. consumedFlg, stampImg, touchStampFlg and
 * vaccineStatus are MutableLiveData, with defaults of false, an empty string, false and 0. The
 * layouts can observe them through the adapter's lifecycle owner, so they can change after
 * binding. @Keep stops shrinking from removing or renaming the class. fullScreenItem is nullable,
 * and the adapter reads it only in its full-screen branch.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.text.Spanned
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.ticket.BlurViewItem

@Keep
class TicketPageViewItem (
    val id: Int,
    val tourTitle: String?,
    val isTourTitleVisible: Boolean,
    val artist: String?,
    val isArtistVisible: Boolean,
    val ticketImg: String?,
    val ticketImgMarginColor: Int?,
    val year: String?,
    val day: String?,
    val dayOfWeek: String?,
    val year2: String?,
    val day2: String?,
    val dayOfWeek2: String?,
    val openTimeLabel: String?,
    val openTime: String?,
    val startTimeLabel: String?,
    val startTime: String?,
    val venue: Spanned?,
    val name: Spanned?,
    val seatName: Spanned?,
    val seat: String?,
    val gate: String?,
    val guidance: String?,
    val consumedFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    val stampImg: MutableLiveData<String> = MutableLiveData(""),
    val touchStampFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    val facePicFlg: Boolean,
    val facePic: String,
    val facePicMessage: String,
    val vaccineFlg: Boolean,
    val vaccineStatus: MutableLiveData<Int> = MutableLiveData(0),
    val ticketNotice: String?,
    val blurItem: BlurViewItem,
    val fullScreenItem: FullScreenViewItem?,
    val labelColorConcert: String,
    val textColorConcert: String,
    val textColorTicket: String,
    val isSeatVisible: Boolean,
    val isConcertTimeVisible: Boolean,
    val deviceSizeFlg: Int
)
