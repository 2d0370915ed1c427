/*
 * A RelativeLayout version of the URL image view. The inner ImageView is stretched with FIT_XY and
 * may start with a drawable taken from the first attribute of the UrlImageView2 styleable; a small
 * spinner is added over it. setUrl shows the spinner and asks UrlImageProvider.request to load the
 * URL into the inner view. The callback then swaps in the failure resource if the load failed and
 * hides the spinner.
 */
package com.eltalin.widget.urlimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalin.R;

public class UrlImageView2 extends RelativeLayout {

    Drawable mImageDefault;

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
    private int mDefaultImageWhiteLoading;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public UrlImageView2(final Context context) {
        super(context);

        initializeSubViews(context, null, 0);
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public UrlImageView2(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initializeSubViews(context, attrs, 0);
    }

    public UrlImageView2(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeSubViews(context, attrs, defStyle);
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
        // The size is applied as LinearLayout.LayoutParams after the request starts. Because
        // FIT_XY is kept, the image is stretched to the given width and height without keeping its
        // aspect ratio.
        setUrl(url, noImageOnFailure);

        setLayoutParams(new LinearLayout.LayoutParams(width, height));

        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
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
        // Unlike UrlImageView, this does not clear the previous image. The starting drawable or
        // the last image stays visible under the spinner until the new one arrives. With the
        // default 0 from the shorter overloads, a failure clears the image, including any drawable
        // set from attributes.
        mNoImageResourceId = noImageOnFailure;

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
    protected void setContentImageView(final Context context, AttributeSet attrs, int deftype) {
        // ImageViewの生成
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // 属性で指定された初期画像を設定
        if(attrs!=null){
            // deftype is passed as the default style attribute. The styled array is recycled once
            // the drawable is read.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.UrlImageView2, deftype, 0);
            // Index 0 is the first attribute declared for the styleable. When it is unset,
            // getDrawable returns null and the view starts empty.
            Drawable img = a.getDrawable(0);
            if (img != null){
                mImageView.setImageDrawable(img);
            }
            a.recycle();
        }

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Pins the image to the parent's left edge. The progress bar gets no rule, so it sits at
        // the top-left by default.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        addView(mImageView, lp);
    }

    /**
     * サブViewを準備する
     *
     * @param context コンテキスト
     *
     */
    private void initializeSubViews(final Context context, AttributeSet attrs, int deftype) {
        // 画像を格納するImageView
        setContentImageView(context, attrs, deftype);

        // プログレス用のProgressBar
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // 不可視状態で初期化しておく
        mProgressBar.setVisibility(View.GONE);

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Viewに追加
        addView(mProgressBar, lp);
    }
}
