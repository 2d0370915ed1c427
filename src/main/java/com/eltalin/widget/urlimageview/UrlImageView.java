/*
 * A FrameLayout that stacks an image view and a small progress spinner at its top-left, and fills
 * the image from a URL. setUrl records the failure image, clears the current image, shows the
 * spinner and passes the inner ImageView to UrlImageProvider.request with a shared callback. That
 * callback shows the failure image when the load fails and hides the spinner. Subclasses can
 * override setContentImageView to adjust the inner ImageView; the constructor runs it before the
 * progress bar is made.
 */
package com.eltalin.widget.urlimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class UrlImageView extends FrameLayout {

    /**
     * 画像を格納するImageView
     */
    protected ImageView mImageView;

    /**
     * ローカルのリソースID
     * URLが取得できなかったりした時に表示
     */
    private int mNoImageResourceId;

    /**
     * プログレス
     */
    private ProgressBar mProgressBar;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public UrlImageView(final Context context) {
        super(context);

        initializeSubViews(context);
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public UrlImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initializeSubViews(context);
    }

    /**
     * 画像をセットする(サイズ指定あり)
     *
     * @param url              URL
     * @param noImageOnFailure 取得失敗時のリソースID
     *
     * @param width width
     * @param height height
     */
    public void setUrlWithSize(final String url, final int noImageOnFailure, final int width, final int height) {
        setUrl(url, noImageOnFailure);

        // Replaces this view's layout params with a LinearLayout.LayoutParams of the given size.
        // The image switches to FIT_START, so it is scaled to fit and aligned to the top-left.
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mImageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    /**
     * 画像をセットする(サイズ指定あり)
     *
     * @param url URL
     * @param width width
     * @param height height
     */
    public void setUrlWithSize(final String url, final int width, final int height) {
        setUrlWithSize(url, 0, width, height);
    }

    /**
     * 画像をセットする
     *
     * @param url URL
     */
    public void setUrl(final String url) {
        setUrl(url, 0);
    }

    /**
     * 画像をセットする
     *
     * @param url URL
     * @param noImageOnFailure 取得失敗時のリソースID
     */
    public void setUrl(final String url, final int noImageOnFailure) {
        // The shorter overloads pass 0. On failure, 0 goes to setImageResource, which clears the
        // image instead of loading a resource.
        mNoImageResourceId = noImageOnFailure;

        // 画像を消去
        mImageView.setImageDrawable(null);

        // プログレス表示
        mProgressBar.setVisibility(View.VISIBLE);

        // 画像をセット
        UrlImageProvider.request(mImageView, url, mCallback);
    }

    /**
     * UrlImageProviderからのコールバック
     */
    private final UrlImageProvider.ImageProvideCallback mCallback = new UrlImageProvider.ImageProvideCallback() {
        @Override
        public void onProvidTaskFinished(boolean isSuccess) {
            if(!isSuccess) {
                // The spinner is hidden on both success and failure. This runs only when the
                // provider calls back, which it skips for stale results and for a twice-rejected
                // task.
                mImageView.setImageResource(mNoImageResourceId);
            }
            mProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * 画像を格納するImageViewを準備する
     *
     * @param context コンテキスト
     */
    protected void setContentImageView(final Context context) {
        // ImageViewの生成
        mImageView = new ImageView(context);

        // Layoutパラメータを設定
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.LEFT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        addView(mImageView, lp);
    }

    /**
     * サブViewを準備する
     *
     * @param context コンテキスト
     */
    private void initializeSubViews(final Context context) {
        // 画像を格納するImageView
        setContentImageView(context);

        // プログレス用のProgressBar
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // 不可視状態で初期化しておく
        mProgressBar.setVisibility(View.GONE);

        // Layoutパラメータを設定
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.LEFT);

        // Viewに追加
        addView(mProgressBar, lp);
    }
}
