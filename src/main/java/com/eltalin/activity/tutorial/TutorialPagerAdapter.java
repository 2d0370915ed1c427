/*
 * Pager adapter for the tutorial that reports a fixed count of four pages to FragmentPagerAdapter,
 * built on the given FragmentManager.
 */
package com.eltalin.activity.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

	/** コンストラクタ */
	public TutorialPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		throw new RuntimeException();
	}

	@Override
	public int getCount() {
		return 4;
	}
}
