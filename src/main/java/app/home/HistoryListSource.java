/*
 * Loads the favourites (type 2) or history (type 1) movies for FavHistoryFragment from the local
 * database into a new ArrayObjectAdapter and emits it for HistoryAdapterSetter to install. It also
 * records the kind now shown, clears the position map and sets the play position label format on
 * the presenter. Any other type yields an empty list.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import dream.cr.R;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public final class HistoryListSource implements ObservableOnSubscribe<ArrayObjectAdapter> {
    public final int type;
    public final FavHistoryFragment host;
    @Override
    public final void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
        // When the grid already shows items of this kind, the stream completes without reloading
        // or emitting.
        if (host.gridView.getChildCount() > 0 && host.currentKind == type) {
            emitter.onComplete();
            return;
        }

        // Positions kept in positions belong to the old list and are dropped before the new one is
        // loaded.
        host.positions.clear();
        host.currentKind = type;
        List<VodMovie> movies = null;
        VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
        switch (type) {
            default:
                break;
            case 2:
                movies = dbMgr.queryFavMovies();
                if (null != host.presenter) {
                    host.presenter.playPosFormatRes = R.string.fav_history_page_fav_play_pos_fmt;
                }
                break;
            case 1:
                movies = dbMgr.queryHistoryMovies();
                if (null != host.presenter) {
                    host.presenter.playPosFormatRes = R.string.fav_history_page_history_play_pos_fmt;
                }
                break;
        }
        // Index of the first item in the last row of three.
        int size = (null == movies ? 0 : movies.size());
        // Three per row: 7 movies give 7 / 3 = 2 with a remainder, so lastIndex is 6; 6 movies
        // give 2 - 1 = 1, so lastIndex is 3; no movies give 0.
        int lastPageIdx = (size <= 0 ? 0 : (size / 3 + (size % 3 == 0 ? -1 : 0)));

        host.lastIndex = lastPageIdx * 3;
        if (!emitter.isDisposed()) {
            // The adapter is replaced only while the subscriber is still there; a disposed stream
            // leaves host.adapter as it was.
            host.adapter = new ArrayObjectAdapter(host.presenter);
            if (null != movies) {
                host.adapter.addAll(0, movies);
            }
            emitter.onNext(host.adapter);
            emitter.onComplete();
        }
    }

    public HistoryListSource(FavHistoryFragment host, int type) {this.host = host; this.type = type;}
}
