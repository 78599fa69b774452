/*
 * Runs one deferred UI step on a target object, with mode deciding the target's type and what
 * position means. Mode 0 uses position as a visibility value for a View. Mode 1 focuses the
 * channel list row at that adapter position, and mode 2 sets that selection in a playback page's
 * program list. Any other mode finds the carousel item at that position in a HorizontalGridView
 * and posts a DispatchRunnable with code 10 for it.
 */
package app.live.listeners;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.DispatchRunnable;
import presenters.CarouselPresenter;
import app.recommend.ChalListAdapter;

import com.rendara.utils.Utils;
import com.models.playback.PlaybackPage;

public final class ViewRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;
    public ViewRunnable(Object obj, int position, int mode) {
        this.mode = mode;
        this.target = obj;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((View) this.target).setVisibility(this.position);
                return;
            case 1:
                ChalListAdapter.ChalViewHolder chalViewHolder;
                ChalListAdapter adapter = (ChalListAdapter) this.target;
                RecyclerView recyclerView = adapter.recyclerView;
                // With no attached RecyclerView, or no bound row at that position, the step does
                // nothing.
                if (recyclerView == null) {
                    chalViewHolder = null;
                } else {
                    chalViewHolder = (ChalListAdapter.ChalViewHolder) recyclerView.findViewHolderForAdapterPosition(this.position);
                }
                if (chalViewHolder != null) {
                    Utils.changeViewFocus(chalViewHolder.itemView, true, true);
                    return;
                }
                return;
            case 2:
                // Target must be a PlaybackPage.PageListener, and position is passed straight
                // through as the selection index.
                PlaybackPage.getProgramList(((PlaybackPage.PageListener) this.target).page).setSelection(this.position);
                return;
            default:
                HorizontalGridView horizontalGridView = (HorizontalGridView) this.target;
                ItemBridgeAdapter.ViewHolder viewHolder = (ItemBridgeAdapter.ViewHolder) horizontalGridView.findViewHolderForAdapterPosition(this.position);
                CarouselPresenter.CarouselItem item;
                if (viewHolder != null) {
                    item = (CarouselPresenter.CarouselItem) viewHolder.getViewHolder();
                } else {
                    item = null;
                }
                // Nothing is posted when either the grid's holder or its presenter view holder is
                // null.
                if (item != null) {
                    horizontalGridView.post(new DispatchRunnable(item, 10));
                    return;
                }
                return;
        }
    }
}
