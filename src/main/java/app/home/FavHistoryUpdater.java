/*
 * Applies an add or remove of a favourite (type 2) or history entry (type 1), passed in a Bundle,
 * to the list shown by FavHistoryFragment. The flag and movie keys are chosen by type, and without
 * the type's flag key the stream just completes. Otherwise any existing row for the movie's vodId
 * is removed through the fragment's position map, and on an add the movie is inserted at the top
 * with its query key set.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.prinolix.db.datas.VodMovie;

import valrilia.SearchParams;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class FavHistoryUpdater implements ObservableOnSubscribe<int[]> {
    public final int type;
    public final Bundle args;
    public final FavHistoryFragment host;
    @Override
    public final void subscribe(ObservableEmitter<int[]> emitter) {
        String queryKey = null;
        String movieItemKey = null;
        String addOrDeleteKey = null;

        if (2 == type) {
            if (!args.containsKey("KEY_FAV_ADD_DEL")) {
                queryKey = null;
                movieItemKey = null;
                addOrDeleteKey = null;
            } else {
                queryKey = new SearchParams().getFavoriteQuery(host.getContext());
                addOrDeleteKey = "KEY_FAV_ADD_DEL";
                movieItemKey = "KEY_FAV_MOVIE";
            }
        } else if (1 == type && args.containsKey("KEY_HISTORY_ADD_DEL")) {
            queryKey = new SearchParams().getHistoryQuery(host.getContext());
            addOrDeleteKey = "KEY_HISTORY_ADD_DEL";
            movieItemKey = "KEY_HISTORY_MOVIE";
        }
        if (TextUtils.isEmpty(addOrDeleteKey)) {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
            return;
        }

        VodMovie movieItem = args.getParcelable(movieItemKey);
        boolean isAdd = args.getBoolean(addOrDeleteKey);
        // A bundle without the movie yields vodId -1, so only a row mapped to -1 is removed and
        // nothing is added.
        int vodId = (null == movieItem ? -1 : movieItem.getVodId());
        int pos = (host.positions.containsKey(vodId)
                ? host.positions.get(vodId) : -1);
        // Removing first means a re-added movie moves to the top instead of appearing twice.
        if (pos >= 0) {
            host.positions.remove(vodId);
            host.adapter.removeItems(pos, 1);
        }
        if (isAdd && null != movieItem) {
            movieItem.setQueryKey(queryKey);
            // Inserts into the list and notifies one insert at position 0.
            host.adapter.add(0, movieItem);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public FavHistoryUpdater(FavHistoryFragment host, int type, Bundle args) {
        this.host = host;
        this.type = type;
        this.args = args;
    }
}
