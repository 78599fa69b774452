package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways through a Scroller; MarqueeScrollRunnable starts a run
 * from currentX.
 */
public class MarqueeTextView extends TextView {
    public Scroller scroller;
    public int currentX;
    public boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One line, so long text runs sideways instead of wrapping.
        setSingleLine(true);
        // Linear interpolation keeps the scroll speed constant, with no easing at the start or
        // end.
        scroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps currentX at the scroll offset, so the next run continues from where this one is.
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
            scrollTo(currentX, 0);
            // Asks for another frame while the scroller runs, so computeScroll is called again.
            postInvalidate();
        }
    }
}
