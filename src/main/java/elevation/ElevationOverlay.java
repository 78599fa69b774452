/*
 * Tints a color toward the theme's elevation overlay color in proportion to elevation. The enabled
 * flag, overlay color, surface color and screen density are read once from the theme at
 * construction.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlay {

	public final boolean enabled;

	public final int overlayColor;

	public final int surfaceColor;

	public final float density;

	public ElevationOverlay(Context context) {
		TypedValue elevationOverlayEnabled =
				MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
		// True only when the attribute resolves to a boolean with nonzero data; an absent
		// attribute or any other type leaves the overlay off.
		this.enabled =
				elevationOverlayEnabled != null
						&& elevationOverlayEnabled.type == TypedValue.TYPE_INT_BOOLEAN
						&& elevationOverlayEnabled.data != 0;
		this.overlayColor =
				MaterialColors.getColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
		this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public final int overlay(int inputColor, float elevation) {
		// Only colors matching the opaque surface color get the overlay
		if (enabled && ColorUtils.setAlphaComponent(inputColor, 255) == surfaceColor) {
			float alphaLayersRatio = calculateOverlayAlphaRatio(elevation);
			int alpha = Color.alpha(inputColor);
			int compositeOverlayWithSurfaceColor =
					MaterialColors.layer(ColorUtils.setAlphaComponent(inputColor, 255), overlayColor,
							alphaLayersRatio);
			// The original alpha is put back, so only the RGB channels change.
			inputColor = ColorUtils.setAlphaComponent(compositeOverlayWithSurfaceColor, alpha);
		}
		return inputColor;
	}

	private float calculateOverlayAlphaRatio(float elevation) {
		// A zero or negative density or elevation gives no overlay.
		if (density <= 0 || elevation <= 0) {
			return 0f;
		}
		// Example: an elevation of 8 px at density 2 gives 4 dp, and ln(5) ≈ 1.609, so the ratio
		// is (4.5 × 1.609 + 2) / 100 ≈ 0.092.
		float dp = elevation / density;
		float ratio =
				((4.5f * (float) Math.log1p(dp)) + 2f) / 100f;
		return Math.min(ratio, 1f);
	}
}
