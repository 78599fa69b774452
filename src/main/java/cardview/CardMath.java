package cardview;

/**
 * Card padding arithmetic, as in androidx.cardview's RoundRectDrawableWithShadow (package-private
 * there): the vertical side gets 1.5 times the shadow, and with corner padding both sides also get
 * the part of the corner radius outside a 45 degree inset.
 */
public final class CardMath {
    /**
     * 1 - COS_45 is about 0.293, the share of the radius that is added.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));
    static final float SHADOW_MULTIPLIER = 1.5f;

    /**
     * With shadow 4 and radius 8, corner padding gives 4 * 1.5 + 0.293 * 8, about 8.34; without
     * it, 6.
     */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    /**
     * With shadow 4 and radius 8, corner padding gives 4 + 0.293 * 8, about 6.34; without it, 4.
     */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
