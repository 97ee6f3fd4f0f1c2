/*
 * Draws a teardrop-shaped bubble, a circle with a point underneath, and centres a text label in
 * the round part. The constructor sizes the bubble and builds its outline from the given text and
 * text size, and onMeasure reports that size. The string that is actually drawn comes from
 * setProgress, which must run before the first draw because the text field starts null.
 */
package com.example.demo.tones.generator.tools.activities.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import seekbar.DpUtils;

public class CircleBubbleView extends View {
    public int bubbleColor;
    public float bubbleHeight;
    public Path bubblePath;
    public float bubbleWidth;
    public Context context;
    public String text;
    public int textColor;
    public Paint textPaint;
    public float textSize;
    public float textHeight;

    public final void buildBubblePath() {
        this.bubblePath = new Path();
        // Android angles start at three o'clock and run clockwise, so 135° is the lower-left of
        // the circle and a 270° sweep goes over the top to the lower-right. The line down to the
        // bottom-centre and close() then form the point.
        this.bubblePath.arcTo(new RectF(0.0f, 0.0f, this.bubbleWidth, this.bubbleWidth), 135.0f, 270.0f);
        this.bubblePath.lineTo(this.bubbleWidth / 2.0f, this.bubbleHeight);
        this.bubblePath.close();
    }

    public final void measureText(String text) {
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(1.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.textSize);
        Rect rect = new Rect();
        this.textPaint.getTextBounds(text, 0, text.length(), rect);
        // Width is the text bounds plus 4dp, raised to at least 36dp. For example, a 20px-wide
        // label at density 1 gives 24, which is clamped to 36, giving a height of 43.2 that is
        // measured as 43.
        this.bubbleWidth = rect.width() + DpUtils.dp2px(this.context, 4.0f);
        float minimumWidth = DpUtils.dp2px(this.context, 36.0f);
        if (this.bubbleWidth < minimumWidth) {
            this.bubbleWidth = minimumWidth;
        }
        this.textHeight = rect.height();
        this.bubbleHeight = this.bubbleWidth * 1.2f;
        buildBubblePath();
    }

    public CircleBubbleView(Context context, float textSize, int textColor, int bubbleColor, String text) {
        super(context, null, 0);
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bubbleColor = bubbleColor;
        measureText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.textPaint.setColor(this.bubbleColor);
        canvas.drawPath(this.bubblePath, this.textPaint);
        this.textPaint.setColor(this.textColor);
        // Align CENTER makes x the horizontal middle, and the baseline sits a quarter text height
        // below half the bubble height, e.g. 21.6 + 10/4 = 24.1 for a 43.2-high bubble and 10px
        // text.
        canvas.drawText(this.text, this.bubbleWidth / 2.0f, (this.bubbleHeight / 2.0f) + (this.textHeight / 4.0f), this.textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) this.bubbleWidth, (int) this.bubbleHeight);
    }

    public void setProgress(String text) {
        this.text = text;
        invalidate();
    }
}
