/*
 * Runs one deferred focus step on a MoviesFragment: action 0 moves to the second list, and any
 * other action returns focus to the last clicked view.
 */
package app.home;

import android.view.View;

public final class MoviesFocusRunnable implements Runnable {

    public final int action;
    public final MoviesFragment target;

    public MoviesFocusRunnable(MoviesFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // The scroll view is first scrolled to its right end, so the second list is on
                // screen when it takes focus.
                target.scrollView.fullScroll(View.FOCUS_RIGHT);
                target.secondList.requestFocus();
            } break;
            default: {
                target.lastClickedView.requestFocus();
            } break;
        }
    }
}
