/*
 * Starts a horizontal scroll of the marquee view from its current x position by the given distance
 * and duration, then redraws and clears its scrolling flag.
 */
package app.ui;

import com.views.MarqueeTextView;

public final class MarqueeScrollRunnable implements Runnable {
    public final int distance;
    public final int duration;
    public final MarqueeTextView view;

    public MarqueeScrollRunnable(MarqueeTextView view, int distance, int duration) {
        this.view = view;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The vertical start and distance are 0, so only the x position moves; the duration is in
        // milliseconds.
        view.scroller.startScroll(view.currentX, 0, distance, 0, duration);
        view.invalidate();
        view.scrolling = false;
    }
}
