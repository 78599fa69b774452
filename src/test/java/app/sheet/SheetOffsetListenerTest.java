/*
 * Registers a SheetOffsetListener on a ValueAnimator and checks that it copies each animated value
 * into the MaterialShapeDrawable's interpolation, both partway through and at the end.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An animated sheet move drives the sheet background's corner interpolation. */
@RunWith(RobolectricTestRunner.class)
public class SheetOffsetListenerTest {
    @Test
    public void animatorValueBecomesTheInterpolation() {
        MaterialShapeDrawable background = new MaterialShapeDrawable();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new SheetOffsetListener(background));
        // At fraction 0.25 the default interpolator gives a value strictly between 0 and 1, so the
        // range check below shows the listener passes that value through and does not round it to
        // an end.
        animator.setCurrentFraction(0.25f);
        assertEquals((float) animator.getAnimatedValue(), background.getInterpolation(), 0);
        assertTrue(background.getInterpolation() > 0f && background.getInterpolation() < 1f);
        animator.setCurrentFraction(1f);
        assertEquals(1f, background.getInterpolation(), 0);
    }
}
