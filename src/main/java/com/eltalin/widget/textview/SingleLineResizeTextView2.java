package com.eltalin.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Same shrinking as SingleLineResizeTextView; on API 14 and up, the loop also shrinks when the
 * text exactly equals the view size.
 */
public class SingleLineResizeTextView2 extends TextView {
    public SingleLineResizeTextView2(Context context) {
        super(context);
    }

    public SingleLineResizeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout and only shrinks from the current size.
        resize();
    }

    private void resize() {

        // API 14 and up take the non-strict comparison path and return before the loop below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            resizeForAndroid4X();
            return;
        }

        // Widget의 Height값
        final int textViewHeight = getHeight();

        // Widget의 Width값
        final int textViewWidth = getWidth();

        // TextView의 TextSize
        float textSize = getTextSize();

        // TextSize 값을 지정하고 font metrics값 추출
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // 현재 textsize에서의 글자의 높이
        float textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);

        // 현재 textsize에서의 글자의 넓이
        float textWidth = paint.measureText(getText().toString());

        // Strict comparison: text exactly as wide as the view, for example 200 px in 200 px,
        // counts as fitting.
        while (textViewHeight < textHeight | textViewWidth < textWidth) {
            // 지정한 TextView의 높이가 글자의 높이 값보다 작은 경우 또는
            // 지정한 TextView의 넓이가 글자의 넓이 값보다 작은 경우(fix 된 width 값을 가진 경우에 해당)
            if (10.0f >= textSize) {
                // Clamped to 10 px, which also raises a starting size below 10.
                textSize = 10.0f;
                break;
            }
            //TextSize 하나를 축소함
            textSize--;

            //TextSize 하나 축소된 상태에서의 글자의 높이와 넓이를 새로 구함.
            paint.setTextSize(textSize);
            fontMetrics = paint.getFontMetrics();

            textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);
            textWidth = paint.measureText(getText().toString());
        }

        //TextView에 resize된 TextSize값을 지정함
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Differs from resize() only in using <=, so text exactly matching the view's height or width
     * is shrunk by at least one more pixel.
     */
    private void resizeForAndroid4X(){

        // Widget의 Height값
        final int textViewHeight = getHeight();

        // Widget의 Width값
        final int textViewWidth = getWidth();

        // TextView의 TextSize
        float textSize = getTextSize();

        // TextSize 값을 지정하고 font metrics값 추출
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // 현재 textsize에서의 글자의 높이
        float textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);

        // 현재 textsize에서의 글자의 넓이
        float textWidth = paint.measureText(getText().toString());

        // Example: text exactly 200 px wide in a 200 px view shrinks here until it is narrower
        // than 200 px or the size reaches 10.
        while (textViewHeight <= textHeight | textViewWidth <= textWidth) {
            // 지정한 TextView의 높이가 글자의 높이 값보다 작거나 같은 경우 또는
            // 지정한 TextView의 넓이가 글자의 넓이 값보다 작거나 같은 경우(fix 된 width 값을 가진 경우에 해당)
            if (10.0f >= textSize) {
                // Same 10 px floor as the pre-API-14 path.
                textSize = 10.0f;
                break;
            }
            //TextSize 하나를 축소함
            textSize--;

            //TextSize 하나 축소된 상태에서의 글자의 높이와 넓이를 새로 구함.
            paint.setTextSize(textSize);
            fontMetrics = paint.getFontMetrics();

            textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);
            textWidth = paint.measureText(getText().toString());
        }

        //TextView에 resize된 TextSize값을 지정함
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
