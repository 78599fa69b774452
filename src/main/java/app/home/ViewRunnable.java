/*
 * Task posted to views by FavHistoryFragment. Mode 0 requests focus on focusedView, and any other
 * mode only reads gridView's width.
 */
package app.home;

public final class ViewRunnable implements Runnable {
    public final FavHistoryFragment owner;
    public final int mode;
    @Override
    public void run() {
        if (mode == 0) {
            this.owner.focusedView.requestFocus();
        } else {
            this.owner.gridView.getWidth();
        }
    }
    public ViewRunnable(FavHistoryFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }
}
