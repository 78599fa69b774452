package app.home;

import com.models.live.datas.Chal;

/**
 * Told when a channel is to be shown; the home callbacks implement it beside onShowChalListener.
 */
public interface onShowChannelListener {
    /**
     * Same signature as onShowChalListener's, so one method satisfies both.
     */
    void onShowChal(Chal chal);
}
