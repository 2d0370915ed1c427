/*
 * Shrinks a text view's font so its text fits a share of the view's inner width over a bounded
 * number of lines. Each layout, and each setText after the first layout, turns the current width
 * and padding into an available width, passes it through the overridable calc hook to the static
 * calcTextViewSetting, then applies the resulting max lines, pixel size and vertical gravity and
 * notifies the optional listener. The attribute constructors read the size limits, row count,
 * width ratio and size offsets from styled attributes, while the context-only constructor keeps
 * the defaults.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.eltalin.R;

public class AutoShrinkTextView extends TextView {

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
    /**
     * Pixels added to the computed size; when mAddedTextSizeForMultipleLine is nonzero and more
     * than one line results, that offset is used instead.
     */
    private int mAddedTextSize = 0;
    private int mAddedTextSizeForMultipleLine = 0;
    /**
     * Stays false until the first layout, so setText before then skips resizing while the width is
     * still zero.
     */
    private boolean mAfterFirstLayout;
    private int mVerticalGravity = Gravity.CENTER_VERTICAL;
    private OnTextResizeListener mListener = null;

    public AutoShrinkTextView(final Context context) {
        super(context);
    }

    public AutoShrinkTextView(final Context context, final AttributeSet attrs, final int defStyle) {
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

    public AutoShrinkTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Measures with a new default Paint rather than the view's own paint, so the view's typeface
     * and paint settings play no part in the result.
     */
    public static TextViewSetting calcTextViewSetting(final String text, final int viewWidth, final int maxTextSize,
                                                      final int maxRowCount, final int minTextSize, final int mAddedTextSize, final int mAddedTextSizeForMultipleLine) {
        TextViewSetting setting = new TextViewSetting();

        Paint paint = new Paint();

        int textSizeTemp = maxTextSize;
        paint.setTextSize(textSizeTemp);

        float lineWidth = paint.measureText(text);

        // Scales the size by the room available over the measured width: max 100, width 400, 2
        // rows and a measured width of 1000 give 100*400*2/1000 = 80.
        if (lineWidth > viewWidth * maxRowCount) {
            textSizeTemp = (int) (maxTextSize * viewWidth * maxRowCount / lineWidth);
        }

        // Line count uses the width measured at the maximum size, cast to int before the division:
        // 1000/400 + 1 = 3, capped at 2 rows; a non-positive width gives one line.
        setting.lines = Math.min(maxRowCount, viewWidth > 0 ? (int) lineWidth / viewWidth + 1 : 1);
        if (mAddedTextSizeForMultipleLine == 0) {
            // The minimum size is a floor applied before the offset, so the offset is added
            // whether or not the floor wins.
            setting.textSizePixel = Math.max(textSizeTemp + mAddedTextSize, minTextSize + mAddedTextSize);
        } else {
            if (setting.lines > 1) {
                setting.textSizePixel = Math.max(textSizeTemp + mAddedTextSizeForMultipleLine, minTextSize + mAddedTextSizeForMultipleLine);
            } else {
                setting.textSizePixel = Math.max(textSizeTemp + mAddedTextSize, minTextSize + mAddedTextSize);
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
        // Keeps the current horizontal gravity bits and replaces only the vertical part.
        setGravity((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | mVerticalGravity);
    }

    public int getVerticalGravity() {
        return mVerticalGravity;
    }

    private void updateShrinkView() {
        // Available width is the inner width times the ratio: 500 px wide with 50 px of horizontal
        // padding gives 400 * 0.8 = 320 with the default ratio.
        TextViewSetting setting = calc((int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * mWordWrapRatio));

        setMaxLines(setting.lines);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.textSizePixel);
        setGravity((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | mVerticalGravity);
        if (mListener != null) {
            mListener.onTextResized();
        }
    }

    /**
     * Hook that subclasses override to choose the setting differently; by default it passes the
     * current text and the configured limits to calcTextViewSetting.
     */
    protected TextViewSetting calc(final int viewWidth) {
        return calcTextViewSetting(getText().toString(), viewWidth, mMaxTextSize, mMaxRowCount, mMinTextSize, mAddedTextSize, mAddedTextSizeForMultipleLine);
    }
}
