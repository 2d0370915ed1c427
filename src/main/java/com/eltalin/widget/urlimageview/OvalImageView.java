/*
 * An ImageView that clips its own drawing to a rectangle with corners rounded by 20 pixels.
 * onSizeChanged rebuilds the path to cover the full bounds, and onDraw clips to it before the
 * normal image draw. From HONEYCOMB on, it draws in a software layer.
 */
package com.eltalin.widget.urlimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OvalImageView extends ImageView {

    private Path mOvalPath;

    public OvalImageView(Context context, AttributeSet attrs, int defstyles) {
        super(context, attrs, defstyles);

        mOvalPath = new Path();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mOvalPath.reset();
        mOvalPath.addRoundRect(new RectF(0, 0, w, h), 20, 20, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mOvalPath);
        super.onDraw(canvas);
    }
}
