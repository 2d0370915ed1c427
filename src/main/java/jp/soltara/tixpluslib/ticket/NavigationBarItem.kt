package jp.soltara.tixpluslib.ticket

/**
 * Variable of include_navigation_bar_tix: deviceSizeFlg 0 selects the tall bar, other values the
 * short one.
 */
class NavigationBarItem(val deviceSizeFlg: Int)
