/*
 * Callback that Settings registers on SettingsCustomScrollView to receive scroll position changes.
 */
package com.eltalin.classesArtist;

public interface SettingsScrollViewListener {
    void onScrollChanged(SettingsCustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
