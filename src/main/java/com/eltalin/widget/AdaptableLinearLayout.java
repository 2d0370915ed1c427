/*
 * Vertical LinearLayout that adds one child view per adapter item, with a divider view between
 * neighbouring items. The divider drawable and height come from the android:divider and
 * android:dividerHeight XML attributes or from setters. All children are rebuilt from scratch on
 * setAdapter and whenever the adapter reports a change or invalidation.
 */
package com.eltalin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Adapter対応のLinearLayout. <br>
 * 現状縦向きのみ対応.
 */
public class AdaptableLinearLayout extends LinearLayout {

	/** Adapter */
	private ListAdapter mAdapter;

	/** 区切り線のDrawable */
	private Drawable mDivider = new ColorDrawable(Color.TRANSPARENT);

	/** 区切線の表示サイズ. */
	private int mDividerHeight = 1;

	/** コンストラクタ */
	public AdaptableLinearLayout(final Context context) {
		super(context);
		init();
	}

	/** コンストラクタ */
	public AdaptableLinearLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		loadAttribute(context, attrs);
		init();
	}

	/** 属性のロード. */
	private void loadAttribute(final Context context, final AttributeSet attrs) {
		if (attrs != null) {
			int[] attr = new int[] {
				android.R.attr.divider,
				android.R.attr.dividerHeight
			};
			TypedArray arr = context.obtainStyledAttributes(attrs, attr);
			// getDrawable returns null when the attribute is absent, replacing the transparent
			// default, so no dividers are shown.
			mDivider = arr.getDrawable(0);
			// Keeps the 1-pixel default when dividerHeight is not given.
			mDividerHeight = arr.getDimensionPixelSize(1, mDividerHeight);
			arr.recycle();
		}
	}

	/** 初期化. */
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Adapterの設定. <br>
	 * 既存のAdapterが有る場合は解除される. <br>
	 * 
	 * @param adapter
	 *            設定するListAdapter.
	 */
	public void setAdapter(final ListAdapter adapter) {

		// Detaching the old adapter first stops it from triggering rebuilds after the swap.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		mAdapter = adapter;

		// A null adapter leaves the layout with no children.
		reCreateList();

		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}

	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/** 区切り線のDrawableの設定. */
	public void setDivider(final Drawable divider) {
		// Takes effect only at the next rebuild; setDividerHeight behaves the same way.
		mDivider = divider;
	}

	public Drawable getDivider() {
		return mDivider;
	}

	/** 区切り線の大きさの設定 */
	public void setDividerHeight(final int dividerHeight) {
		mDividerHeight = dividerHeight;
	}

	public int getDividerHeight() {
		return mDividerHeight;
	}

	/**
	 * 表示の再作成.
	 */
	@SuppressWarnings("deprecation")
	private void reCreateList() {
		removeAllViews();

		// Both checks are needed: for example, a height of 0 places items directly against each
		// other.
		boolean isDivider = (mDivider != null && mDividerHeight > 0);
		// A single LayoutParams object is shared by every divider: full width and mDividerHeight
		// pixels tall.
		LinearLayout.LayoutParams arr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, mDividerHeight);
		
		if (mAdapter != null) {
			int count = mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Passing null as convertView makes the adapter supply a view each time, because
				// nothing is recycled.
				View view = mAdapter.getView(i, null, AdaptableLinearLayout.this);
				addView(view);
				if (isDivider) {
					View divider = new View(getContext());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						divider.setBackground(mDivider);
					}else{
						divider.setBackgroundDrawable(mDivider);
					}
					// Skipping the last index keeps dividers only between items. For count 3, the
					// children are item, divider, item, divider, item.
					if (i != count-1)
						addView(divider, arr);
				}
			}
		}
	}

	/** データセット変更リスナー */
	private DataSetObserver mObserver = new DataSetObserver() {
		/** カーソル変更時. */
		@Override
		public void onChanged() {
			// Both notifications do the same full rebuild.
			reCreateList();
		}

		/** カーソル無効時. */
		@Override
		public void onInvalidated() {
			reCreateList();
		}
	};
}
