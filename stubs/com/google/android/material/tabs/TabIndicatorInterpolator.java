package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Replacement for the tab indicator mover of later material releases (1.1.0 has none, and later
 * ones keep it to their own package), base of tabindicator.EasingTabIndicator:
 * calculateIndicatorWidthForTab(...) gives the indicator's rectangle under a tab;
 * setIndicatorBoundsForOffset(...), the move from one tab to another, is EasingTabIndicator's own.
 */
public class TabIndicatorInterpolator {

    /** The rectangle the indicator covers under {@code tab}: the tab's own bounds. */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Moves the indicator between two tabs: EasingTabIndicator overrides it, so the stand-in does nothing. */
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
    }
}
