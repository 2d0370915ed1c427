/*
 * Passes every scroll change to one optional listener after the base class has handled it. l and
 * oldl are the new and old horizontal offsets, and t and oldt are the vertical ones.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports its scroll position to a listener.
 */
public class SettingsCustomScrollView extends HorizontalScrollView {
    /**
     * Null means no listener. Calling setScrollViewListener again replaces the previous listener.
     */
    private SettingsScrollViewListener scrollViewListener = null;

    public SettingsCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(SettingsScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
