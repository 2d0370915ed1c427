/*
 * Draws its text turned a quarter turn and shrinks the font to fit the view's height. Measuring
 * sets the width to the font's line height and the height to the text's bounding-box width at the
 * current size; drawing rotates the canvas and paints the text with the stored color. Each layout,
 * and each setText after the first layout, takes the inner height times the ratio as the length to
 * fit, gets a size and line count from calcTextViewSetting and applies them, then notifies the
 * optional listener.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.eltalin.R;

/**
 * VERTICAL TEXT
 * 1. AutoShrinkTextView 와 다르게 세로로 글자를 써준다
 * 2. 세로로 글자를 쓰기때문에 하나의 길이는 wrap_content 로 하고 다른 길이는 fixed 시키야 한다
 */

public class VerticalAutoShrinkTextView extends TextView {

    private TextPaint mTextPaint;
    private Rect mBounds = new Rect();
    /**
     * Text color used when drawing; set from the current text color in the attribute constructor
     * and updated by setTextColor.
     */
    private int mColor;

    public interface OnTextResizeListener {
        public void onTextResized();
    }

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
     * False until the first layout, so setText before then skips resizing while the height is
     * still zero.
     */
    private boolean mAfterFirstLayout;
    private OnTextResizeListener mListener = null;

    public VerticalAutoShrinkTextView(final Context context) {
        super(context);
    }

    public VerticalAutoShrinkTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        mColor = getCurrentTextColor();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomView, defStyle, 0);

        mMaxTextSize = a.getDimensionPixelSize(3, mMaxTextSize);
        mMaxRowCount = a.getInt(2, mMaxRowCount);
        mMinTextSize = a.getDimensionPixelSize(4, mMinTextSize);
        mWordWrapRatio = a.getFloat(5, mWordWrapRatio);

        a.recycle();
    }

    public VerticalAutoShrinkTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        mColor = color;
    }

    public static TextViewSetting calcTextViewSetting(final String text, final int viewWidth, final int maxTextSize,
                                                      final int maxRowCount, final int minTextSize) {
        TextViewSetting setting = new TextViewSetting();

        Paint paint = new Paint();

        int textSizeTemp = maxTextSize;
        paint.setTextSize(textSizeTemp);

        float lineWidth = paint.measureText(text);

        // The height-based length is used where the horizontal widgets use width: max 100, length
        // 320, one row and a measured width of 640 give 100*320*1/640 = 50.
        if (lineWidth > viewWidth * maxRowCount) {
            textSizeTemp = (int) (maxTextSize * viewWidth * maxRowCount / lineWidth);
        }

        // Line count uses the width at the maximum size and integer division, capped at the row
        // limit; a non-positive length gives one line. Unlike the horizontal widgets, no size
        // offsets are added after the minimum floor.
        setting.lines = Math.min(maxRowCount, viewWidth > 0 ? (int) lineWidth / viewWidth + 1 : 1);
        setting.textSizePixel = Math.max(textSizeTemp, minTextSize);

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

    private void updateShrinkView() {
        // Length to fit is the inner height times the ratio, e.g. 400 px of inner height gives 320
        // with the default 0.8.
        TextViewSetting setting = calc((int) ((getHeight() - getPaddingTop() - getPaddingBottom()) * mWordWrapRatio));

        setMaxLines(setting.lines);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.textSizePixel);

        if (mListener != null) {
            mListener.onTextResized();
        }
    }

    protected TextViewSetting calc(final int viewWidth) {
        // viewHeight 를 여기에서는 viewWidth 로 별칭을 줌
        return calcTextViewSetting(getText().toString(), viewWidth, mMaxTextSize, mMaxRowCount, mMinTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // onDraw uses mTextPaint, so it relies on a measure pass having assigned it first.
        mTextPaint = getPaint();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

        mTextPaint.getTextBounds(getText().toString(), 0, getText().length(), mBounds);

        // Width and height are swapped compared with horizontal text: the line height becomes the
        // width and the text's bounding-box width becomes the height; the measure specs are not
        // consulted.
        setMeasuredDimension(textHeight, mBounds.width());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        mTextPaint.setColor(mColor);
        // Rotates clockwise about the top-left corner so the text runs downward; shifting the
        // baseline by the descent keeps the glyphs on the visible side of the left edge after the
        // rotation.
        canvas.rotate(90);
        canvas.drawText(getText().toString(), 0, -mTextPaint.descent(), mTextPaint);
    }
}
