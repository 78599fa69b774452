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
    public Drawable a;
    public final CardView this$0;

    public CardViewDelegateImpl(CardView cardView) {
        this$0 = cardView;
    }

    /**
     * Whether the card keeps its content clear of the rounded corners.
     */
    public boolean a() {
        return this$0.getPreventCornerOverlap();
    }

    /**
     * Stores the shadow padding on the card (CardView.mShadowBounds) and asks for a new layout.
     */
    public void b(int left, int top, int right, int bottom) {
        this$0.mShadowBounds.set(left, top, right, bottom);
        this$0.requestLayout();
    }
}
