/*
 * Updates the height of one waveform bar on each animation frame and redraws the view.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.views.WaveformAnimationView;

import java.util.Objects;

public final class WaveformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final WaveformAnimationView view;

    public WaveformUpdateListener(WaveformAnimationView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Objects.requireNonNull(view);
        // The animator must produce float values, or this cast throws a ClassCastException.
        float value = (float)animator.getAnimatedValue();
        // The height is interpolated between the base bar height and the maximum: with a base of
        // 10, a maximum of 50 and a value of 0.5, the bar becomes 30.
        view.barHeights[index] = (view.maxHeight - view.barHeight) * value + view.barHeight;
        view.invalidate();
    }
}
