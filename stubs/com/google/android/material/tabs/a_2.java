package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Replacement for the tab indicator mover of later material releases (1.1.0 has none), base of
 * tabindicator.EasingTabIndicator: a(...) gives the indicator's rectangle under a tab; c(...), the
 * move from one tab to another, is EasingTabIndicator's own.
 */
public class a_2 {

    /** The rectangle the indicator covers under {@code tab}: the tab's own bounds. */
    public static RectF a(TabLayout tabLayout, View tab) {
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Moves the indicator between two tabs: EasingTabIndicator overrides it, so the stand-in does nothing. */
    public void c(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
    }
}
