/*
 * Holds the state shared by the live menu listeners: the page they act on and a menuVisible flag
 * that starts as true.
 */
package live.menu;

import com.models.live.LivePage;

public final class LiveMenuState {
public static final int DEFAULT_FOCUS;
    public boolean menuVisible;

    static {
        DEFAULT_FOCUS = 0;
    }

    public LiveMenuState(LivePage page) {
        this.page = page;
        menuVisible=true;
    }
    public final LivePage page;
}
