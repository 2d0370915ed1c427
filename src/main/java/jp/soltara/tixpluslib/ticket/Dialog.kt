/*
 * Shows a modal dialog whose tag, texts, button labels, pass-code flag and pass-through bundle
 * live in companion-object fields set by setDialogText before show, so every instance reads the
 * last values set. The tag selects one of four layouts and widths. onCreateDialog fills that
 * layout and colors the positive button from SharedPreferences colors read in setDialogText.
 * Clicks are reported through setFragmentResult under optionTag plus a positive or negative key,
 * with a bundle that callers unpack with getDialogTag and getPassThroughBundle. show and onDestroy
 * together stop a second dialog with the same fragment tag from appearing while one exists.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor

class Dialog(private val optionTag: String) : DialogFragment() {

    /**
     * @param context : ボタン色の取得に使う
     * @param tag : 押したボタンをアクティビティが判断するための[tag]
     * @param title : ダイアログのタイトル
     * @param message : 本文
     */
    fun setDialogText(tag: String, title: String, message: String, positive: String, negative: String, context: Context){
        mTag = tag
        mTitle = title
        mMessage = message
        mPositive = positive
        mNegative = negative
        // These two are reset here, so setPassCodeNeedFlg and setPassThroughBundle must be called
        // after setDialogText, or their values are lost.
        mPassCodeNeed = false
        mPassThroughBundle = null
        setButtonColor(context)
    }

    fun setPassCodeNeedFlg(need: Boolean){
        mPassCodeNeed = need
    }

    fun setPassThroughBundle(bundle: Bundle){
        mPassThroughBundle = bundle
    }

    /**
     * getLayoutType maps the tag to one of these; any tag not among the constants below gets
     * DEFAULT.
     */
    enum class DialogLayoutType(val type: Int) {
        SCROLL(0),
        PICTURE(2),
        VACCINE(3),
        DEFAULT(1)
    }

    companion object{

        // タグ定数
        const val DIALOG_TAG_FACE_PIC = "facePic"
        const val DIALOG_TAG_RECEIVE_TICKETS = "receiveTickets"
        const val DIALOG_TAG_VACCINE_REGISTER = "vaccineRegister"
        const val DIALOG_TAG_FACE_PIC_REGISTER = "facePicRegister"
        const val DIALOG_TAG_WARNING_MESSAGE = "warningMessage"

        // バンドル用のKey
        private const val PARAM_DIALOG_TAG = "dialog_tag"
        private const val PARAM_PASS_THROUGH_BUNDLE = "pass_through_bundle"

        // リスナー用キー
        // このキーにoptionTagを連結させる
        const val LISTENER_KEY_POSITIVE = "dialog_positive_button"
        const val LISTENER_KEY_NEGATIVE = "dialog_negative_button"

        fun getDialogTag(bundle: Bundle) : String? {
            return bundle.getString(PARAM_DIALOG_TAG)
        }
        fun getPassThroughBundle(bundle: Bundle) : Bundle? {
            return bundle.getBundle(PARAM_PASS_THROUGH_BUNDLE)
        }

        /**
         * Shared by every Dialog instance and read when onCreateDialog runs, so a later
         * setDialogText call changes what any dialog built afterwards shows.
         */
        var mTag = ""
        var mTitle = ""
        var mMessage = ""
        var mPositive = ""
        var mNegative = ""
        var mPassCodeNeed = false
        var mPassThroughBundle: Bundle? = null
        /**
         * Keyed by fragment tag, null included; true from a successful show until onDestroy.
         */
        private val isCreated = HashMap<String?,Boolean>()

        // SharedPreferencesから取得するボタン色
        var mButtonBackgroundColor = 0
        var mButtonTextColor = 0

        /**
         * @return 書き込み成功:true, 失敗(既に作成済み)：false
         */
        fun reserveCreate(tag:String?): Boolean{
            // Example: reserveCreate("a") marks "a" and returns true; a second call returns false
            // until onDestroy sets "a" back to false. An unseen tag reads null, which is not true,
            // so creation is allowed.
            if(isCreated[tag] == true){
                return false
            }else{
                isCreated[tag] = true
                return true
            }
        }
    }

    override fun show(manager: FragmentManager, tag:String?) {
        // 同じタグで既に作成(表示)済みなら無視　異なるタグで作っているか、作っていないなら表示
        if(reserveCreate(tag)){
            super.show(manager,tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // 必要な値の取得
        val dialogLayoutType = getLayoutType()
        val layout = getLayout(dialogLayoutType)
        val width = getLayoutWidth(dialogLayoutType)

        val builder = AlertDialog.Builder(requireContext())

        // パスコードが必要な場合は入力欄を表示 DEFAULTレイアウトのみ
        val mEditText = if(dialogLayoutType == DialogLayoutType.DEFAULT) {
            val editText = layout.findViewById<EditText>(R.id.passcode_edit_text)
            editText.visibility = if (mPassCodeNeed) View.VISIBLE else View.GONE
            editText
        }else{
            null
        }

        // レイアウトタイプに合わせたViewの設定
        when(dialogLayoutType){
            DialogLayoutType.PICTURE ->{
                val receiveTicketImg = layout.findViewById<ImageView>(R.id.receive_ticket_img)
                // タグからどの画像を出すか場合分け
                if(mTag == Dialog.DIALOG_TAG_RECEIVE_TICKETS) {
                    receiveTicketImg.visibility = View.VISIBLE
                    receiveTicketImg.setImageResource(R.drawable.receive_ticket)
                }else{
                    receiveTicketImg.visibility = View.GONE
                }
            }
            DialogLayoutType.VACCINE -> {
                // The vaccine layout reuses the receive_ticket_img id.
                val vaccineImg = layout.findViewById<ImageView>(R.id.receive_ticket_img)
                if(mTag == Dialog.DIALOG_TAG_VACCINE_REGISTER) {
                    vaccineImg.visibility = View.VISIBLE
                    vaccineImg.setImageResource(R.drawable.vaccine_orange)
                }else{
                    vaccineImg.visibility = View.GONE
                }
            }
            else -> { // 基本型
                // Only DEFAULT and SCROLL get mTitle; PICTURE and VACCINE show no title.
                layout.findViewById<TextViewWrap>(R.id.dialog_title_text).text = mTitle
            }
        }

        layout.findViewById<TextViewWrap>(R.id.dialog_message_text).text = mMessage

        // ----- NegativeButton -----
        val negativeButton = layout.findViewById<TextViewWrap>(R.id.negative_button)
        // An empty label hides the button, so passing "" as negative gives a one-button dialog.
        if(mNegative == ""){
            negativeButton.visibility = View.GONE
        }else{
            negativeButton.visibility = View.VISIBLE
            negativeButton.text = mNegative
        }

        // ----- PositiveButton -----
        val positiveButton = layout.findViewById<TextViewWrap>(R.id.positive_button)
        if(mPositive == ""){
            positiveButton.visibility = View.GONE
        }else{
            positiveButton.visibility = View.VISIBLE
            positiveButton.text = mPositive
            // Pill shape with a 100px corner radius in the SharedPreferences color; the negative
            // button keeps the style from its layout.
            positiveButton.background = makeOriginalShape(100f, mButtonBackgroundColor)
            positiveButton.setTextColor(mButtonTextColor)
        }


        builder.setView(layout)

        builder.create() // ----- 作成 -----
        val dialog = builder.show() // ----- 画面に表示
        val window = dialog?.window
        // Width comes from getLayoutWidth in pixels and height wraps the content; the transparent
        // background leaves only the layout's own shape visible.
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Tapping outside does not close it, so that path never sends a result.
        dialog.setCanceledOnTouchOutside(false)



        positiveButton.setOnClickListener {
            val bundle = bundleOf(
                    PARAM_DIALOG_TAG to mTag, // DialogTag
                    PARAM_PASS_THROUGH_BUNDLE to mPassThroughBundle // PassThroughBundle
            )
            // 押されたのがpositiveButtonならパスコードを入れた文字列も渡す
            if(dialogLayoutType == DialogLayoutType.DEFAULT && mPassCodeNeed) {
                bundle.putString(
                        "input_data", mEditText?.text.toString()
                )
            }
            setFragmentResult(optionTag + LISTENER_KEY_POSITIVE, bundle)
            dialog.dismiss()
        }

        negativeButton.setOnClickListener {
            val bundle = bundleOf(
                    PARAM_DIALOG_TAG to mTag, // DialogTag
                    PARAM_PASS_THROUGH_BUNDLE to mPassThroughBundle // PassThroughBundle
            )
            setFragmentResult(optionTag + LISTENER_KEY_NEGATIVE, bundle)
            dialog.dismiss()
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the mark for this fragment's tag, the one passed to show, so the same tag can
        // show again.
        isCreated[tag] = false
    }

    private fun getLayoutType() : DialogLayoutType{
        return when (mTag) {
            DIALOG_TAG_FACE_PIC_REGISTER -> DialogLayoutType.PICTURE
            DIALOG_TAG_VACCINE_REGISTER -> DialogLayoutType.VACCINE
            DIALOG_TAG_FACE_PIC -> DialogLayoutType.PICTURE
            DIALOG_TAG_RECEIVE_TICKETS -> DialogLayoutType.PICTURE
            DIALOG_TAG_WARNING_MESSAGE -> DialogLayoutType.SCROLL
            else -> DialogLayoutType.DEFAULT
        }
    }

    private fun getLayout(type: DialogLayoutType) : View {
        val layoutId = when(type){
            DialogLayoutType.PICTURE -> R.layout.view_custom_dialog2_tix
            DialogLayoutType.VACCINE -> R.layout.view_custom_dialog_vaccine_tix
            DialogLayoutType.SCROLL -> R.layout.view_scroll_custom_dialog_tix
            else -> R.layout.view_custom_dialog_tix
        }
        // Inflated with no parent, so the root's layout params are dropped; the width is set on
        // the window instead.
        return layoutInflater.inflate(layoutId, null)
    }

    private fun getLayoutWidth(type: DialogLayoutType) : Int{
        // 幅の設定
        val widthId = when(type) {
            DialogLayoutType.PICTURE -> R.dimen.custom_dialog2_width
            DialogLayoutType.VACCINE -> R.dimen.custom_dialog_vaccine_width
            DialogLayoutType.SCROLL -> R.dimen.scroll_custom_dialog_width
            else -> R.dimen.custom_dialog_width
        }
        // getDimension returns pixels as a float; toInt truncates it.
        return requireContext().resources.getDimension(widthId).toInt()
    }

    private fun setButtonColor(context: Context){
        // Stored values are hex digits without "#", e.g. "FF8800" becomes "#FF8800"; a missing key
        // uses the DefaultProjectColor code, an empty value falls back to the resource colors, and
        // text that is not a valid color makes parseColor throw IllegalArgumentException.
        val preference = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        val mainButtonBackground = preference?.getString("main_button_background", DefaultProjectColor.BACKGROUND.code)
        mButtonBackgroundColor = if (!mainButtonBackground.isNullOrEmpty()) {
            val backgroundColorHex = "#$mainButtonBackground"
            Color.parseColor(backgroundColorHex)
        } else {
            // デフォルトカラー
            context.resources.getColor(R.color.black_tix, context.theme)
        }

        val mainButtonText = preference?.getString("main_button_text", DefaultProjectColor.TEXT.code)
        mButtonTextColor = if (!mainButtonText.isNullOrEmpty()) {
            val textColorHex = "#$mainButtonText"
            Color.parseColor(textColorHex)
        } else {
            // デフォルトカラー
            context.resources.getColor(R.color.white_tix, context.theme)
        }
    }

    /**
     * Builds a new rounded rectangle filled with baseColor on each call, so buttons never share
     * one drawable.
     */
    private fun makeOriginalShape(radius: Float, baseColor: Int): Drawable?{
        val drawable = GradientDrawable()
        drawable.mutate()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius
        drawable.setColor(baseColor)
        return drawable
    }
}
