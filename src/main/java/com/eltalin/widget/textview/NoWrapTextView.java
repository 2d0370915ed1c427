/*
 * All three constructors install the same single NoWrapTextViewFilter, bound to this view. This
 * applies whether the view is created in code or inflated from a layout.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines break between characters (NoWrapTextViewFilter), not at words.
 */
public class NoWrapTextView extends TextView {

    public NoWrapTextView(Context context) {
        super(context);
        init();
    }

    public NoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoWrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // setFilters replaces any filters set earlier, such as one that the constructor added for
        // maxLength from XML.
        setFilters(new InputFilter[]{new NoWrapTextViewFilter(this)});
    }
}
