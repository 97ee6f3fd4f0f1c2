package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Replacement for the tab indicator mover of later material releases (1.1.0 has none), base of
 * tabindicator.EasingTabIndicator: a(...) gives the indicator's rectangle under a tab, and c(...)
 * moves the indicator drawable from one tab to another, here in a straight line.
 */
public class a_2 {

    /** The rectangle the indicator covers under {@code tab}: the tab's own bounds. */
    public static RectF a(TabLayout tabLayout, View tab) {
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Places the indicator {@code fraction} of the way from {@code startTab} to {@code endTab}. */
    public void c(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
        RectF start = a(tabLayout, startTab);
        RectF end = a(tabLayout, endTab);
        indicator.setBounds(Math.round(start.left + (end.left - start.left) * fraction), indicator.getBounds().top,
                Math.round(start.right + (end.right - start.right) * fraction), indicator.getBounds().bottom);
    }
}
