/*
 * Draws a waveform on a blue background. When animated, onDraw samples the chosen WaveShape every
 * step pixels across the width into a Path and strokes it; otherwise it draws a flat center line.
 * Every draw shifts phase by phaseSpeed and calls invalidate, so the view redraws continuously and
 * the wave scrolls. The setters take effect on the next frame.
 */
package com.example.demo.tones.generator.tools.Waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.example.demo.tones.generator.tools.R;

import sound.WaveShape;

public class WaveFormView extends View {
    public static final WaveShape DEFAULT_SHAPE = WaveShape.SINE;

    public WaveShape shape;

    public Paint paint;

    public Rect bounds;

    public float frequency;

    public float amplitude;

    public float phase;

    public float smoothing;

    public float waveCount;

    public float phaseSpeed;

    public float step;

    public float primaryStrokeWidth;

    public float secondaryStrokeWidth;

    public boolean animated = false;

    /**
     * Maps each WaveShape ordinal to a branch number from 1 to 4 that onDraw switches on; an index
     * of 0 matches no branch.
     */
    public abstract static class WaveShapeIndex {
        public static final int[] indices = new int[4];

        static {
            indices[WaveShape.SINE.ordinal()] = 1;
            indices[WaveShape.SQUARE.ordinal()] = 2;
            indices[WaveShape.SAWTOOTH.ordinal()] = 3;
            indices[WaveShape.TRIANGLE.ordinal()] = 4;
        }
    }

    public WaveFormView(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors share this setup; frequency 2 means two full cycles across the view
     * width, and the negative phaseSpeed moves the phase backward each frame.
     */
    public final void init() {
        this.frequency = 2.0f;
        this.shape = DEFAULT_SHAPE;
        this.amplitude = 1.0f;
        this.smoothing = 0.01f;
        this.waveCount = 1.0f;
        this.phaseSpeed = -0.15f;
        this.step = 5.0f;
        this.primaryStrokeWidth = 3.0f;
        this.secondaryStrokeWidth = 1.0f;
        this.paint = new Paint();
        this.paint.setColor(getResources().getColor(R.color.white));
    }

    public float getAmplitude() {
        return this.amplitude;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public void setFrequencyAndAnimate(float frequency, boolean animated) {
        this.frequency = frequency;
        this.animated = animated;
    }

    public void setShape(WaveShape waveShape) {
        this.shape = waveShape;
    }

    public WaveFormView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public WaveFormView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.bounds = new Rect(0, 0, canvas.getWidth(), canvas.getWidth());
        canvas.drawColor(getResources().getColor(R.color.blue));
        if (this.animated) {
            double wave = 0.0d;
            double scale = 0.0d;
            for (int i = 0; i < this.waveCount; i++) {
                if (i == 0) {
                    this.paint.setStrokeWidth(this.primaryStrokeWidth);
                } else {
                    this.paint.setStrokeWidth(this.secondaryStrokeWidth);
                }
                float height = getHeight() / 2;
                float width = getWidth();
                float halfWidth = getWidth() / 2;
                // Leaves a 4 pixel margin so peaks stay inside the view; y grows downward, so
                // height marks the center line.
                float maxHeight = height - 4.0f;
                float falloff = 1.0f - (i / this.waveCount);
                // Fades later waves: with waveCount 2, i=0 gives falloff 1 and waveAmplitude equal
                // to amplitude, while i=1 gives falloff 0.5 and 0.25 times amplitude.
                float waveAmplitude = (1.5f * falloff - 0.5f) * this.amplitude;
                Path path = new Path();
                float x = 0.0f;
                // Runs one step past the width so the path reaches the right edge.
                while (x < this.step + width) {
                    // Parabolic envelope that fades the sine wave towards both edges
                    float envelope = (float) (-Math.pow(1.0f / halfWidth * (x - halfWidth), 2.0d) + 1.0d);
                    int shapeIndex = WaveShapeIndex.indices[this.shape.ordinal()];
                    float y;
                    if (shapeIndex != 1) {
                        if (shapeIndex == 2) {
                            scale = maxHeight * waveAmplitude;
                            // signum turns the sine into +1 or −1, and 0 at zero crossings, giving
                            // a full-height square wave.
                            wave = Math.signum(Math.sin(x / width * (2 * Math.PI) * this.frequency + this.phase));
                        } else if (shapeIndex == 3) {
                            // atan of the cotangent falls linearly from π/2 to −π/2 over each
                            // period of π, a sawtooth that repeats frequency times across the
                            // width; the −2/π scale maps it to ±maxHeight·waveAmplitude.
                            wave = Math.atan(Math.pow(Math.tan(x * Math.PI * this.frequency / width + this.phase), -1.0d));
                            scale = -2.0f * maxHeight * waveAmplitude / Math.PI;
                        } else if (shapeIndex == 4) {
                            // asin of the sine folds the phase into a triangle between −π/2 and
                            // π/2, which the 2/π scale turns into ±maxHeight·waveAmplitude.
                            wave = Math.asin(Math.sin(x / width * (2 * Math.PI) * this.frequency + this.phase));
                            scale = 2.0f * maxHeight * waveAmplitude / Math.PI;
                        }
                        y = (float) (scale * wave + height);
                    } else {
                        // Only the sine uses the envelope, which is 0 at x=0 and 1 at halfWidth,
                        // so the sine shrinks toward both edges and reaches full height in the
                        // middle.
                        scale = envelope * maxHeight * waveAmplitude;
                        wave = Math.sin(x / width * (2 * Math.PI) * this.frequency + this.phase);
                        y = (float) (scale * wave + height);
                    }
                    if (x == 0.0f) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    x += this.step;
                }
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setAntiAlias(true);
                canvas.drawPath(path, this.paint);
            }
        } else {
            canvas.drawLine(5.0f, getHeight() / 2, getWidth(), getHeight() / 2, this.paint);
            canvas.drawLine(0.0f, getHeight() / 2, getWidth(), getHeight() / 2, this.paint);
            canvas.drawLine(-5.0f, getHeight() / 2, getWidth(), getHeight() / 2, this.paint);
        }
        // invalidate schedules the next onDraw, so phase keeps advancing even when the view is not
        // animated.
        this.phase += this.phaseSpeed;
        invalidate();
    }
}
