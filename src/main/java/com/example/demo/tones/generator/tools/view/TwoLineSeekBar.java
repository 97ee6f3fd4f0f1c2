/*
 * Draws a balance slider and turns touches into a value between start and end that snaps to whole
 * steps. setValue clamps the value, so drags past either end stop at the limit. Values map
 * linearly onto the width less one thumb radius at each side, so the thumb is never clipped. The
 * coloured line runs from the centre to the thumb, on whichever side it is, and touches report the
 * value and end - value to the listener, if one is set.
 */
package com.example.demo.tones.generator.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A balance slider: a base line across the whole range, a coloured line from the centre to the
 * thumb and a round thumb. Dragging moves the value in steps and reports it with the rest of the
 * range (end - value) to the BalanceChangeListener, while moving and when released.
 */
public class TwoLineSeekBar extends View {
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults give a 0..100 range centred on 50 in steps of 1; setSeekLength replaces them.
     */
    public float start = 0f;
    public float end = 100f;
    public float centre = 50f;
    public float step = 1f;
    /**
     * Kept within start..end by setValue.
     */
    public float value = 0f;
    public BalanceChangeListener listener;

    public TwoLineSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float density = context.getResources().getDisplayMetrics().density;
        basePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeWidth(3 * density);
        basePaint.setColor(Color.GRAY);
        linePaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
    }

    public interface BalanceChangeListener {
        void onSeekChanged(float value, float rest);

        void onSeekStopped(float value, float rest);
    }

    public void setOnSeekChangeListener(BalanceChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(String color) {
        thumbPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setLineColor(String color) {
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setBaseLineColor(String color) {
        basePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setSeekLength(int start, int end, int centre, float step) {
        this.start = start;
        this.end = end;
        this.centre = centre;
        this.step = step;
        // Clamps the current value again, so a value outside the new range moves to its nearer
        // end.
        setValue(value);
    }

    /** The value shown until setValue or a drag changes it. */
    public void setDefaultValue(float value) {
        setValue(value);
    }

    public void setValue(float value) {
        this.value = Math.max(start, Math.min(end, value));
        invalidate();
    }

    public float thumbRadius() {
        // A quarter of the height, so the thumb's diameter is half the view's height.
        return getHeight() / 4f;
    }

    public float xOf(float v) {
        float r = thumbRadius();
        // E.g. width 200, height 40: r is 10, and on the range 0..100 the value 50 maps to 10 +
        // 180 * 0.5 = 100.
        return r + (getWidth() - 2 * r) * (v - start) / (end - start);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(start), y, xOf(end), y, basePaint);
        // Drawn from the centre to the thumb, so it grows left or right of the centre with the
        // value.
        canvas.drawLine(xOf(centre), y, xOf(value), y, linePaint);
        canvas.drawCircle(xOf(value), y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        float fraction = (event.getX() - r) / (getWidth() - 2 * r);
        // Snaps to a step counted from start: with step 5 on the 200 px view, x 64 gives a
        // fraction of 54 / 180 = 0.3, so 30 / 5 = 6 steps and the value 30.
        setValue(start + Math.round(fraction * (end - start) / step) * step);
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The rest is the distance to end, so the value 30 on 0..100 reports 70. Release
                // reports a stop, down and move report changes, and other actions report nothing.
                listener.onSeekStopped(value, end - value);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                listener.onSeekChanged(value, end - value);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true claims the gesture, so the later move and up events come here.
        return true;
    }
}
