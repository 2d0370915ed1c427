/*
 * Holds seven observable Boolean flags that footer views can watch to decide whether each button
 * or marker is shown, where true means visible. Each flag is a MutableLiveData that is either
 * passed in or, by default, a new one starting at false (hidden). The constructor stores the given
 * references as they are, so a caller that passes an existing MutableLiveData shares it with this
 * holder, and observers of that LiveData see every later change.
 */
package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.MutableLiveData

/**
 * ボタンの表示非表示フラグを保持しているクラスです。
 * MutableLiveDataを保持しています。
 *
 * コンストラクタの引数にTrueを指定すると、visibleになります。
 *
 * @property sendButtonFlg 譲渡ボタンの表示非表示フラグ
 * @property returnButtonFlg 払い戻しボタンの表示非表示フラグ
 * @property tradeButtonFlg チケットの交換ボタンの表示非表示フラグ
 * @property returnCloakButtonFlg 終了チケットへ戻すボタンの表示非表示フラグ
 */
class FooterViewItem {
    val sendButtonFlg: MutableLiveData<Boolean>
    val returnButtonFlg: MutableLiveData<Boolean>
    val tradeButtonFlg: MutableLiveData<Boolean>
    val returnCloakButtonFlg: MutableLiveData<Boolean>
    val privilegeButtonFlg: MutableLiveData<Boolean>
    val consumeButtonFlg: MutableLiveData<Boolean>
    val specialEventFlg: MutableLiveData<Boolean>

    /**
     * MutableLiveDataをインスタンス化します。
     * 引数にTrueを指定するとvisibleになります。
     */
    constructor(
        sendButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        returnButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        tradeButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        returnCloakButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        privilegeButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        consumeButtonFlg: MutableLiveData<Boolean> = MutableLiveData(false),
        specialEventFlg: MutableLiveData<Boolean> = MutableLiveData(false)
    ) {
        // The fields keep the caller's instances, so setting a value through this object also
        // updates any other holder of the same MutableLiveData, and the reverse.
        this.sendButtonFlg = sendButtonFlg
        this.returnButtonFlg = returnButtonFlg
        this.tradeButtonFlg = tradeButtonFlg
        this.returnCloakButtonFlg = returnCloakButtonFlg
        this.privilegeButtonFlg = privilegeButtonFlg
        this.consumeButtonFlg = consumeButtonFlg
        this.specialEventFlg = specialEventFlg
    }


}
