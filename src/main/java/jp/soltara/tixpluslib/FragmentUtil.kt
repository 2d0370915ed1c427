/*
 * A helper bound to one Fragment that gathers the header-button, dialog, color and sizing chores
 * its screens share. Colors come from the "EmtgPreferences" shared preferences, which store hex
 * codes without a leading "#"; when a value is empty, the code falls back to app color resources
 * chosen by a scene string. Every dialog is a Dialog built with the fragment's class name and
 * shown on the parent fragment manager under a fixed or API-supplied tag. Logout handling goes
 * through the fragment-scoped BaseViewModel: addLogoutObserver needs the fragment's view to exist,
 * and removeLogoutObserver needs the same observer instance.
 */
package jp.soltara.tixpluslib

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.vaccine.VaccineCertificateView
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

class FragmentUtil(val fragment: Fragment) {

    /**
     * Created lazily and scoped to the wrapped fragment, not to its activity, so it holds only
     * state kept for this fragment.
     */
    private val baseViewModel: BaseViewModel by fragment.viewModels()
    /**
     * Read eagerly at construction, so the helper must be created only after the fragment is
     * attached, or requireContext throws.
     */
    val preferences =
        fragment.requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

    //Headerのバックボタンを設定
    fun setBackButton(view: View, visible: Boolean): ImageButton {
        // The view must contain back_button; the button is returned so the caller can attach its
        // own click handling.
        val backButtonImg = view.findViewById<ImageButton>(R.id.back_button)
        backButtonImg.visibility = if (visible) View.VISIBLE else View.GONE
        return backButtonImg
    }

    //Headerのクローズボタンを設定
    fun setCloseButton(view: View, visible: Boolean): ImageButton {
        val closeButtonImg = view.findViewById<ImageButton>(R.id.close_button)
        closeButtonImg.visibility = if (visible) View.VISIBLE else View.GONE
        return closeButtonImg
    }

    //Headerのチケットリストボタンを設定
    fun setCollectionListButton(view: View, visible: Boolean): ImageButton {
        val collectionListButton = view.findViewById<ImageButton>(R.id.new_collection_list_button)
        collectionListButton.visibility = if (visible) View.VISIBLE else View.GONE
        return collectionListButton
    }

