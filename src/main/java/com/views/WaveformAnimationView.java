/*
 * A small three-bar level indicator. startAnimation runs one endlessly reversing 0-to-1
 * ValueAnimator per bar, each reporting to a WaveformUpdateListener given this view and the bar
 * index. onDraw paints barHeights as rectangles centred on the vertical midline. stopAnimation
 * cancels the set, puts every bar back to the resting barHeight, and redraws. onMeasure sizes the
 * view from the bar dimensions and padding alone.
 */
package com.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import app.ui.WaveformUpdateListener;

public class WaveformAnimationView extends View {

    public static final int STATE_IDLE = 0;

    public Paint paint;
    /**
     * The array length sets the bar count for animating, drawing and measuring alike.
     */
    public final float[] barHeights = new float[3];
    /**
     * Like the sizes below, this is used directly as pixels, with no density scaling.
     */
    public float maxHeight;
    public float barHeight;
    public float barWidth;
    public float barSpacing;
    public AnimatorSet animatorSet;
    public boolean animating = false;

    public WaveformAnimationView(Context context) {
        super(context);
        init();
    }

    public WaveformAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveformAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        maxHeight = 24;
        barHeight = 8;
        barWidth = 4;
        barSpacing = 2;

        Arrays.fill(barHeights, barHeight);
    }

    /**
     * Starts the three bars, each rising to maxHeight and falling back on its own period.
     */
    public final void startAnimation() {
        // This guard stops a second call from stacking another animator set on the running one.
        if (animating) {
            return;
        }
        animating = true;
        ValueAnimator[] bars = new ValueAnimator[barHeights.length];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = ValueAnimator.ofFloat(0f, 1f);
            // The durations are 300, 400 and 500 ms, so with REVERSE the bars rise and fall out of
            // step.
            bars[i].setDuration(300 + 100 * i);
            bars[i].setRepeatCount(ValueAnimator.INFINITE);
            bars[i].setRepeatMode(ValueAnimator.REVERSE);
            bars[i].addUpdateListener(new WaveformUpdateListener(this, i));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(bars);
        animatorSet.start();
    }

    /** The bars move while the recognizer listens. */
    public final void setListening(boolean listening) {
        if (listening) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * This may be called when nothing is running: the null check skips the cancel, and the bars
     * still reset.
     */
    public final void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animating = false;
        Arrays.fill(barHeights, barHeight);
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the endless animators from running on after the view leaves the
        // window.
        stopAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float currentX = getPaddingLeft();
        float currentY = getHeight() / 2f;

        for (int i = 0; i < barHeights.length; i++) {
            // Example: bar 2 starts at paddingLeft + (4 + 2) * 2 = paddingLeft + 12.
            float left = currentX + (barWidth + barSpacing) * i;
            canvas.drawRect(left, currentY - barHeights[i] / 2, left + barWidth, currentY + barHeights[i] / 2, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with the defaults: 3 * 4 + 2 * 2 = 16 plus horizontal padding wide, and 24 plus
        // vertical padding tall; the measure specs are ignored.
        int width = (int) ((barWidth * barHeights.length) + (barSpacing * (barHeights.length - 1)) + getPaddingLeft() + getPaddingRight());
        int height = (int) (maxHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }
}
