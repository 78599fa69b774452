/*
 * Touch listener that sends message 7 to the static LivePage.mHandler on every touch.
 */
package app.live.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class LiveTouchListener implements View.OnTouchListener {
    public static final LiveTouchListener instance = new LiveTouchListener();

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        Utils.sendMsg(LivePage.mHandler, 7);
        // Returning true consumes the event.
        return true;
    }
}