    /**
     * With stored host H, logout path L and project code P, a null or empty transferUrl gives
     * H+L+P, and any other value gives H+transferUrl; missing preferences become empty strings,
     * leaving only the path.
     */
    fun openLoginWebView(transferUrl: String?) {
        val projectCode = preferences.getString("emtg_project_code", "")
        val host = preferences.getString("emtg_KEY_SDK_HOST", "")
        val logoutUrl = fragment.resources.getString(R.string.logout_url)
        val url = host + when {
            transferUrl.isNullOrEmpty() -> logoutUrl + projectCode
            else -> transferUrl
        }

        val bundle = bundleOf(Pair("url", url))
        val logoutFragment = LoginWebViewFragment()
        logoutFragment.arguments = bundle
        //FragmentをTicketReplaceBaseFragmentの上に表示させる場合の挙動。ログインWebViewに該当
        val replaceBaseFrag = R.id.ticket_replace_base_fragment
        // A fragment in ticket_replace_base_fragment, found through the parent's manager, means
        // the wrapped fragment is nested inside it. The replace is then run from the parent's
        // manager, so the login page replaces that container rather than the child's own one.
        val fragParent =
            fragment.parentFragment?.parentFragmentManager?.findFragmentById(replaceBaseFrag)
        val targetFragment = when (fragParent) {
            null -> {
                fragment
            }
            else -> {
                fragment.requireParentFragment()
            }
        }
        // Enter slides in from the right and exit slides out to the left; the last two animations
        // are the reverse pair used when popping.
        targetFragment.parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right_tix,
            R.anim.slide_out_left_tix,
            R.anim.slide_in_left_tix,
            R.anim.slide_out_right_tix
        ).replace(
            replaceBaseFrag,
            logoutFragment
        ).commit()
    }

    /**
     * Shows a single-button dialog with an empty title, and "passCodeError" serves as both the
     * dialog id and its fragment tag.
     */
    fun showPassCodeErrorDialog() {
        val id = "passCodeError"
        val title = ""
        val message = fragment.getString(R.string.dialog_message_passcode_mismatch)
        val buttonText = fragment.resources.getString(R.string.dialog_button_ok_tix)
        Dialog(fragment.javaClass.name).apply {
            setDialogText(
                id,
                title,
                message,
                buttonText,
                "",
                fragment.requireContext()
            )
        }.show(fragment.parentFragmentManager, id)
    }

    //テンプレートを設定
    fun setCertificateView(
        view: View,
        certificateImg: String?,
        lastInoculationDate: String?
    ) {
        //Viewが表示・閉じるを行う親フレーム
        val parentFrame = view.findViewById<FrameLayout>(R.id.vaccine_view_frame)
        parentFrame.visibility = View.VISIBLE
        //ワクチン証明書のView
        val vaccineView = view.findViewById<VaccineCertificateView>(R.id.vaccine_view)
        val v = vaccineView as View
        // Detaching the certificate view here and adding it back at the end leaves it as the
        // frame's last child once its image and date are updated.
        parentFrame.removeView(v)
        // Closing only hides the frame, so the old image and date stay until the next call
        // overwrites them.
        vaccineView.closeButton.setOnClickListener {
            parentFrame.visibility = View.GONE
        }
        if (!certificateImg.isNullOrEmpty()) {
            // Base64 input that is not valid throws IllegalArgumentException. Bytes that are not
            // an image make decodeByteArray return null, which is passed to setImage as-is.
            val decode = Base64.decode(certificateImg, Base64.DEFAULT)
            val decodeBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            vaccineView.img.setImage(decodeBitmap)
            vaccineView.img.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the image's layout space, unlike GONE, so the date text does not
            // shift when there is no certificate image.
            vaccineView.img.visibility = View.INVISIBLE
        }
        // A null date clears the text view.
        vaccineView.lastInoculationDateView.text = lastInoculationDate
        parentFrame.addView(v)
    }

    fun showVaccineLockDialog() {
        val id = "vaccineLock"
        val title = fragment.resources.getString(R.string.dialog_title_vaccine_lock_cancel)
        val message = fragment.resources.getString(R.string.dialog_message_vaccine_lock_cancel)
        val okButton = fragment.resources.getString(R.string.dialog_button_ok_tix)
        val cancelButton = fragment.resources.getString(R.string.dialog_button_cancel_tix)
        Dialog(fragment.javaClass.name).apply {
            setDialogText(
                id,
                title,
                message,
                okButton,
                cancelButton,
                fragment.requireContext()
            )
        }.show(fragment.parentFragmentManager, id)
    }

    /**
     * Silences the lint warning raised when every caller passes the same message.
     */
    @Suppress("SameParameterValue")
    fun showWarningMessageDialog(message: String) {
        val id = "warningMessage"
        val title = fragment.resources.getString(R.string.dialog_title_confirm_tix)
        val okButton = fragment.resources.getString(R.string.dialog_button_yes_tix)
        val cancelButton = fragment.resources.getString(R.string.dialog_button_no_tix)
        Dialog(fragment.javaClass.name).apply {
            setDialogText(
                id,
                title,
                message,
                okButton,
                cancelButton,
                fragment.requireContext()
            )
        }.show(fragment.parentFragmentManager, id)
    }

    /**
     * APIから伝搬されたエラーコードをもとにダイアログを表示します
     * @param result APIの結果クラス
     */
    fun showErrorDialogByApi(result: ApiCommonError) {
        // The API result's tag is both the dialog id and its fragment tag; a null title or message
        // becomes an empty string, and only an OK button is shown.
        val id = result.tag
        Dialog(fragment.javaClass.name).apply {
            setDialogText(
                id,
                result.errorTitle ?: "",
                result.errorMessage ?: "",
                fragment.resources.getString(R.string.dialog_button_ok_tix),
                "",
                fragment.requireContext()
            )
        }.show(fragment.parentFragmentManager, id)
    }

    /**
     * ログアウトが発生した時、ダイアログを表示するためのリスナー追加、デフォルトでは使用せず各自の判断でのみ追加
     * @param observer EventObserverを指定
     */
    fun addLogoutObserver(observer: EventObserver<ApiResult> = defaultLogoutObserver) {
        // Uses viewLifecycleOwner, so call it only while the view exists, between onCreateView and
        // onDestroyView; the observer is then dropped automatically when the view is destroyed.
        baseViewModel.onLogout.observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * ログアウトが発生した時、ダイアログを表示するためのリスナーの追加に合わせた解除用メソッド
     * @param observer EventObserverを指定
     */
    fun removeLogoutObserver(observer: EventObserver<ApiResult> = defaultLogoutObserver) {
        // Removal matches by instance, so pass the same observer given to addLogoutObserver; both
        // defaults use the single defaultLogoutObserver.
        baseViewModel.onLogout.removeObserver(observer)
    }

    /**
     * Only an ApiLogoutError opens the logout dialog; every other result is ignored.
     */
    private val defaultLogoutObserver = EventObserver<ApiResult> { result ->
        when (result) {
            is ApiLogoutError -> {
                showLogoutDialog(result)
            }
            else -> {
            }
        }
    }

    fun showLogoutDialog(apiResult: ApiLogoutError) {
        val id = fragment.resources.getString(R.string.common_logout_tix)
        // If a fragment with the logout tag already sits in the parent manager, no second logout
        // dialog is shown.
        val dialog = fragment.parentFragmentManager.findFragmentByTag(id)
        if (dialog != null) {
            return
        }
        Dialog(fragment.javaClass.name).apply {
            setDialogText(
                id,
                apiResult.errorTitle ?: "",
                apiResult.errorMessage
                    ?: fragment.resources.getString(R.string.dialog_message_logout_tix),
                fragment.resources.getString(R.string.dialog_button_ok_tix),
                "",
                fragment.requireContext()
            )
            // Attaches the error code and transfer URL to the dialog under the keys "err_code" and
            // "transfer_url".
            setPassThroughBundle(
                bundleOf(
                    Pair("err_code", apiResult.errorCode),
                    Pair(
                        "transfer_url",
                        apiResult.transferUrl
                    )
                )
            )
        }.show(fragment.parentFragmentManager, id)
    }

    //EmtgPreferencesより背景色の設定
    fun setProjectBackgroundColor(scene: String): Int? {
        // stampCheck reads stamp_background, qrCheck returns transparent white at once, and any
        // other scene reads tab_background; a missing key yields DefaultProjectColor.BODY.code.
        val colorCode = when (scene) {
            "stampCheck" -> {
                preferences.getString(
                    "stamp_background",
                    DefaultProjectColor.BODY.code
                )
            }
            "qrCheck" -> {
                return getColorByResources(R.color.transparent_white_tix)
            }
            else -> {
                preferences.getString("tab_background", DefaultProjectColor.BODY.code)
            }
        }
        // Reached when the stored value is empty. ticketList gets gray, ticketPage and smartTicket
        // get null so callers keep their own background, and any other scene gets white.
        if (colorCode.isNullOrEmpty()) {
            return when (scene) {
                "ticketList" -> {
                    return getColorByResources(R.color.ticket_list_gray_color_tix)
                }
                "ticketPage",
                "smartTicket" -> {
                    return null
                }
                else -> {
                    getColorByResources(R.color.white_tix)
                }
            }
        } else {
            // For example, a stored "FF0000" becomes parseColor("#FF0000"), which is red; a
            // malformed code makes parseColor throw IllegalArgumentException.
            return Color.parseColor("#" + colorCode)
        }
    }

    /**
     * A null or empty code falls back to the black resource; anything else is parsed as hex
     * without the "#".
     */
    fun setProjectButtonBackgroundColor(backgroundColor: String?): Int {
        return if (!backgroundColor.isNullOrEmpty()) {
            Color.parseColor("#" + backgroundColor)
        } else {
            return getColorByResources(R.color.black_tix)
        }
    }

    /**
     * Same rule as the button background, but the fallback is white.
     */
    fun setProjectButtonTextColor(textColor: String?): Int {
        return if (!textColor.isNullOrEmpty()) {
            Color.parseColor("#" + textColor)
        } else {
            return getColorByResources(R.color.white_tix)
        }
    }

    /**
     * The project color passes through only for these four scenes. setNavigationColor(null,
     * "ticketPage"), the case setProjectBackgroundColor produces for an empty stored color,
     * returns white, as does qrCheck.
     */
    fun setNavigationColor(projectBackgroundColor: Int?, scene: String): Int {
        return when {
            projectBackgroundColor != null && (scene == "ticketList" || scene == "ticketPage" ||
                    scene == "stampCheck" || scene == "smartTicket")
            -> projectBackgroundColor
            else -> getColorByResources(R.color.white_tix)
        }
    }

    fun setNavigationTextColor(scene: String): Int {
        // ticketList, ticketPage and smartTicket read tab_text, stampCheck reads
        // stamp_header_text, qrCheck returns white and any other scene returns black. An empty or
        // missing value falls back to DefaultProjectColor.TEXT.code.
        val colorCode = when (scene) {
            "ticketList" -> {
                preferences.getString("tab_text", "")
            }
            "ticketPage" -> {
                preferences.getString("tab_text", "")
            }
            "qrCheck" -> {
                return getColorByResources(R.color.white_tix)
            }
            "stampCheck" -> {
                preferences.getString("stamp_header_text", "")
            }
            "smartTicket" -> {
                preferences.getString("tab_text", "")
            }
            else -> {
                return getColorByResources(R.color.black_tix)
            }
        }
        return Color.parseColor(
            "#" + if (colorCode.isNullOrEmpty()) DefaultProjectColor.TEXT.code else colorCode
        )
    }

    /**
     * Resolves the color against the current theme, and throws if the fragment is detached.
     */
    fun getColorByResources(id: Int) =
        fragment.requireContext().resources.getColor(id, fragment.requireContext().theme)

    //アクションバーの高さを設定
    fun getHeaderHeight(): Int {
        // A null or non-Int value, or any Int other than 0, selects
        // ticket_navigation_bar_height_1.
        val navigationBarId = when (baseViewModel.deviceSizeFlg.value as? Int) {
            0 -> {
                R.dimen.ticket_navigation_bar_height_0
            }
            else -> {
                R.dimen.ticket_navigation_bar_height_1
            }
        }
        // getDimension returns pixels as a float, and toInt drops the fraction.
        return fragment.resources.getDimension(navigationBarId)
            .toInt()
    }

    //飛び出しwindowの高さを設定
    fun getWindowHeight(): Int {
        // Without an activity, window or decor view the rect stays empty, so the height is 0;
        // otherwise it is the height of the window's visible frame, which leaves out areas covered
        // by system decorations.
        val hitRect = Rect()
        fragment.activity?.window?.decorView?.getWindowVisibleDisplayFrame(hitRect)
        return hitRect.height()
    }
}
