package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.MutableLiveData

/**
 * ぼかしViewの表示項目
 */
class BlurViewItem(
    // ぼかしを非表示にするフラグ
    val noneBlurFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    // 鍵マークの画像
    val blurMarkResId: MutableLiveData<Int?> = MutableLiveData(null),
    // タイトル
    val blurTitle: MutableLiveData<String> = MutableLiveData(""),
    // メッセージ
    val blurMessage: MutableLiveData<String> = MutableLiveData(""),
    // ボタンテキスト
    val blurButtonText: MutableLiveData<String?> = MutableLiveData(null),
    // ミラーモード時のボタンを表示するフラグ
    val mirrorButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
    // アカウントロック解除予定期日
    val expiredAt: MutableLiveData<String?> = MutableLiveData(null),

    // 入場済み再表示の場合に、再表示ボタンを表示するフラグ
    val enterRedisplayBlurFlg: MutableLiveData<Boolean> = MutableLiveData(false)
)
