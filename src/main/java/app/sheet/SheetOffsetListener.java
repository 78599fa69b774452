package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import support.SheetSlideCallback;

/**
 * Forwards each animated value to the behavior's slide callback, so an animated sheet move reports
 * offsets as a drag would.
 */
public final class SheetOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetOffsetListener(final BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must be built with float values; any other value type fails this cast.
        final float slideOffset = ((float) animation.getAnimatedValue());
        // Read on every frame so a callback set or cleared mid-animation takes effect.
        final SheetSlideCallback callback = behavior.h;
        if (callback != null) {
            callback.onSlide(slideOffset);
        }
    }
}
