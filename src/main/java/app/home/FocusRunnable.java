/*
 * Moves focus among the controls of a MovieDetailsFragment according to a step code and an index.
 * Step 0 reposts itself to channelGrid as step 2. Step 1 focuses the fullscreen button when the
 * index is 1 and the pause button otherwise. Any other step sends focus to defaultFocusView unless
 * channelGrid already has the index selected.
 */
package app.home;

public final class FocusRunnable implements Runnable {
    public final int step;
    public final MovieDetailsFragment.PlayerHandler target;
    public final int index;

    @Override
    public final void run() {
        int step = this.step;
        MovieDetailsFragment.PlayerHandler playerHandler = this.target;
        int index = this.index;
        if (step != 0) {
            if (step != 1) {
                if (playerHandler.fragment.channelGrid.getSelectedPosition() != index) {
                    playerHandler.fragment.defaultFocusView.requestFocus();
                    return;
                }
                return;
            } else if (1 == index) {
                playerHandler.fragment.fullscreenButton.requestFocus();
                return;
            } else {
                playerHandler.fragment.pauseButton.requestFocus();
                return;
            }
        }
        // Posting to channelGrid delays the selection check until the grid's message queue gets to
        // it.
        playerHandler.fragment.channelGrid.post(new FocusRunnable(playerHandler, index, 2));
    }

    public FocusRunnable(MovieDetailsFragment.PlayerHandler playerHandler, int index, int step) {
        this.step = step;
        this.target = playerHandler;
        this.index = index;
    }
}
