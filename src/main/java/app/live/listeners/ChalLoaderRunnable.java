/*
 * Reloads the channel adapter with the channels of the kind at a given index, then sends focus
 * either into the list or to a placeholder. Container focus is switched off and descendant focus
 * blocked before the data swap. A FocusDelayTask is then posted to the container, so focus moves
 * only after the new data is in place.
 */
package app.live.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recommend.ChalListAdapter;

import com.rendara.utils.Utils;

import cache.AppData;

import tasks.FocusDelayTask;

public final class ChalLoaderRunnable implements Runnable {
    public final LinearLayout container;
    public final int index;
    public final ChalListAdapter adapter;
    public final LinearLayout placeholder;
    public final TextView emptyText;

    public ChalLoaderRunnable(LinearLayout container, int index, ChalListAdapter adapter,
                              LinearLayout placeholder, TextView emptyText) {
        this.container = container;
        this.index = index;
        this.adapter = adapter;
        this.placeholder = placeholder;
        this.emptyText = emptyText;
    }

    @Override
    public final void run() {
        Utils.changeViewFocus(this.container, false, false);
        // FOCUS_BLOCK_DESCENDANTS while the list is reloaded
        this.container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Always shows the list from its first item; the kind must have an entry in liveGroups.
        this.adapter.setData(AppData.liveGroups.get(AppData.kinds.get(this.index).getName()), 0);
        // With no channels, focus is handed to the placeholder and empty text only if the
        // placeholder is on screen. Otherwise nothing is posted and the container keeps its focus
        // turned off.
        if (this.adapter.getCount() == 0) {
            if (this.placeholder.isShown()) {
                this.container.post(new FocusDelayTask(this.placeholder, this.emptyText, 4));
            }
        } else {
            // Turns container focus back on before posting, so the delayed task can move focus
            // into the list.
            Utils.changeViewFocus(this.container, true, false);
            this.container.post(new FocusDelayTask(this.container, this.adapter, 5));
        }
    }
}
