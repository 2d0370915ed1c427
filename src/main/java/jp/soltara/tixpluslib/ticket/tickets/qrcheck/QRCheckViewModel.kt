/*
 * Builds the QRCheckViewItem rows for one order's selected branch numbers and keeps each row's
 * state in step with the repository. generateList must run first, because it sets mCid, mTickets
 * and mUserTickets, which the later actions read by position. Later actions update a row's own
 * LiveData instead of publishing a new list. Vaccine button taps reach observers as one-shot Event
 * values.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.content.Context
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.model.TicketPageDao
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event

class QRCheckViewModel : BaseViewModel() {
    var mCid : Int = 0
    private var index : Int = 0
    lateinit var mTickets : Tickets
    lateinit var mUserTickets : List<UserTickets>

    /**
     * generateList appends to this working list, then hands _qrTickets a fresh copy of it.
     */
    private var qrTicketsRaw: MutableList<QRCheckViewItem> = mutableListOf()
    private val _qrTickets = MutableLiveData<List<QRCheckViewItem>>(listOf())
    val qrTickets: LiveData<List<QRCheckViewItem>> = _qrTickets.distinctUntilChanged()

    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String?>>>()

    /**
     * tickets一覧を生成する
     */
    fun generateList(orderNo: String, branchNoList: List<Int>) {
        // チケットリストを初期化
        qrTicketsRaw = mutableListOf()
        index = 0

        // 選択したチケットデータの取得
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mTicketData = mTickets
        mUserTickets = ticketCommonRepository.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
        val commonItem : TicketPageDao.ConcertTour = ticketCommonRepository.getCommonItemByCid(mCid)

        // ワクチン接種確認が必要な公演かどうかを確認
        val vaccineRequiredConcertFlg : Boolean = checkRequiredVaccineConcert(mCid)

        // mUserTickets is read at each position of branchNoList, so it must hold at least as many
        // entries as there are branch numbers.
        for(i in branchNoList.indices){
            val name : Spanned? = setName(mUserTickets[i])
            val facePicSettingCertificate : Boolean = isShowFacePicture(mUserTickets[i])
            var facePicImg : String? = null
            var facePicMessage: String = ""
            if(facePicSettingCertificate) {
                val result = setFacePicture(mUserTickets[i])
                val prefs = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
                val gateFacePicMessage : String? = prefs.getString("emtg_key_face_pic_message",null)
                // A success result takes its first value. A logout error uses its tag and raises
                // onLogout. A common error falls back to string_default_tix.
                when(result){
                    is ApiSuccess -> {
                        facePicImg = result.values?.get(0)
                    }
                    is ApiLogoutError -> {
                        facePicImg = result.tag
                        onLogout.value = Event(result)
                    }
                    is ApiCommonError -> {
                        facePicImg = context.resources.getString(R.string.string_default_tix)
                    }
                    is ApiOtherStatus -> {
                        // A status that matches neither resource string leaves facePicImg null,
                        // which becomes an empty string in the item.
                        when (result.status) {
                            context.resources.getString(R.string.string_fellow_tix) -> {
                                facePicImg = context.resources.getString(R.string.string_default_tix);
                                facePicMessage = context.resources.getString(R.string.fellow_on_face_pic_message);
                            }
                            context.resources.getString(R.string.string_default_tix) -> {
                                facePicImg = result.status;
                                // EmtgPreferencesに保存されたカンマ区切りの文字列をリストにし、3番目の要素を取得
                                // 文字列が存在しない場合は空文字
                                val facePicList: List<String>? = gateFacePicMessage?.split(",");
                                // For example, a stored "a,b,c" gives "c", and no stored value
                                // gives an empty message.
                                facePicMessage = if (facePicList.isNullOrEmpty()) "" else facePicList[2];
                            }
                        }
                    }
                }
            }

            // ワクチン接種確認が不要な公演は -1
            val vaccineStatus: Int = if(vaccineRequiredConcertFlg) {
                getVaccineStatus(mUserTickets[i].user_ticket_id)
            } else {
                -1
            }

            val deviceSizeFlg: Int = setItemDeviceSizeFlg().deviceSizeFlg

            // 特定興行か判定
            _specialEventFlg.value= mTickets.tokutei_kogyo_flg == 1

            // スタンプ消し込み可能か判定
            _consumeButtonFlg.value = withinStampTerm(mTickets)

            // consumedFlg and qrCodeImg start as false and empty and are set later through the
            // item's own LiveData.
            val ticketListItem = QRCheckViewItem(
                id = i,
                artist = commonItem.artistName,
                tour = commonItem.tourTitle,
                name = name,
                seatType = mUserTickets[i].seat_name,
                seats = setSeatsInformation(mUserTickets[i]).seat,
                consumedFlg = MutableLiveData(false),
                qrCodeImg = MutableLiveData(""),
                facePicFlg = facePicSettingCertificate,
                facePicImg = facePicImg ?: "",
                facePicMessage = facePicMessage,
                vaccineFlg = vaccineRequiredConcertFlg,
                vaccineStatus = MutableLiveData(vaccineStatus),
                deviceSizeFlg = deviceSizeFlg
            )

            qrTicketsRaw.add(ticketListItem)
            // distinctUntilChanged drops a value equal to the last one. Passing the same mutable
            // list again would compare equal, so a new ArrayList lets observers see the list grow
            // one row per pass.
            _qrTickets.value = ArrayList(qrTicketsRaw)
            index++
        }
    }

    /**
     * スタンプの消し込み状態を切り替える
     */
    fun changeConsumptionStatus(position: Int, isConsumed: Boolean, isManual: Boolean) {
        // position indexes mUserTickets, so only that one user ticket is changed, against the
        // ticket's mst_stamp_id.
        ticketCommonRepository.changeConsumptionStatus(
            listOf(mUserTickets[position].user_ticket_id),
            mTickets.mst_stamp_id,
            isConsumed,
            isManual
        )

        // スタンプの表示状態を更新
        setStampVisibility(position, isConsumed)
    }

    /**
     * スタンプの表示状態を更新する
     */
    fun setStampVisibility(position: Int, isConsumed: Boolean){
        // Only this row's consumedFlg changes, so qrTickets itself does not emit.
        _qrTickets.value?.get(position)?.consumedFlg?.value = isConsumed
    }

    fun onVaccineButtonClick(item: QRCheckViewItem) {

        // Status -1 (no vaccine check needed) and any value other than 0, 1 or 2 have no effect.
        when(item.vaccineStatus.value) {
            0 -> { // 何もしない
            }
            1 -> { // ステータスを通知する
                // Only status 1 reaches here, so observers always receive Event(1).
                val status = item.vaccineStatus.value!!
                onVaccineButton.value = Event(status)
            }
            2 -> { // 証明書画像と最終接種日を通知する
                val user = getUserId()
                val dateInoculation = setLastInoculationDate(user)
                val imgUrl = ticketCommonRepository.getVaccineCertificateImg(user)
                // The list holds the image first and the last inoculation date second.
                onVaccineGreenButton.value = Event(listOf(imgUrl, dateInoculation))
            }
        }
    }

    fun changeDisplayForVaccineStatus(position: Int) {

        // After this, the row's status is 0, so later taps on its vaccine button do nothing.
        ticketCommonRepository.changeVaccineCheckStatus(
            mUserTickets[position].user_ticket_id,
            0
        )

        // UIを更新
        _qrTickets.value?.get(position)?.vaccineStatus?.value = 0
    }
}
