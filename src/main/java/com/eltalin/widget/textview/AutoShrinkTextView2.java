/*
 * Shrinks the font of a NoWrapTextView so its text fits a share of the view's inner width. Each
 * layout, and each setText after the first layout, computes the available width, gets a size and
 * line count from calc and the static calcTextViewSetting, applies them with the vertical gravity
 * and notifies the optional listener. Unlike the row-based scaling elsewhere, any text wider than
 * the available width is scaled down to fit a single line's width, while the line count still
 * grows with the unscaled width up to the row limit.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.eltalin.R;

public class AutoShrinkTextView2 extends NoWrapTextView {

    public interface OnTextResizeListener {
        public void onTextResized();
    }

    /**
     * Result of a calculation: the pixel text size and the max line count to apply.
     */
    protected static class TextViewSetting {
        public int textSizePixel;
        public int lines;
    }

    private static final int DEFAULT_MAX_TEXTSIZE = 100;
    private static final int DEFAULT_MIN_TEXTSIZE = 0;
    private static final int DEFAULT_MAX_ROWCOUNT = 1;
    private static final float DEFAULT_WORDWRAP_RATIO = 0.8f;

    private int mMaxTextSize = DEFAULT_MAX_TEXTSIZE;
    private int mMinTextSize = DEFAULT_MIN_TEXTSIZE;
    private int mMaxRowCount = DEFAULT_MAX_ROWCOUNT;
    private float mWordWrapRatio = DEFAULT_WORDWRAP_RATIO;
    private int mAddedTextSize = 0;
    private int mAddedTextSizeForMultipleLine = 0;
    /**
     * False until the first layout, so setText before then does not resize against a zero width.
     */
    private boolean mAfterFirstLayout;
    private int mVerticalGravity = Gravity.CENTER_VERTICAL;
    private OnTextResizeListener mListener = null;

    public AutoShrinkTextView2(final Context context) {
        super(context);
    }

    public AutoShrinkTextView2(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView, defStyle, 0);

        mMaxTextSize = a.getDimensionPixelSize(3, mMaxTextSize);
        mMaxRowCount = a.getInt(2, mMaxRowCount);
        mMinTextSize = a.getDimensionPixelSize(4, mMinTextSize);
        mWordWrapRatio = a.getFloat(5, mWordWrapRatio);
        mAddedTextSize = a.getDimensionPixelSize(0, mAddedTextSize);
        mAddedTextSizeForMultipleLine = a.getDimensionPixelSize(1,
                mAddedTextSizeForMultipleLine);

        a.recycle();
    }

    public AutoShrinkTextView2(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static TextViewSetting calcTextViewSetting(final String text, final int viewWidth, final int maxTextSize,
                                                      final int maxRowCount, final int minTextSize, final int mAddedTextSize, final int mAddedTextSizeForMultipleLine) {
        TextViewSetting setting = new TextViewSetting();

        // A new default Paint is used, so the view's own typeface and paint settings are not
        // considered in the measurement.
        Paint paint = new Paint();

        float textSizeTemp = maxTextSize;
        paint.setTextSize(textSizeTemp);

        float lineWidth = paint.measureText(text);

        // Text that already fits keeps the maximum size unchanged.
        if (viewWidth < lineWidth) {
            // With a positive width this branch is always taken, so the size is scaled to fit one
            // line: max 100, width 320 and a measured width of 800 give a rate of 2.5 and a size
            // of 40. With a zero width the float rate is infinite and the size becomes 0, left to
            // the minimum floor below.
            if (lineWidth > viewWidth * maxRowCount || viewWidth > 0) {
                float rate = lineWidth / viewWidth;
                rate += 0; //자간 추가
                textSizeTemp = ((int) (textSizeTemp / rate));
            } else {
                float rate = maxRowCount;
                textSizeTemp = ((int) (textSizeTemp / rate));
            }
        }

        // Line count comes from the width at the maximum size: 800/320 + 1 = 3, capped at the row
        // limit; a non-positive width gives one line.
        setting.lines = Math.min(maxRowCount, viewWidth > 0 ? (int) lineWidth / viewWidth + 1 : 1);
        if (mAddedTextSizeForMultipleLine == 0) {
            // The float size is truncated to int, floored at the minimum, then raised by the
            // single-line offset, or by the multi-line offset when that is nonzero and more than
            // one line results.
            setting.textSizePixel = Math.max((int) textSizeTemp + mAddedTextSize, minTextSize + mAddedTextSize);
        } else {
            if (setting.lines > 1) {
                setting.textSizePixel = Math.max((int) textSizeTemp + mAddedTextSizeForMultipleLine, minTextSize + mAddedTextSizeForMultipleLine);
            } else {
                setting.textSizePixel = Math.max((int) textSizeTemp + mAddedTextSize, minTextSize + mAddedTextSize);
            }
        }

        return setting;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        if (mAfterFirstLayout) {
            updateShrinkView();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateShrinkView();
        mAfterFirstLayout = true;
    }

    public void setOnTextResizeListener(final OnTextResizeListener listener) {
        mListener = listener;
    }

    public void setVerticalGravity(final int gravity) {
        mVerticalGravity = gravity;
        // Keeps the current horizontal gravity bits and replaces the vertical part with the given
        // value.
        setGravity((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | mVerticalGravity);
    }

    public int getVerticalGravity() {
        return mVerticalGravity;
    }

    private void updateShrinkView() {
        // Available width is inner width times the ratio, e.g. 400 px of inner width becomes 320
        // with the default 0.8.
        TextViewSetting setting = calc((int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * mWordWrapRatio));

        setMaxLines(setting.lines);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.textSizePixel);
        setGravity((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | mVerticalGravity);
        if (mListener != null) {
            mListener.onTextResized();
        }
    }

    /**
     * Overridable hook; by default it feeds the current text and configured limits to
     * calcTextViewSetting.
     */
    protected TextViewSetting calc(final int viewWidth) {
        return calcTextViewSetting(getText().toString(), viewWidth, mMaxTextSize, mMaxRowCount, mMinTextSize, mAddedTextSize, mAddedTextSizeForMultipleLine);
    }
}
