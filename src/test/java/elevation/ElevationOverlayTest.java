/*
 * Compares ElevationOverlay.overlay with Material's ElevationOverlayProvider on the same themed
 * context. In the dark theme, both opaque and half-transparent surface colours at 8 dp must match
 * the provider's composite. Elevation 0 and a colour that is not the surface come back unchanged.
 * In the light theme the surface is not tinted.
 */
package elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.elevation.ElevationOverlayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dark Material theme tints its surface colour by elevation, as Material's own overlay provider does. */
@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {
    @Test
    public void darkThemeTintsOnlyTheSurfaceColour() {
        // Theme_MaterialComponents is the dark base theme, where the elevation overlay is on.
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);
        ElevationOverlay overlay = new ElevationOverlay(dark);
        ElevationOverlayProvider material = new ElevationOverlayProvider(dark);
        int surface = material.getThemeSurfaceColor();
        // Alpha 128 of 255 checks that a translucent surface colour is matched with its alpha
        // taken into account.
        int halfSurface = ColorUtils.setAlphaComponent(surface, 128);
        // overlay takes pixels, so 8 dp is converted with the display density.
        float px = 8 * dark.getResources().getDisplayMetrics().density;

        assertNotEquals(surface, overlay.overlay(surface, px));
        assertEquals(material.compositeOverlayIfNeeded(surface, px), overlay.overlay(surface, px));
        assertEquals(material.compositeOverlayIfNeeded(halfSurface, px), overlay.overlay(halfSurface, px));
        assertEquals(surface, overlay.overlay(surface, 0));
        // Red is not the surface colour, so it is not tinted.
        assertEquals(Color.RED, overlay.overlay(Color.RED, px));

        Context light = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        int lightSurface = new ElevationOverlayProvider(light).getThemeSurfaceColor();
        assertEquals(lightSurface, new ElevationOverlay(light).overlay(lightSurface, px));
    }
}
