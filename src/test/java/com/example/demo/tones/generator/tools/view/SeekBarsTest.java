/*
 * Loads the volume dialog layout into a bare activity, measures and lays it out by hand at 1000 px
 * wide so the balance bar has a real width, and drags the bar's thumb from its middle past each
 * end. Only the values reported when a drag stops are recorded, and they must be clamped to the
 * range.
 */
package com.example.demo.tones.generator.tools.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The balance bar of the volume dialog, dragged by a finger past its ends. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {

    @Test
    public void balanceBarStaysWithinItsRange() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.volume_dialog);
        View root = activity.findViewById(R.id.ll_main);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
        TwoLineSeekBar bar = root.findViewById(R.id.ll_audio_balance);
        // The drags below start from xOf(50), the middle of the 0 to 100 range.
        bar.setSeekLength(0, 100, 50, 1f);
        List<String> heard = new ArrayList<>();
        bar.setOnSeekChangeListener(new TwoLineSeekBar.BalanceChangeListener() {
            @Override
            public void onSeekChanged(float value, float rest) {
            }

            @Override
            public void onSeekStopped(float value, float rest) {
                heard.add((int) value + "/" + (int) rest);
            }
        });
        // Dragging 40 px beyond the right edge and then to -40 must stop at the ends, reporting
        // 100/0 and 0/100, with value and rest summing to 100.
        Screens.drag(bar, bar.xOf(50), bar.getWidth() + 40);
        Screens.drag(bar, bar.xOf(50), -40);
        assertEquals(List.of("100/0", "0/100"), heard);
    }
}
