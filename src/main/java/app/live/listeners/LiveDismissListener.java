/*
 * Popup dismiss listener that posts a message to the static LivePage.mHandler: types 0 and 1 send
 * 3, and any other type sends 7.
 */
package app.live.listeners;

import android.widget.PopupWindow;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class LiveDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Shared instances, one per type, so callers need not create a listener for each popup; type
     * cannot change after construction.
     */
    public final static LiveDismissListener typeZero = new LiveDismissListener (0);
    public final static LiveDismissListener typeOne = new LiveDismissListener (1);
    public final static LiveDismissListener typeTwo = new LiveDismissListener (2);
    public final int type;

    public LiveDismissListener(final int type) {
        this.type = type;
    }

    @Override
    public final void onDismiss() {
        switch(type) {
            case 0:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            case 1:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            default:
                Utils.sendMsg(LivePage.mHandler, 7);
        }
    }
}
