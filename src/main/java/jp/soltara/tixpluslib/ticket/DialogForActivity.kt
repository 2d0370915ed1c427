/*
 * Shows the basic dialog layout for an activity with title, message and up to two buttons, and
 * reports a click by calling the listener with the tag. Text lives in companion fields set by
 * setDialogText, so that call must come before show, and the values are shared by all instances.
 * listener must be assigned before a button is pressed, or the lateinit access throws. The
 * pass-code field is always hidden here.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.soltara.tixpluslib.R

// Activity から呼び出すDialog
class DialogForActivity : DialogFragment() {

    /**
     * Each callback receives the tag that setDialogText stored.
     */
    interface DialogListenerForActivity {
        fun onDialogPositiveClick(dialog: DialogFragment, tag:String)
        fun onDialogNegativeClick(dialog: DialogFragment, tag:String)
    }

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var listener: DialogListenerForActivity

    /**
     * @param tag : 押したボタンをアクティビティが判断するための[tag]
     * @param title : ダイアログのタイトル
     * @param message : 本文
     */
    fun setDialogText(tag: String, title: String, message: String, positive: String, negative: String){
        mTag = tag
        mTitle = title
        mMessage = message
        mPositive = positive
        mNegative = negative
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.view_custom_dialog_tix, null)

        val builder = AlertDialog.Builder(requireContext())

        // Activity用途はpasscode不要
        layout.findViewById<EditText>(R.id.passcode_edit_text).visibility = View.GONE

        layout.findViewById<TextViewWrap>(R.id.dialog_title_text).text = mTitle
        layout.findViewById<TextViewWrap>(R.id.dialog_message_text).text = mMessage

        // ----- NegativeButton -----
        val negativeButton = layout.findViewById<TextViewWrap>(R.id.negative_button)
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
        }


        builder.setView(layout)

        builder.create() // ----- 作成 -----
        val dialog = builder.show() // ----- 画面に表示


        dialog.setCanceledOnTouchOutside(false)


        // The positive button dismisses before calling the listener, while the negative button
        // calls it first, so the listener sees the dialog in a different state in each case.
        positiveButton.setOnClickListener {
            dialog.dismiss()
            listener.onDialogPositiveClick(this, mTag)
        }

        negativeButton.setOnClickListener {
            listener.onDialogNegativeClick(this, mTag)
            dialog.dismiss()
        }
        return dialog
    }

    companion object{
        /**
         * Shared across instances; unlike Dialog, there are no button colors, pass code or
         * pass-through bundle.
         */
        var mTag = ""
        var mTitle = ""
        var mMessage = ""
        var mPositive = ""
        var mNegative = ""
    }

}
