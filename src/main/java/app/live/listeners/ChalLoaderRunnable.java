package app.live.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recommend.ChalListAdapter;

import com.rendara.utils.Utils;
import com.models.live.datas.Chal;

import cache.AppData;

import java.util.ArrayList;

import tasks.FocusDelayTask;

/**
 * Reloads the channel list for the kind at index, blocking focus during the swap, then moves focus
 * to the list or to the empty placeholder.
 */
public final class ChalLoaderRunnable implements Runnable {
    public final LinearLayout container;
    public final int index;
    public final ChalListAdapter adapter;
    public final LinearLayout placeholder;
    public final TextView emptyText;

    public ChalLoaderRunnable(LinearLayout linearLayout, int index, ChalListAdapter chalAdapter2,
                              LinearLayout linearLayout2, TextView textView) {
        this.container = linearLayout;
        this.index = index;
        this.adapter = chalAdapter2;
        this.placeholder = linearLayout2;
        this.emptyText = textView;
    }

    @Override
    public final void run() {
        Utils.changeViewFocus(this.container, false, false);
        // FOCUS_BLOCK_DESCENDANTS while the list is reloaded
        this.container.setDescendantFocusability(393216);
        // Always shows the list from its first item; the kind must have an entry in liveGroups.
        this.adapter.setData((ArrayList<Chal>) AppData.liveGroups.get(AppData.kinds.get(this.index).getName()), 0);
        if (this.adapter.getCount() == 0) {
            // With no channels, the empty text gets focus only if the placeholder is visible.
            if (this.placeholder.isShown()) {
                this.container.post(new FocusDelayTask((Object) this.placeholder, (Object) this.emptyText, 4));
            }
        } else {
            Utils.changeViewFocus((View) this.container, true, false);
            this.container.post(new FocusDelayTask((Object) this.container, (Object) this.adapter, 5));
        }
    }
}
