/*
 * Draws a filled, down-pointing triangle 12dp wide and 7dp tall. It always reports exactly that
 * size when measured, whatever its parent allows. setColor changes the paint and requests a
 * redraw.
 */
package com.example.demo.tones.generator.tools.activities.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import seekbar.DpUtils;

public class ArrowView extends View {
    public final int width;
    public final int height;
    public final Path arrowPath;
    public final Paint arrowPaint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ArrowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.width = DpUtils.dp2px(context, 12.0f);
        this.height = DpUtils.dp2px(context, 7.0f);
        this.arrowPath = new Path();
        // The path runs top-left to top-right to bottom-centre, and close() joins it back to the
        // start. The tip therefore points down at (width/2, height), e.g. (6dp, 7dp).
        this.arrowPath.moveTo(0.0f, 0.0f);
        this.arrowPath.lineTo(this.width, 0.0f);
        this.arrowPath.lineTo(this.width / 2.0f, this.height);
        this.arrowPath.close();
        this.arrowPaint = new Paint();
        this.arrowPaint.setAntiAlias(true);
        this.arrowPaint.setStrokeWidth(1.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(this.arrowPath, this.arrowPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so layout params cannot stretch or shrink the arrow.
        setMeasuredDimension(this.width, this.height);
    }

    public void setColor(int color) {
        this.arrowPaint.setColor(color);
        invalidate();
    }
}
