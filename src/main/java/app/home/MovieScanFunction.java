package app.home;

import app.startup.UpdateChecker;

import rxfunctions.ActionConsumer;

/**
 * Turns each search trigger into a movie scan using the shared paging state.
 */
public final class MovieScanFunction implements ActionConsumer {
    public final SearchFragment fragment;

    public MovieScanFunction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object from) {
        return this.fragment.tagHelper.scanMovies(UpdateChecker.getInstance(), this.fragment.g(), this.fragment.pagingState);
    }
}
