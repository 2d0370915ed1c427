package jp.soltara.tixpluslib.ticket

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import jp.soltara.tixpluslib.R

/**
 * シェア機能のダイアログ。
 * <p>
 * createInstance でシェアに必要なデータを渡すこと。
 */
class ShareDialogFragment : DialogFragment() {

    /**
     * These argument keys must match between createInstance, which writes them, and onCreate,
     * which reads them.
     */
    private val ARG_DIALOG_TITLE = "dialogTitle"
    private val ARG_MESSAGE_TITLE = "messageTitle"
    private val ARG_MESSAGE = "message"
    private val ARG_URL = "url"
    private val ARG_PICTURE_URL = "pictureUrl"
    private val ARG_TARGET_APPS = "targetApps"
    private val LINE_PACKAGE = "jp.naver.line.android"
    private val MAIL_PACKAGE = "com.google.android.gm"

    // Fragment 起動元から指定された起動パラメーター
    private var mDialogTitle: String? = null
    private var mMessageTitle: String? = null
    private var mMessage: String? = null
    private var mUrl: String? = null
    private var mPictureUrl: String? = null

    // 描画系メンバーフィールド
    lateinit var alert: AlertDialog.Builder
    lateinit var alertView: View
    lateinit var alertDialog: AlertDialog

    /**
     * インスタンス生成
     *
     * @param dialogTitle：タイトル
     * @param messageTitle：ボディータイトル
     * @param message：ボディーメッセージ
     * @param url：飛び先URL
     * @param pictureUrl：ヘッダー画像のURL
     */
    fun createInstance(
        dialogTitle: String?,
        messageTitle: String?,
        message: String?,
        url: String?,
        pictureUrl: String?
    ): ShareDialogFragment {

        // Builds a separate fragment and leaves the receiver's fields untouched. Callers must show
        // the returned instance, not the one they called this on.
        val fragment = ShareDialogFragment()
        val arguments = Bundle()

        arguments.putString(ARG_DIALOG_TITLE, dialogTitle)
        arguments.putString(ARG_MESSAGE_TITLE, messageTitle)
        arguments.putString(ARG_MESSAGE, message)
        arguments.putString(ARG_URL, url)
        arguments.putString(ARG_PICTURE_URL, pictureUrl)
        fragment.arguments = arguments

        return fragment
    }

    /**
     * 初期処理（渡されたパラメーターの受け取り）
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without an arguments Bundle, so it must come from
        // createInstance.
        arguments!!.let {
            mDialogTitle = it.getString(ARG_DIALOG_TITLE)
            mMessageTitle = it.getString(ARG_MESSAGE_TITLE)
            mMessage = it.getString(ARG_MESSAGE)
            mUrl = it.getString(ARG_URL)
            mPictureUrl = it.getString(ARG_PICTURE_URL)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {

        alert = AlertDialog.Builder(requireContext())
        // alertView is inflated only while the fragment is attached to an activity. Otherwise the
        // lateinit read below throws.
        activity?.let {
            alertView = requireActivity().layoutInflater.inflate(R.layout.view_share_dialog_tix, null)
        }

        val lineButton = alertView.findViewById<ImageButton>(R.id.line_button)
        // Safe calls let a layout without this button skip the listener.
        lineButton?.let {
            lineButton.setOnClickListener {

                // テキストを UTF-8 エンコードする
                val charsetName = "utf-8"
                val encodedText =
                    try {
                        // Form-URL encoding turns spaces into "+", so those are changed to "%20".
                        URLEncoder.encode(mMessage, charsetName).replace("+", "%20")
                    } catch (e: UnsupportedEncodingException) {
                        ""
                    }

                // Appends a space and an empty string, so "abc" becomes "abc " before it is put
                // into the URI.
                val url = String.format("%s %s", encodedText, "")
                val uri: Uri = Uri.parse("line://msg/text/$url")
                try {
                    // If no app handles the URI, the exception is caught, and the dialog is still
                    // dismissed below.
                    ContextCompat.startActivity(requireContext(), Intent(Intent.ACTION_VIEW, uri), null)
                } catch (e: ActivityNotFoundException) {
                }

                dialog?.dismiss()
            }
        }

        val mainButton = alertView.findViewById<ImageButton>(R.id.main_button)
        mainButton?.let {
            mainButton.setOnClickListener {

                // メールアプリでシェアする
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", mMessage, ""))
                ContextCompat.startActivity(requireContext(), intent, null)

                dialog?.dismiss()
            }
        }

        // This is a hard cast rather than a safe call, so the layout must contain close_button.
        val buttonClose = alertView.findViewById(R.id.close_button) as ImageButton
        buttonClose.setOnClickListener {
            dialog?.dismiss()
        }

        alert.setView(alertView)

        // The built dialog is kept in alertDialog and also returned as the DialogFragment's
        // dialog, which the buttons dismiss through the dialog property.
        alertDialog = alert.create()
        alertDialog.show()

        return alertDialog
    }
}
