package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.text.Spanned

import androidx.lifecycle.MutableLiveData

/**
 * スタンプの状態確認処理での各データの保持クラス
 */
class StampCheckViewItem(
    val id: Int,
    val name: Spanned?,
    val seats: String?,
    val consumedFlg: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false),
    val stampImg: MutableLiveData<String> = MutableLiveData<String>(""),
    val facePicFlg: Boolean,
    val facePicImg: String?,
    val facePicMessage: String?,
    val vaccineFlg: Boolean,
    val vaccineStatus: MutableLiveData<Int> = MutableLiveData<Int>(0),
    val concertColor: String?,
    val ticketsCount: String?,
    val deviceSizeFlg: Int
)
