/*
 * Records in MoviesFragment.focusedKindView the view shown at a given position of the second list.
 * Mode 0 only reposts the same position as mode 1, so the lookup waits one more pass through the
 * list's message queue.
 */
package app.home;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

public final class PositionRunnable implements Runnable {

    public final int mode;
    public final MoviesFragment host;

    public final int position;

    public PositionRunnable(MoviesFragment host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                host.secondList.post(new PositionRunnable(host, position, 1));
            } break;
            default: {
                // findViewHolderForAdapterPosition returns null when that position has no laid-out
                // view, and then focusedKindView stays unchanged.
                ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) host.secondList.findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    Presenter.ViewHolder content = vh.getViewHolder();
                    if (content != null) {
                        host.focusedKindView = content.view;
                    }
                }
            } break;
        }
    }
}
