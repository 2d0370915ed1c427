/*
 * Shows a QR code built from the "qr_session_id" string extra and closes itself once the user
 * leaves and comes back. onCreate clears the header title, wires the close button and encodes the
 * session ID into a 400×400 bitmap. onPause sets isSuspending, so the next onResume finishes the
 * activity. Each focus change resizes a margin view to the status bar height, which is cached in
 * mStatusBarHeight after the first nonzero reading. The close button reports RESULT_OK with an
 * empty RESULT_KEY extra and slides the screen down.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import jp.soltara.tixpluslib.R

/**
 * QR シェアのアクティビティクラス。
 */
class QRShareActivity : AppCompatActivity() {

    /**
     * Becomes true in onPause, so any resume after a pause, such as coming back from another app,
     * ends this screen.
     */
    private var isSuspending = false
    lateinit var mImageView: ImageView
    var mStatusBarHeight = 0

    /**
     * 初期処理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_share)

        // ヘッダーをセット
        val headerTitle = findViewById<TextViewWrap>(R.id.header_title)
        headerTitle.text = ""

        // バツボタン
        val closeButton = findViewById<ImageButton>(R.id.close_button)
        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener { onCloseButtonClick() }

        // QR 画像
        val sessionID = intent.getStringExtra("qr_session_id")
        mImageView = findViewById(R.id.qr_image)
        setQRImage(sessionID)
    }

    override fun onResume() {
        super.onResume()

        if (isSuspending) {
            finish()
            isSuspending = false
        }
    }

    override fun onPause() {
        super.onPause()
        isSuspending = true
    }

    /**
     * ステータスバーの高さ分の余白エリアを表示する
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        val statusBarMarginView = findViewById<View>(R.id.status_bar_margin_area)
        statusBarMarginView.visibility = View.VISIBLE
        // This runs on every focus change, whether focus is gained or lost, and each time it
        // replaces the layout params with a full-width view of the status bar height.
        statusBarMarginView.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight())
    }

    /**
     * ステータスバーの高さ（pixcel）を取得
     *
     * @return ステータスバーの高さ（pixcel）
     */
    fun getStatusBarHeight(): Int {
        // Zero means the height has not been measured yet. If the measurement itself returns 0, it
        // is taken again on the next call.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = setStatusBarHeight()
        }
        return mStatusBarHeight
    }

    // ステータスバーの高さをセット
    fun setStatusBarHeight() : Int {
        val rect = Rect();
        // The top of the visible display frame is used as the status bar height. If there is no
        // window, the rect stays at 0 and so does the result.
        window?.decorView?.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * QR コード画像をセット
     */
    private fun setQRImage(sessionID: String?) {
        // A null or empty session ID shows a transparent color instead of a QR code.
        if (sessionID.isNullOrEmpty()) {
            mImageView.setImageResource(R.color.transparent_white_tix)
            return
        }
        try {
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.encodeBitmap(sessionID, BarcodeFormat.QR_CODE, 400, 400)
            mImageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
        }
    }

    /**
     * バツ（✕）ボタン押し
     */
    private fun onCloseButtonClick() {
        setResult(RESULT_OK, Intent().putExtra(RESULT_KEY, ""))
        finish()
        // Called after finish, so the closing screen slides down while the screen below stays
        // still.
        overridePendingTransition(R.anim.slide_dont_move_tix, R.anim.slide_out_down_tix)
    }

    companion object {
        const val RESULT_KEY = "qr_share"
    }
}
