/*
 * Builds one row per ticket of an order from repository data and publishes the rows through
 * LiveData for the adapter. generateList has to run first, because it sets mCid, mTickets and
 * mUserTickets, which every other method reads by row position (row n is mUserTickets[n]). Later
 * stamp presses and vaccine-button taps write to the repository. They then change the
 * MutableLiveData fields inside the published rows in place, so bound views refresh without a new
 * list. vaccineStatus codes follow onVaccineButtonClick: 1 and 2 send events, and 0, -1 and
 * anything else do nothing.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event

/**
 * スタンプの状態確認処理での配列データ生成、スタンプ処理の制御を行う
 */
class StampCheckViewModel : BaseViewModel() {

    /**
     * Working list that generateList fills; observers are never given it directly, only copies of
     * it.
     */
    private var stampTicketsRaw = mutableListOf<StampCheckViewItem>()

    private val _stampTickets = MutableLiveData<List<StampCheckViewItem>>(emptyList())
    /**
     * distinctUntilChanged drops a value equal to the previous one. Each copy published in
     * generateList has one more row than the last, so every copy gets through.
     */
    val stampTickets: LiveData<List<StampCheckViewItem>> = _stampTickets.distinctUntilChanged()

    val onVaccineButton = MutableLiveData<Event<Int>>()
    /**
     * The payload is [vaccine certificate image, last inoculation date], in that order, as built
     * in onVaccineButtonClick.
     */
    val onVaccineGreenButton = MutableLiveData<Event<List<String?>>>()

