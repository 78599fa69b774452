/*
 * Click handler for a LivePage: type 0 sends message 7 to the page's UI handler, and any other
 * type calls LivePage.togglePlaybackIfReady with the page.
 */
package app.live.listeners;

import android.view.View;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class LiveClickListener implements View.OnClickListener {
    public final LivePage page;
    public final int type;

    public LiveClickListener(final LivePage page, final int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is not used.
        switch(type) {
            case 0:
                Utils.sendMsg(page.getUiHandler(), 7);
                break;
            default:
                LivePage.togglePlaybackIfReady(page);
        }
    }
}
