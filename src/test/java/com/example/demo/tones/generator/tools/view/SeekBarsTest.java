package com.example.demo.tones.generator.tools.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.Screens;
import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import seekbar.IndicatorSeekListener;
import seekbar.SeekParams;

/** The volume and balance bars of the volume dialog, dragged by a finger. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {

    private View root;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.volume_dialog);
        root = activity.findViewById(R.id.ll_main);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
    }

    @Test
    public void indicatorBarReportsStartValuesAndStop() {
        IndicatorSeekBar bar = root.findViewById(R.id.ll_seekbar);
        bar.setProgress(30);
        assertEquals(30, bar.getProgress());
        assertEquals("30", bar.bubble.text);
        bar.setOnSeekChangeListener(new IndicatorSeekListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                heard.add("" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                heard.add("start");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                heard.add("stop " + seekBar.getProgress());
            }
        });
        Screens.drag(bar, bar.getWidth() * 0.9f, bar.getWidth());
        assertEquals("start", heard.get(0));
        assertEquals("stop 100", heard.get(heard.size() - 1));
        assertEquals("100", heard.get(heard.size() - 2));
        assertEquals("100", bar.bubble.text);
    }

    @Test
    public void balanceBarReportsValuesAndStopWithinItsRange() {
        TwoLineSeekBar bar = root.findViewById(R.id.ll_audio_balance);
        bar.setSeekLength(0, 100, 50, 1f);
        bar.setValue(70);
        bar.setOnSeekChangeListener(new TwoLineSeekBar.BalanceChangeListener() {
            @Override
            public void onSeekChanged(float value, float rest) {
                heard.add((int) value + "/" + (int) rest);
            }

            @Override
            public void onSeekStopped(float value, float rest) {
                heard.add("stop " + (int) value);
            }
        });
        Screens.drag(bar, bar.xOf(50), bar.xOf(0));
        assertEquals(List.of("50/50", "25/75", "0/100", "stop 0"), heard);
        heard.clear();
        // Past the end the value stays at the end of the range.
        Screens.drag(bar, bar.xOf(25), bar.getWidth() + 40);
        assertEquals(List.of("25/75", "100/0", "stop 100"), List.of(heard.get(0), heard.get(2), heard.get(3)));
    }
}
