/*
 * A TextView subclass whose three constructors only forward to TextView's constructors, adding no
 * behaviour of its own.
 */
package com.eltalin.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBase extends TextView {

	public CustomTextViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomTextViewBase(Context context) {
		super(context);
	}	
	
	public CustomTextViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
