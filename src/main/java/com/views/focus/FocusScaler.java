package com.views.focus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Scales a view up to (sx, sy) while it has focus and back to 1 when it loses it.
 */
public final class FocusScaler {
    public final float scaleX;
    public final float scaleY;
    public final Interpolator interpolator;
    private AnimatorSet running;

    private FocusScaler(float sx, float sy, Interpolator interp) {
        scaleX = sx;
        scaleY = sy;
        interpolator = interp;
    }

    public static FocusScaler of(float sx, float sy, Interpolator interp) {
        return new FocusScaler(sx, sy, interp);
    }

    public void onFocus(View view, boolean focused) {
        cancel();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, focused ? scaleX : 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, focused ? scaleY : 1f));
        set.setDuration(200);
        if (interpolator != null) set.setInterpolator(interpolator);
        running = set;
        set.start();
    }

    public void cancel() {
        if (running != null) {
            running.cancel();
            running = null;
        }
    }
}
