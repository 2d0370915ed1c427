/*
 * Prefers a fixed larger text size and row count, read from its own styled attributes after the
 * parent reads its own, and falls back to the parent's shrink calculation only when the text
 * measured at that larger size does not fit the available width times the larger row count.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.eltalin.R;

public class DoubleAutoShrinkTextView extends AutoShrinkTextView {

    private static final int DEFAULT_BIG_MAX_TEXTSIZE = 100;
    private static final int DEFAULT_BIG_MAX_ROWCOUNT = 1;

    private int mBigMaxTextSize = DEFAULT_BIG_MAX_TEXTSIZE;
    private int mBigMaxRowCount = DEFAULT_BIG_MAX_ROWCOUNT;

    public DoubleAutoShrinkTextView(final Context context) {
        super(context);
    }

    public DoubleAutoShrinkTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoShrinkTextView_Double, defStyle, 0);

        // The context-only constructor skips this, so it keeps both defaults.
        mBigMaxTextSize = a.getDimensionPixelSize(1, mBigMaxTextSize);
        mBigMaxRowCount = a.getInt(0, mBigMaxRowCount);

        a.recycle();
    }

    public DoubleAutoShrinkTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected AutoShrinkTextView.TextViewSetting calc(final int viewWidth) {
        AutoShrinkTextView.TextViewSetting setting = new AutoShrinkTextView.TextViewSetting();

        Paint paint = new Paint();
        paint.setTextSize(mBigMaxTextSize);

        float lineWidth = paint.measureText(getText().toString());
        // Example: a larger size of 60, one row and a width of 320 keep text measuring 300 at 60
        // px; text measuring 400 goes to the parent's calculation.
        if (lineWidth > viewWidth * mBigMaxRowCount) {
            setting = super.calc(viewWidth);
        } else {
            // The configured row count is used as is, even when the text would take fewer lines.
            setting.lines = mBigMaxRowCount;
            setting.textSizePixel = mBigMaxTextSize;
        }

        return setting;
    }
}
