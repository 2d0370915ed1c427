/*
 * Serves as a base fragment for ticket screens, giving subclasses shared helpers for dialogs,
 * bottom sheets, slide-up fragment transitions, drawables and launching map, mail, LINE and web
 * pages. onCreate builds the FragmentUtil that several helpers rely on, so those helpers must not
 * run before it. onCreateView loads the preferences and subscribes to SoltaraHelper.onLogout for
 * the view's lifetime, and onDestroyView unsubscribes. The companion's scale and range are shared
 * by every instance and feed updateLayout.
 */
package jp.soltara.tixpluslib.ticket

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.repository.BaseRepository
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

open class BaseFragment : Fragment() {

    companion object {
        const val ARG_KEY_ORDER_NO = "orderNo"
        /**
         * Both are companion values shared across all instances; range is lateinit, so
         * updateLayout throws UninitializedPropertyAccessException if it runs before range is
         * assigned.
         */
        var scale: Float = 0F
        lateinit var range: Point
    }

    private lateinit var _util: FragmentUtil
    val util: FragmentUtil
        get() = _util

    private val baseViewModel by viewModels<BaseViewModel>()

    var mStatusBarHeight = 0

    var preferences: SharedPreferences? = null

    /**
     * Acts only on ApiLogoutError results; other ApiResult values are ignored.
     */
    private val onLogoutObserver =
        EventObserver<ApiResult> { result ->
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _util = FragmentUtil(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // load SharedPreferences from BaseFragment
        preferences = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        // Bound to viewLifecycleOwner and also removed explicitly in onDestroyView, so the
        // observer stops when the view is torn down.
        SoltaraHelper.onLogout.observe(viewLifecycleOwner, onLogoutObserver)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        SoltaraHelper.onLogout.removeObserver(onLogoutObserver)
        super.onDestroyView()
    }

    /**
     * 公演詳細ボタンのクリック時の共通処理
     *
     * @param content コンテンツ
     */
    fun onConcertDetailsButtonClick(content: String?) {
        // Null or empty content opens no sheet.
        if (content.isNullOrEmpty()) return

        // BottomSheet起動
        val bottomSheet = WebViewBottomSheet().apply {
            arguments = getDefaultArguments(
                content,
                this@BaseFragment.getString(R.string.concert_details_header_text)
            ).apply {
                // Tells WebViewBottomSheet to treat content as an HTML string rather than a URL.
                putBoolean("isHTMLString", true)
            }
        }
        bottomSheet.show(parentFragmentManager)
    }

    /**
     * 顔写真登録ダイアログ表示
     */
    fun showFacePicNoticeDialog() {
        val facePicMsgStr = util.preferences?.getString("emtg_key_face_pic_message", null)
        val facePicMsgList = facePicMsgStr?.split(",")
        // The stored value is a comma-separated record: field 0 picks the flavor, fields 1, 3 and
        // 4 give the message, OK text and do-not-show-again text, and field 2 is unused. No stored
        // value means no dialog.
        if (!facePicMsgList.isNullOrEmpty()) {
            val messageText = facePicMsgList[1]
            val okText = facePicMsgList[3]
            val noMoreHintText = facePicMsgList[4]
            // Codes 851, 853 and 857 select the register flavor; any other code gives "facePic".
            // The flavor also becomes the fragment tag.
            val dialogTypeFlavor =
                if (facePicMsgList.first() == "851" || facePicMsgList.first() == "853" || facePicMsgList.first() == "857") {
                    "facePicRegister"
                } else {
                    "facePic"
                }

            val dialog = Dialog(javaClass.name)
            dialog.setDialogText(
                dialogTypeFlavor,
                "",
                messageText,
                okText,
                noMoreHintText,
                requireContext()
            )
            dialog.show(parentFragmentManager, dialogTypeFlavor)
        }
    }

    /**
     * 随行者登録ダイアログ表示
     *
     * @param messageItem メッセージに埋め込む項目
     */
    fun showContactDialog(messageItem: List<String>) {
        val title = getString(R.string.share_dialog_title)
        val prefix = ""
        // messageItem must hold at least four entries, one for each placeholder in the format
        // string; for example ["A","B","C","D"] fills the slots in that order.
        val message = String.format(
            getString(R.string.sent_companion_message),
            messageItem[0],
            messageItem[1],
            messageItem[2],
            messageItem[3]
        )
        val suffix = ""
        val dialogTypeFlavor = "contact"
        ShareDialogFragment()
            .createInstance(title, prefix, message, null, suffix)
            .apply {
                isCancelable = false
                show(this@BaseFragment.parentFragmentManager, dialogTypeFlavor)
            }
    }

    /**
     * 配券返却ダイアログ表示
     *
     * @param tag ダイアログ種別
     */
    fun showDistributionDialog(tag: String) {
        // Only two tags are handled. "returnButtonClick" gets message, OK and cancel texts;
        // "returnDistributionSuccess" gets message and OK with an empty cancel text; any other tag
        // leaves all three empty.
        val dialogMessageText = when (tag) {
            "returnButtonClick" -> {
                resources.getString(R.string.dialog_message_return_distribution)
            }
            "returnDistributionSuccess" -> {
                resources.getString(R.string.dialog_message_returned_ticket)
            }
            else -> ""
        }

        val yesText = when (tag) {
            "returnButtonClick" -> {
                resources.getString(R.string.dialog_button_ok_tix)
            }
            "returnDistributionSuccess" -> {
                resources.getString(R.string.dialog_button_ok_tix)
            }
            else -> ""
        }

        val noText = when (tag) {
            "returnButtonClick" -> {
                resources.getString(R.string.dialog_button_cancel_tix)
            }
            else -> ""
        }

        Dialog(javaClass.name)
            .apply {
                setDialogText(tag, "", dialogMessageText, yesText, noText, this@BaseFragment.requireContext())
            }
            .show(parentFragmentManager, tag)
    }

    /**
     * OriginalDrawable生成
     *
     * @param cornerRadius 角丸サイズ
     * @param colorInt 色(RGB)
     *
     * @return 生成したOriginalDrawable
     */
    fun makeOriginalShape(cornerRadius: Float, colorInt: Int): Drawable {
        return GradientDrawable().apply {
            // Sets up a rounded rectangle filled with a single solid color, with the radius in
            // pixels.
            mutate()
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(cornerRadius)
            // RGBで色適用
            setColor(colorInt)
        }
    }

    /**
     * 座標指定レイアウト
     *
     * @param view View
     */
    protected fun updateLayout(view: View) {
        val lp: ConstraintLayout.LayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // Left and top margins come from the shared range point, and the bottom margin shrinks
        // with scale: height 200 and scale 0.75 give (200 * 0.25) = 50.
        lp.setMargins(
            range.x,
            range.y,
            0,
            (view.height * (1 - scale)).toInt()
        )
        view.layoutParams = lp
    }

    /**
     * 通信状態を返す
     *
     */
    fun isOnline(): Boolean {
        return BaseRepository().isOnline(requireContext())
    }

    /**
     * 下から出現するFragment の表示。animation内容はUpFragment限定
     *
     * @param replaceFromContainerId 置き換え対象のcontainerId
     * @param replaceToFragment 置き換え対象のFragment
     * @param backStackTag BackStackに追加するタグ
     */
    protected fun showUpFragment(
        replaceFromContainerId: Int,
        replaceToFragment: Fragment,
        backStackTag: String? = null
    ) {
        parentFragmentManager.beginTransaction().apply {
            // If the target container is this fragment's own id, a separate enter animation is
            // used; otherwise the regular slide-in-up is used.
            val inAnimation = if (replaceFromContainerId == this@BaseFragment.id) {
                // 一番下のFragmentの場合のanimation対策
                R.anim.slide_in_up_fragment_tix
            } else {
                R.anim.slide_in_up_tix
            }
            // Order is enter, exit, popEnter, popExit: the new fragment slides up, the old one
            // stays put, and on back the new fragment slides down.
            setCustomAnimations(
                inAnimation,
                R.anim.slide_dont_move_tix,
                R.anim.slide_dont_move_tix,
                R.anim.slide_out_down_tix
            )
            replace(replaceFromContainerId, replaceToFragment)
            addToBackStack(backStackTag)
        }.commit()
    }

    /**
     * マップアプリを開く
     *
     * @param latitude 緯度
     * @param longitude 経度
     */
    fun openMapApp(latitude: String?, longitude: String?) {
        if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) return

        // Googleマップがない場合使用しているブラウザ表示
        ContextCompat.startActivity(requireContext(),
            Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/@" + latitude + "," + longitude + ",17z")
            ), null
        )
    }

    /**
     * メールを送る
     *
     */
    fun openMailApp(message: String?) {
        Intent(Intent.ACTION_SENDTO).run {
            data = Uri.parse("mailto:")
            // The "%s %s" format appends a trailing space, and a null message becomes the text
            // "null ".
            putExtra(Intent.EXTRA_TEXT, String.format("%s %s", message, ""))
        }.also { intent ->
            ContextCompat.startActivity(requireContext(), intent,null)
        }
    }

    /**
     * lineを送る
     *
     */
    fun openLineApp(message: String?) {
        val encMsg = try {
            // URLEncoder turns spaces into "+", which is swapped for "%20", so "a b" becomes
            // "a%20b". An encoding failure falls back to an empty text.
            URLEncoder.encode(message, "utf-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            ""
        }

        Intent(Intent.ACTION_VIEW,
            Uri.parse("line://msg/text/${String.format("%s %s", encMsg, "")}")
        ).run {
            try {
                ContextCompat.startActivity(requireContext(), this,null)
            } catch (e: ActivityNotFoundException) {
                // 対応アプリなし
            }
        }
    }

    /**
     * ワクチン接種者登録ダイアログ表示
     *
     */
    fun setVaccinateDialog() {
        val dialogMessageText = resources.getString(R.string.dialog_msssage_vaccinate_regisster)
        val yesText = resources.getString(R.string.dialog_button_register)
        val noText = resources.getString(R.string.dialog_button_afterwords_tix)
        // The same "vaccineRegister" string is both the dialog type and the fragment tag.
        Dialog(javaClass.name).apply {
            setDialogText(
                tag = "vaccineRegister",
                title = "",
                message = dialogMessageText,
                positive = yesText,
                negative = noText,
                context = this@BaseFragment.requireContext()
            )
        }.show(parentFragmentManager, "vaccineRegister")
    }

    /**
     * soltaraWebページ開く
     * @param baseUrlId ドメインを埋め込むURLの文字列リソースID
     */
    fun openWebSoltara(baseUrlId: Int) {
        val userId = util.preferences.getString("emtg_oem_user_id", "")
        // A stored host containing "dev" selects the dev domain. A missing host becomes the string
        // "null" through toString() and selects prod.
        val domain = when (util.preferences.getString(
            "emtg_KEY_SDK_HOST",
            null
        ).toString().contains("dev")) {
            true -> resources.getString(R.string.soltara_web_domain_dev)
            false -> resources.getString(R.string.soltara_web_domain_prod)
        }

        // "|"区切りの末尾の空要素を除き、先頭のユーザIDを使う
        val user = if (userId.isNullOrEmpty()) {
            ""
        } else {
            // Trailing empty parts are dropped before taking the first, so "abc|def|" splits into
            // ["abc","def",""], indexOfLast gives 1, take(2) keeps ["abc","def"], and the user is
            // "abc".
            val users = userId.split("|")
            val effectiveLastIndex = users.indexOfLast{ it.isNotEmpty()}
            val effectiveUsers = users.take( effectiveLastIndex + 1 )
            effectiveUsers[0]
        }

        // The domain fills the format placeholder in the baseUrlId resource, and the user ID,
        // possibly empty, is appended as-is.
        val url = resources.getString(baseUrlId, domain) + user

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

}
