package cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A card's background drawable, as androidx.cardview's RoundRectDrawable (package-private there).
 * radius, elevation and the two flags are the values the card's padding is worked out from.
 */
public abstract class CardBackground extends Drawable {
    public float radius;
    public float elevation;
    public boolean compatPadding;
    public boolean preventCornerOverlap;
    /**
     * Where the card is drawn: the bounds, inset by the card padding when compatPadding is set.
     */
    public final Rect shadowBounds = new Rect();

    /**
     * A null rect means the drawable's current bounds.
     */
    public void updateShadowBounds(Rect bounds) {
        // null means the drawable's current bounds.
        if (bounds == null) {
            bounds = getBounds();
        }
        shadowBounds.set(bounds);
        if (compatPadding) {
            // Paddings are rounded up to whole pixels and taken off both opposite sides: 2.1 gives
            // an inset of 3 on each side.
            shadowBounds.inset((int) Math.ceil(CardMath.calculateHorizontalPadding(radius, elevation, preventCornerOverlap)),
                    (int) Math.ceil(CardMath.calculateVerticalPadding(radius, elevation, preventCornerOverlap)));
        }
    }
}
