/*
 * Deletes a movie from the favourites or the history table, then removes it from the fragment's
 * position tracking and drops its adapter row. Action 2 means favourites and 1 means history. Any
 * other action skips the database but still updates the fragment. The stream completes without
 * emitting an item.
 */
package app.home;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class HistoryDeleteSubscriber implements ObservableOnSubscribe<int[]> {
    public final int action;
    public final FavHistoryFragment fragment;
    public final VodMovie movie;
    public final int position;

    @Override
    public final void subscribe(ObservableEmitter<int[]> subscriber) {
        VodMovie vodMovie = this.movie;
        int action = this.action;
        if (2 == action) {
            VodTagDBMgr.Ins().deleteFavMovie(vodMovie.getVodId());
        } else if (1 == action) {
            VodTagDBMgr.Ins().deleteHistoryMovie(vodMovie.getVodId());
        }
        // The vod id is boxed so it is removed as a value; on a List, a bare int would be read as
        // an index.
        this.fragment.positions.remove(Integer.valueOf(vodMovie.getVodId()));
        // Exactly one row is removed, at the position given to the constructor.
        this.fragment.adapter.removeItems(this.position, 1);
        if (!subscriber.isDisposed()) {
            subscriber.onComplete();
        }
    }

    public HistoryDeleteSubscriber(FavHistoryFragment pageFragments, int action, int position, VodMovie vodMovie) {
        this.fragment = pageFragments;
        this.action = action;
        this.position = position;
        this.movie = vodMovie;
    }
}
