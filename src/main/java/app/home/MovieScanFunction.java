/*
 * Turns each item from the search source into the fragment's movie scan for its current paging
 * state, ignoring the item's value, for use in flatMap.
 */
package app.home;

import app.startup.UpdateChecker;

import io.reactivex.rxjava3.functions.Function;

public final class MovieScanFunction implements Function {
    public final SearchFragment fragment;

    public MovieScanFunction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object trigger) {
        return this.fragment.tagHelper.scanMovies(UpdateChecker.getInstance(), this.fragment.getContext(), this.fragment.pagingState);
    }
}
