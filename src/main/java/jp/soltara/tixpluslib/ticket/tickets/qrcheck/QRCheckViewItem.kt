/*
 * Holds one ticket row of the QR check list; the LiveData fields (consumed flag, QR image, vaccine
 * status) can change in place after creation, while the other fields stay fixed.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.text.Spanned
import androidx.lifecycle.MutableLiveData

class QRCheckViewItem(
    val id: Int,
    val artist: String?,
    val tour: String?,
    val name: Spanned?,
    val seatType: String?,
    val seats: String?,
    val consumedFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    val qrCodeImg: MutableLiveData<String> = MutableLiveData<String>(""),
    val facePicFlg: Boolean,
    val facePicImg: String?,
    val facePicMessage: String?,
    val vaccineFlg: Boolean,
    val vaccineStatus: MutableLiveData<Int> = MutableLiveData<Int>(0),
    val deviceSizeFlg: Int
)
