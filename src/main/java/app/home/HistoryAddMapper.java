/*
 * Turns an emitted VodMovie into the parent page's extras bundle by setting the history add/delete
 * flag and the movie. It returns that same bundle object.
 */
package app.home;

import com.prinolix.db.datas.VodMovie;

public final class HistoryAddMapper implements io.reactivex.rxjava3.functions.Function {
    public final MovieDetailsFragment.HistoryAddCallback parent;

    @Override
    public final Object apply(Object obj) {
        VodMovie vodMovie = (VodMovie) obj;
        this.parent.page.extras.putBoolean("KEY_HISTORY_ADD_DEL", true);
        this.parent.page.extras.putParcelable("KEY_HISTORY_MOVIE", vodMovie);
        return this.parent.page.extras;
    }

    public HistoryAddMapper(MovieDetailsFragment.HistoryAddCallback historyAddCallback) {
        this.parent = historyAddCallback;
    }
}
