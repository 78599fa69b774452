package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

/**
 * The delegate through which a CardView's background and shadow padding are set (CardView keeps
 * its own one private), for the card helpers of expression.DisplayUtils.
 */
public class CardViewDelegateImpl implements cardview.CardViewDelegate {
    /**
     * The card background.
     */
    public Drawable mCardBackground;
    /**
     * The card this delegate writes to, fixed at construction.
     */
    public final CardView cardView;

    public CardViewDelegateImpl(CardView cardView) {
        this.cardView = cardView;
    }

    /**
     * Whether the card keeps its content clear of the rounded corners.
     */
    public boolean getPreventCornerOverlap() {
        // Read from the card on each call, so a change on the card shows here at once.
        return cardView.getPreventCornerOverlap();
    }

    /**
     * Stores the shadow padding on the card (CardView.mShadowBounds) and asks for a new layout.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        cardView.mShadowBounds.set(left, top, right, bottom);
        cardView.requestLayout();
    }
}
