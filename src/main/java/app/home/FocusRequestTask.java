/*
 * Runnable that moves focus in the movies fragment's panel: index 0 focuses the filter layout, 1
 * focuses the second list, and any other value focuses the search layout.
 */
package app.home;

public final class FocusRequestTask implements Runnable {

    public final int index;
    public final MoviesFragment.MenuKeyListener panel;

    public FocusRequestTask(MoviesFragment.MenuKeyListener panel, int index) {
        this.index = index;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                panel.fragment.filterLayout.requestFocus();
                break;
            case 1:
                panel.fragment.secondList.requestFocus();
                break;
            default:
                panel.fragment.searchLayout.requestFocus();
                break;
        }
    }
}
