/*
 * Receives the ArrayObjectAdapter emitted by HistoryListSource and installs it on the fragment's
 * adapter wrapper, replacing the favourites or history list shown.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class HistoryAdapterSetter implements Consumer {
    public final FavHistoryFragment host;
    @Override
    public final void accept(Object o) {
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) o;

        host.adapterWrapper.setAdapter(adapter);
    }

    public HistoryAdapterSetter(FavHistoryFragment host) {this.host = host;}
}