    lateinit var mTickets: Tickets
    /**
     * lateinit: reading this or mTickets before generateList throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserTickets: List<UserTickets>
    var mCid = 0

    /**
     * Reset to 0 and increased once per row by generateList, so afterwards it equals the number of
     * rows built.
     */
    private var index = 0

    
    /**
     * 券種ごとのスタンプが押される情報を生成し、LiveDataとして処理結果を配列に格納する
     *
     * @param orderNo (String): 注文番号
     * @param branchNoList (List<Int>): 枝番のリスト
     */
    fun generateList(orderNo: String, branchNoList: List<Int>) {
        // 画面に出力する配列データの初期化
        stampTicketsRaw = mutableListOf()
        // インデックスの初期化
        index = 0

        // 注文番号を元に公演番号を取得
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        // 公演番号を元にTicketsテーブルの情報を取得
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        // アプリ内変数に取得したTicketsテーブルの情報を格納
        mTicketData = mTickets
        // 注文番号と枝番を元にUserTicketsテーブルの情報を取得
        mUserTickets =
            ticketCommonRepository.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
        // デバイスサイズのフラグを設定
        deviceSizeFlg.value = setDeviceSizeFlg()

        // 公演にワクチン確認を設定しているかを確認
        val isVaccineCheckEvent = checkRequiredVaccineConcert(mCid)
        // 公演の色を取得
        val concertColor = ticketCommonRepository.getConcertColor(mCid)

        // This local counter hides the field of the same name. It is increased before use, so
        // index - 1 is the zero-based row and index is the one-based number. For 3 branch numbers
        // the rows are 0..2 and the labels are "1 / 3" to "3 / 3".
        var index = 0
        for(nowBranchNo in branchNoList) {
            index++

            // スタンプ枚数分だけ名前を取得
            val name = setName(mUserTickets[index - 1])
            // Depends only on the ticket's stamp id, so every row starts with the same stamp image
            // URL.
            val stampImgUrl = setStampImgUrl(mTickets.mst_stamp_id )
            // 顔写真の表示が必要な場合のみ、下記処理を展開
            val isShowFacePicFlg = isShowFacePicture(mUserTickets[index - 1])
            var facePic: String? = null
            var facePicMessage = ""
            // Turns the face-picture API result into an image value and an optional message. If
            // isShowFacePicFlg is false, facePic stays null and becomes "" in the item.
            if (isShowFacePicFlg) {
                val facePicData = setFacePicture(mUserTickets[index - 1])
                val emtgSharedPreferences = context.getSharedPreferences(
                    "EmtgPreferences",
                    Context.MODE_PRIVATE
                )
                val emtgFacePicMessage = emtgSharedPreferences.getString(
                    "emtg_key_face_pic_message", null
                )
                if (facePicData is ApiSuccess) {
                    // Uses the first returned value. If values is null, facePic stays null and
                    // becomes "" further down.
                    facePic = facePicData.values?.get(0)
                } else if (facePicData is ApiLogoutError) {
                    facePic = facePicData.tag
                    // Besides using the tag as the image value, this raises a logout event for
                    // observers of onLogout.
                    onLogout.value = Event(facePicData)
                } else if (facePicData is ApiCommonError) {
                    facePic =
                        context.resources.getString(R.string.string_default_tix)
                } else if (facePicData is ApiOtherStatus) {
                    // A fellow status gets the default image together with the fellow-specific
                    // face-picture message.
                    if (facePicData.status == context.resources.getString(R.string.string_fellow_tix)) {
                        facePic =
                            context.resources.getString(R.string.string_default_tix)
                        facePicMessage =
                            context.resources.getString(R.string.fellow_on_face_pic_message)
                    } else if (facePicData.status == context.resources.getString(R.string.string_default_tix)) {
                        facePic = facePicData.status
                        // The stored preference is a comma-separated string and the third field is
                        // used as the message. With no stored value the message is empty.
                        facePicMessage = if (emtgFacePicMessage != null) {
                            val message = emtgFacePicMessage.split(",")
                            if (message.isNotEmpty()) {
                                message[2]
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    }
                }
            }
            // スタンプ枚数分だけワクチン接種状況を取得
            var vaccineStatusNum = -1
            // -1 stays for concerts without a vaccine check. onVaccineButtonClick ignores -1
            // because it falls into the else branch.
            if (isVaccineCheckEvent) {
                vaccineStatusNum =
                    getVaccineStatus(mUserTickets[index - 1].user_ticket_id)
            }
            // 枚数を取得
            val ticketsCount =
                index.toString() + " / " + branchNoList.size.toString()
            // デバイスサイズのフラグを取得
            val isSmallDeviceFlg = this.setItemDeviceSizeFlg().deviceSizeFlg
            // 特定興行か否かのチェック
            _specialEventFlg.value = mTickets.tokutei_kogyo_flg == 1
            // スタンプボタンの表示設定
            // 現在の日時が、スタンプ使用可能期間に含まれているかを確認
            _consumeButtonFlg.value = withinStampTerm(mTickets)

            // StampCheckViewItemを生成し、配列に格納
            val data = StampCheckViewItem(
                id = index - 1,
                name = name,
                seats = setSeatsInformation(mUserTickets[index - 1], true).seat,
                stampImg = MutableLiveData(stampImgUrl),
                facePicFlg = isShowFacePicFlg,
                facePicImg = facePic ?: "",
                facePicMessage = facePicMessage,
                vaccineFlg = isVaccineCheckEvent,
                vaccineStatus = MutableLiveData(vaccineStatusNum),
                concertColor = concertColor,
                ticketsCount = ticketsCount,
                deviceSizeFlg = isSmallDeviceFlg
            )
            stampTicketsRaw.add(data)
            // Publishes a fresh ArrayList after each row instead of the mutable working list, so
            // observers see the list grow one row at a time.
            _stampTickets.value = ArrayList(stampTicketsRaw)

            this.index++
        }
    }

    /**
     * 配列内のi番目のスタンプの消し込み状態を変更するメソッド
     *
     * @param position (Int): スタンプを押すi番目
     */
    fun changeConsumptionStatus(
        position: Int,
        isConsumed: Boolean,
        isManual: Boolean
    ) {
        // チケットの消し込み状態を変更
        ticketCommonRepository.changeConsumptionStatus(
            listOf(mUserTickets[position].user_ticket_id),
            mTickets.mst_stamp_id,
            isConsumed,
            isManual
        )
        // スタンプ状態を変更
        setStampVisibility(position, isConsumed)
        // スタンプ画像の表示を切り替え
        setStampImage(position, isConsumed)
    }

    fun setStampVisibility(position: Int, isConsumed: Boolean) {
        // Changes the already-published row in place, so views bound to consumedFlg update at
        // once. The safe call only covers a null list value.
        _stampTickets.value?.get(position)?.consumedFlg?.value = isConsumed
    }

    /**
     * 引数に値を元にスタンプの画像URLを取得し、配列に格納する
     *
     * @param position (Int): 配列のi番目
     * @param isStamped (Boolean): スタンプ済みかどうか
     */
    fun setStampImage(position: Int, isStamped: Boolean) {
        val stampUrl = setStampImgUrl(mTickets.mst_stamp_id)
        // A stamped row shows the ticket's stamp URL. An unstamped row gets "" to clear the image.
        if (isStamped) {
            _stampTickets.value?.get(position)?.stampImg?.value = stampUrl
        } else {
            _stampTickets.value?.get(position)?.stampImg?.value = ""
        }
    }

    /**
     * 顔写真、ワクチン情報のボタンからの遷移情報を設定するメソッド
     *
     * @param item (StampCheckViewItem): 対象の配列データ
     */
    fun onVaccineButtonClick(item: StampCheckViewItem) {
        // Code 1 sends its own value through onVaccineButton. Code 2 looks up the user's
        // certificate image and last inoculation date and sends them together. 0, -1 and any other
        // value send nothing.
        when (val vaccineStatus = item.vaccineStatus.value) {
            0 -> {
            }
            1 -> {
                // The when branch has already matched 1, so the value is non-null and the event
                // carries 1.
                onVaccineButton.value = Event(item.vaccineStatus.value!!)
            }
            2 -> {
                val userId = getUserId()
                val lastInoculationDate = setLastInoculationDate(userId)
                val vaccineCertificateImg =
                    ticketCommonRepository.getVaccineCertificateImg(userId)
                onVaccineGreenButton.value =
                    Event(listOf(vaccineCertificateImg, lastInoculationDate))
            }
            else -> {
            }
        }
    }

    /**
     * 顔写真、ワクチン情報を確認済みの場合
     * ワクチン済み、ワクチン未接種、顔写真撮影が済んでいるステータス
     * を一度確認済みステータスに変更して表示して、
     * 以降の処理の場合にボタンが表示されないようにする
     *
     * @param position (Int): 配列のi番目
     */
    fun changeDisplayForVaccineStatus(position: Int) {
        // Saves status 0 for this ticket first. The in-memory update below then makes later taps
        // on this row fall into the no-op 0 branch.
        ticketCommonRepository.changeVaccineCheckStatus(
            mUserTickets[position].user_ticket_id,
            0
        )
        _stampTickets.value?.get(position)?.vaccineStatus?.value = 0
    }

    /**
     * 公演の背景色の色の登録がされているか否かを確認するメソッド
     *
     * @param strColor (String): 公演の背景色
     *
     * @return 登録されている場合はその色、登録されていない場合は透過白
     */
    fun setConcertColor(strColor: String?): Int {
        // Null or empty input falls back to the transparent white resource. Otherwise "#" is
        // prepended, so for example "FF0000" is parsed as "#FF0000". Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        return if (strColor.isNullOrEmpty()) {
            getColorByResources(R.color.transparent_white_tix)
        } else {
            Color.parseColor("#$strColor")
        }
    }
}
