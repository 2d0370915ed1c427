package com.eltalin.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * On every layout, shrinks the text size one pixel at a time until the text fits the view's full
 * height and width, stopping at 10 px.
 */
public class SingleLineResizeTextView extends TextView {
    public SingleLineResizeTextView(Context context) {
        super(context);
    }

    public SingleLineResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Starts from the current size, so the size only decreases and never grows back when the
        // view gets larger.
        resize();
    }

    private void resize() {
        // Widget의 Height값
        final int textViewHeight = getHeight();

        // Widget의 Width값
        final int textViewWidth = getWidth();

        // TextView의 TextSize
        float textSize = getTextSize();

        // TextSize 값을 지정하고 font metrics값 추출
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // A new default Paint is used, so the view's typeface is ignored when measuring.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // 현재 textsize에서의 글자의 높이
        float textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);

        // 현재 textsize에서의 글자의 넓이
        float textWidth = paint.measureText(getText().toString());

        // Height and width include padding. Example: text 210 px wide in a 200 px view keeps
        // shrinking while the width stays above 200.
        while (textViewHeight < textHeight | textViewWidth < textWidth) {
            // 지정한 TextView의 높이가 글자의 높이 값보다 작은 경우 또는
            // 지정한 TextView의 넓이가 글자의 넓이 값보다 작은 경우(fix 된 width 값을 가진 경우에 해당)
            if(10.0f >= textSize) {
                // The 10 px floor also raises a starting size below 10 up to 10.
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
