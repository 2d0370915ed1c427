/*
 * Models the three kinds of smart-ticket list cells as a sealed hierarchy, so the adapter's when
 * over them is exhaustive and each subtype maps to one layout. The header carries purchaser and
 * event details with two date values, and the main cell carries seat and holder information plus
 * blur settings. The sub cell carries the details of one ticket type. Values that change after
 * loading, such as the passed and vaccine state, usage date and button status, are MutableLiveData
 * held by the item, so setting them updates the bound cell without a new list. A MainCell built
 * without passedFlg or vaccineStatus gets its own LiveData, starting at false and 0.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.ticket.BlurViewItem

// --- スマチケ画面の各セル（RecyclerView内の要素） ---
sealed class SmartTicketViewItem {
    // --- ヘッダー部：スマチケ（sealed：リスト内のモデルクラス） ---
    class HeaderCell(
        val orderUser: Spanned?,                                // 購入者
        val artist: String?,                                    // アーティスト
        val tour: String?,                                      // ツアー名
        val concert: String?,                                   // コンサート名
        val tourImage: String?,                                 // 画像
        val date1: SmartTicketDate,                             // 年月日情報
        val date2: SmartTicketDate,                             // 年月日情報
        val open: String?,                                      // 開場時間
        val start: String?,                                     // 開演時間
        val venue: String?                                      // 会場
    ) : SmartTicketViewItem()

    // --- メイン部：スマチケ（sealed：リスト内のモデルクラス） ---
    class MainCell(
        val id: Int,                                            // ID
        val seatType: String?,                                  // 席種
        val seatInfo: String?,                                  // 座席情報
        val gate: String?,                                      // 入場時ゲート情報
        val ticketNotice: String?,                              // 注意文言
        val userName: Spanned?,                                 // ユーザー
        val price: String?,                                     // 価格
        val ticketsCount : String? ,                            // 枚数
        val passedFlg: MutableLiveData<Boolean> = MutableLiveData(false),   // 経過フラグ
        val vaccineFlg: Boolean,                                // ワクチンフラグ
        val vaccineStatus: MutableLiveData<Int> = MutableLiveData(0),  // ワクチン状態
        val blurItem: BlurViewItem                              // スマチケTipsの「ぼかし」表示
    ) : SmartTicketViewItem()

    // --- サブ部：スマチケ（sealed：リスト内のモデルクラス） ---
    class SubCell(
        val outLine: String?,                                   // 概要・パッケージ名
        val detail: String?,                                    // 詳細・コード
        val tkid: String,                                       // 券種ID
        val usedDate: MutableLiveData<String>,                  // ご本人様確認・使用日（LiveData：データ取得後に値更新）
        val infoBtnFlg: Boolean,
        val expandingBtnFlg: Boolean,
        val buttonStatus: MutableLiveData<String>               // ステータス（LiveData：データ取得後に値更新）
    ) : SmartTicketViewItem()

    /**
     * This class is nested in the sealed class but does not extend it, so it never becomes a list
     * cell, and its fields are var, so they can change after the header is built.
     */
    class SmartTicketDate(
        var year: String,                                       // 年
        var day: String,                                        // 日
        var dayOfWeek: String,                                  // 曜日
        var dayOfWeekColor: Int                                 // 曜日の色
    )
}
