/*
 * Checks that ColorFocusBorder.setRoundRadius invalidates the view only when the radius actually
 * changes. Each step idles the main looper for 100 ms so any posted redraw has run before
 * wasInvalidated is read.
 */
package com.views.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The focus border redraws when its corner radius changes, and only then. */
@RunWith(RobolectricTestRunner.class)
public class ColorFocusBorderTest {
    @Test
    public void newRadiusRedrawsSameRadiusDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorFocusBorder border = new ColorFocusBorder(activity);
        activity.setContentView(border);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clear the flag after the first layout, so the invalidation from attaching the view is
        // not counted.
        shadowOf(border).clearWasInvalidated();

        border.setRoundRadius(8f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(8f, border.getRoundRadius(), 0);
        assertTrue(shadowOf(border).wasInvalidated());

        shadowOf(border).clearWasInvalidated();
        // Setting the same 8f again must not redraw.
        border.setRoundRadius(8f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(border).wasInvalidated());
    }
}
