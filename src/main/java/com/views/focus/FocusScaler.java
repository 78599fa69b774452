package com.views.focus;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Scales a view up to (sx, sy) while it has focus and back to 1 when it loses it.
 */
public final class FocusScaler {
    public final float scaleX;
    public final float scaleY;
    public final Interpolator interpolator;
    private View last;

    private FocusScaler(float sx, float sy, Interpolator interp) {
        scaleX = sx;
        scaleY = sy;
        interpolator = interp;
    }

    public static FocusScaler of(float sx, float sy, Interpolator interp) {
        return new FocusScaler(sx, sy, interp);
    }

    /** Each view animates on its own: the row losing focus shrinks while the next one grows. */
    public void onFocus(View view, boolean focused) {
        // Losing focus always goes back to 1, whatever scale the view had before.
        view.animate().scaleX(focused ? scaleX : 1f).scaleY(focused ? scaleY : 1f).setDuration(200)
                .setInterpolator(interpolator).start();
        // Only the latest view is kept, so cancel stops just that view's animation.
        last = view;
    }

    public void cancel() {
        if (last != null) {
            last.animate().cancel();
            last = null;
        }
    }
}
