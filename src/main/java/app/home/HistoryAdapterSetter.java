package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import functions.Consumer;

/**
 * Sets the adapter produced by HistoryListSource on the host's bridge adapter.
 */
public final class HistoryAdapterSetter implements Consumer {
    public final PageFragments host;
    @Override
    public final void accept(Object o) {
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) o;

        host.itemBridgeAdapter.z(adapter);
    }

    public HistoryAdapterSetter(PageFragments host) {this.host = host;}
}
