package app.home;

import com.models.live.datas.Chal;

/**
 * Told when a channel card on the home page is opened.
 */
public interface onShowChalListener {
    /**
     * Receives the channel of the card that was opened.
     */
    void onShowChal(Chal chal);
}
