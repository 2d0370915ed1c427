/*
 * Switches a title text view between left-only padding and no padding at each measure pass, by
 * comparing the width the parent offers with the screen width less twice the header title padding;
 * the padding dimension is read again at every measure.
 */
package com.eltalin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.eltalin.R;

public class TextViewCenterTitle extends TextView {

	public int mPaddingLeft;
	/**
	 * Screen width in pixels, taken from the system display metrics once at construction.
	 */
	public int mDeviceWidth;
	boolean mIsNeedPadding = false;

	public TextViewCenterTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public TextViewCenterTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}

	public TextViewCenterTitle(Context context) {
		super(context);
		Init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mPaddingLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.header_title_padding);

		// Example: a 1080 px screen and 40 px padding give a 1000 px threshold, so an offered
		// width of 1040 gets 40 px on the left and one of 900 gets none.
		int iValue = mDeviceWidth - mPaddingLeft * 2;
		if (MeasureSpec.getSize(widthMeasureSpec) > iValue) {
			setPadding(mPaddingLeft, 0, 0, 0);
		} else {
			mIsNeedPadding = false;
			setPadding(0, 0, 0, 0);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	private void Init() {
		mPaddingLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.header_title_padding);

		DisplayMetrics mdisp = Resources.getSystem().getDisplayMetrics();
		mDeviceWidth = mdisp.widthPixels;
	}

}
