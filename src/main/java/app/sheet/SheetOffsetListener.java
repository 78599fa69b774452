package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Forwards each animated value to the sheet background's interpolation, so an animated sheet move
 * reshapes its corners as a drag would.
 */
public final class SheetOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final MaterialShapeDrawable drawable;

    public SheetOffsetListener(final MaterialShapeDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must be built with float values; any other value type fails this cast.
        final float slideOffset = ((float) animation.getAnimatedValue());
        if (drawable != null) {
            drawable.setInterpolation(slideOffset);
        }
    }
}
