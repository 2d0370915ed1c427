/*
 * Shows a URL-loaded image clipped to a circle. onSizeChanged rebuilds one Path from the new size,
 * and dispatchDraw clips the canvas to that path before the superclass draws its child views. The
 * inner ImageView is switched to center-crop so the image fills the clipped area. From HONEYCOMB
 * on, the view draws in a software layer.
 */
package com.eltalin.widget.urlimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircleUrlImageView extends UrlImageView {

    /**
     * 円を表すパス
     */
    private Path mCirclePath;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public CircleUrlImageView(final Context context) {
        super(context);
        mCirclePath = new Path();
        // Both constructors do this so that the path clip in dispatchDraw is drawn on a software
        // layer rather than with hardware acceleration.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setHardwareAccelerationOff();
        }
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public CircleUrlImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mCirclePath = new Path();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setHardwareAccelerationOff();
        }
    }

    /**
     * ハードウェアアクセラレーションをOffにする
     */
    private void setHardwareAccelerationOff() {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // 中央座標から、width / 2 (半径)の位置に円を生成する
        mCirclePath.reset();
        // The radius is half the width, using integer division. A 200x100 view gets a circle
        // centred at (100,50) with radius 100, which runs past the top and bottom edges. Only a
        // square view gives a full inscribed circle.
        mCirclePath.addCircle(w / 2, h / 2, w / 2, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // 円の領域でキャンバスを切り抜く
        canvas.clipPath(mCirclePath);
        // 親クラスのdraw処理を呼び出す
        super.dispatchDraw(canvas);
    }

    /**
     * 画像を格納するImageViewを準備する
     *
     * @param context コンテキスト
     */
    @Override
    protected void setContentImageView(final Context context) {
        super.setContentImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
