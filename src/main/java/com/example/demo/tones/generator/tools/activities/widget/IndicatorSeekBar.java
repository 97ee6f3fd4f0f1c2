/*
 * Stacks a value bubble, an arrow and a 0..100 SeekBar vertically, and keeps the bubble and arrow
 * centred over the thumb. Every progress change, from a drag or from setProgress, updates the
 * indicator and goes to the listener, if one is set, as a SeekParams; the start and end of a drag
 * go to it with this view. The indicator is placed again after each layout, because the SeekBar's
 * width and left edge are zero until it is laid out.
 */
package com.example.demo.tones.generator.tools.activities.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import seekbar.DpUtils;
import seekbar.IndicatorSeekListener;
import seekbar.SeekParams;

/**
 * A 0..100 seek bar with an indicator above its thumb: a CircleBubbleView showing the value over
 * an ArrowView pointing at the thumb. It reports every change and the start and end of each drag
 * to its IndicatorSeekListener.
 */
public class IndicatorSeekBar extends LinearLayout {
    /**
     * The inner bar holds the value; this view only places the indicator over it.
     */
    public final SeekBar seekBar;
    public final CircleBubbleView bubble;
    public final ArrowView arrow;
    /**
     * May stay null; every callback checks it first.
     */
    public IndicatorSeekListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        int color = Color.parseColor("#E35947");
        bubble = new CircleBubbleView(context, DpUtils.dp2px(context, 14f), Color.WHITE, color, "100");
        arrow = new ArrowView(context);
        arrow.setColor(color);
        seekBar = new SeekBar(context);
        // showIndicator divides by this maximum to find the thumb's share of the track.
        seekBar.setMax(100);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Aligned to the start so that its translation, like the bubble's, is measured from the
        // left edge.
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic changes also refresh the indicator and
                // reach the listener.
                showIndicator();
                if (listener != null) {
                    listener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        // Shows the starting value; the position is only right after the first layout.
        showIndicator();
    }

    public void setOnSeekChangeListener(IndicatorSeekListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        // The direct call also covers a setProgress that leaves the value unchanged, when the
        // SeekBar sends no change.
        seekBar.setProgress(progress);
        showIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        showIndicator();
    }

    /** Shows the value in the bubble and moves bubble and arrow over the thumb. */
    public void showIndicator() {
        bubble.setProgress(String.valueOf(seekBar.getProgress()));
        // Track width between the paddings; e.g. a 500 px bar with 20 px padding on each side
        // gives 460.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Thumb centre in this view's coordinates: with the bar at left 0, progress 25 gives 0 +
        // 20 + 460 * 25 / 100 = 135.
        float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft() + track * seekBar.getProgress() / (float) seekBar.getMax();
        // Subtracting half the measured width centres the bubble on the thumb; a 40 px bubble is
        // shifted to 115.
        bubble.setTranslationX(thumbX - bubble.getMeasuredWidth() / 2f);
        arrow.setTranslationX(thumbX - arrow.getMeasuredWidth() / 2f);
    }
}
