/*
 * Moves a TabLayout indicator between two tabs with its left and right edges on different easing
 * curves, so during a swipe it stretches ahead in the direction of travel and then shrinks back.
 */
package tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class EasingTabIndicator extends TabIndicatorInterpolator {
    /**
     * Both curves map 0 to 0 and 1 to 1; at 0.5 easeIn gives about 0.29 and easeOut about 0.71.
     */
    public static float easeIn(float input) {
        return (float) (1.0 - Math.cos((input * Math.PI) / 2.0));
    }

    public static float easeOut(float input) {
        return (float) Math.sin((input * Math.PI) / 2.0);
    }

    @Override
    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        float startEase, endEase;
        RectF startIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF endIndicator = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);
        if (startIndicator.left < endIndicator.left) {
            // Moving to the right, the right edge "catches up" to the end position faster
            startEase = easeIn(fraction);
            endEase = easeOut(fraction);
        } else {
            // Moving to the left, the left edge "catches up" to the end position faster
            startEase = easeOut(fraction);
            endEase = easeIn(fraction);
        }
        // With fraction 0.5 moving right, the left edge has covered about 29% of its distance and
        // the right edge about 71%, so the indicator is stretched between the tabs.
        int left = AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, startEase);
        // Only horizontal bounds change; top and bottom are kept from the drawable's current
        // bounds.
        int top = indicator.getBounds().top;
        int right = AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, endEase);
        int bottom = indicator.getBounds().bottom;
        indicator.setBounds(left, top, right, bottom);
    }
}
