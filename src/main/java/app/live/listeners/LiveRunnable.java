/*
 * Runnable that performs one LivePage step chosen by kind: kinds 0 and 3 to 7 call a static
 * LivePage helper with the page, 1 moves focus to menuLayoutBinding.menuFav, 2 calls
 * updateProgress, and any other kind calls refocusChals.
 */
package app.live.listeners;

import com.rendara.utils.Utils;
import com.models.live.LivePage;

public final class LiveRunnable implements Runnable {
    public final LivePage page;
    public final int kind;

    /**
     * kind is fixed at construction, so each step needs its own instance.
     */
    public LiveRunnable (final LivePage page, final int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                LivePage.restoreListFocus(page);
                break;
            case 1:
                Utils.changeViewFocus(page.menuLayoutBinding.menuFav, true, true);
                break;
            case 2:
                page.updateProgress();
                break;
            case 3:
                LivePage.focusCurrentChal(page);
                break;
            case 4:
                LivePage.scrollChalsToTop(page);
                break;
            case 5:
                LivePage.focusFirstChal(page);
                break;
            case 6:
                LivePage.refreshKindSelection(page);
                break;
            case 7:
                LivePage.focusFoldEpg(page);
                break;
            default:
                LivePage.refocusChals(page);
        }
    }
}
