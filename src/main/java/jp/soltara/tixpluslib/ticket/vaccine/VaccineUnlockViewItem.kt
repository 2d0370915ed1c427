/*
 * One vaccine unlock row: name and flags are fixed per row, while the unlock flag, stamp image and
 * status are LiveData the view model updates in place.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.text.Spanned
import androidx.lifecycle.MutableLiveData

class VaccineUnlockViewItem(
    val name: Spanned?,
    val unlockedFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    val stampImg: MutableLiveData<String> = MutableLiveData(""),
    val vaccineFlg: Boolean,
    val vaccineStatus: MutableLiveData<Int> = MutableLiveData(0),
    val deviceSizeFlg: Int
) {
}
