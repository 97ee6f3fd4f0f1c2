/*
 * Lays out a two-tab fixed TabLayout, 1000 by 100 px, in a Robolectric activity and reads each
 * tab's edges. It then checks the bounds that EasingTabIndicator gives a drawable at fractions 0,
 * 1 and 0.5. The half-way check is run moving right and moving left, so the leading and lagging
 * edges swap.
 */
package tabindicator;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasingTabIndicatorTest {

    @Test
    public void indicatorMovesBetweenTabsWithItsEdgesEased() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TabLayout tabs = new TabLayout(activity);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("Sine"));
        tabs.addTab(tabs.newTab().setText("Square"));
        activity.setContentView(tabs);
        // Exact measure specs plus an explicit layout give the tab views real left and right edges
        // without a frame being drawn.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1000, 100);
        View first = tabs.getTabAt(0).view;
        View second = tabs.getTabAt(1).view;
        int l0 = first.getLeft(), r0 = first.getRight(), l1 = second.getLeft(), r1 = second.getRight();
        // These are the expected eased positions at fraction 0.5: ease-in, 1 − cos(π/4), is about
        // 0.293 and ease-out, sin(π/4), is about 0.707. For a 500 px move the left edge ends up
        // near 146 px along and the right edge near 354 px.
        double slow = 1 - Math.cos(Math.PI / 4);
        double fast = Math.sin(Math.PI / 4);

        EasingTabIndicator indicator = new EasingTabIndicator();
        ColorDrawable bar = new ColorDrawable();
        // Only the indicator's vertical span of 90 to 100 is set; the checks expect it to stay the
        // same while left and right change.
        bar.setBounds(0, 90, 0, 100);
        indicator.setIndicatorBoundsForOffset(tabs, first, second, 0f, bar);
        assertEquals(new Rect(l0, 90, r0, 100), bar.getBounds());
        indicator.setIndicatorBoundsForOffset(tabs, first, second, 1f, bar);
        assertEquals(new Rect(l1, 90, r1, 100), bar.getBounds());
        // Half-way to the right the left edge lags (ease in) and the right edge leads (ease out).
        indicator.setIndicatorBoundsForOffset(tabs, first, second, 0.5f, bar);
        // A 1 px tolerance absorbs the rounding to whole-pixel Rect bounds.
        assertEquals(l0 + slow * (l1 - l0), bar.getBounds().left, 1);
        assertEquals(r0 + fast * (r1 - r0), bar.getBounds().right, 1);
        assertEquals(90, bar.getBounds().top);
        // Half-way to the left the left edge leads and the right edge lags.
        indicator.setIndicatorBoundsForOffset(tabs, second, first, 0.5f, bar);
        assertEquals(l1 + fast * (l0 - l1), bar.getBounds().left, 1);
        assertEquals(r1 + slow * (r0 - r1), bar.getBounds().right, 1);
    }
}
