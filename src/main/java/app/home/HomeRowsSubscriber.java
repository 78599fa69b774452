/*
 * On subscription, builds the home rows for a VodKind into a new adapter, installs it on the host
 * and emits it. The kind is first recorded as the host's selected kind, or null if KindHelper does
 * not accept it. Rows come from host.buildRows and are added one by one. Once the emitter is
 * disposed, no more rows are added and the adapter is neither installed nor emitted. Mode 0 and
 * every other mode follow the same steps.
 */
package app.home;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import app.presenter.HomeRowPresenter;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;

public final class HomeRowsSubscriber implements ObservableOnSubscribe {

    public final HomeFragment host;
    public final VodKind kind;
    public final int mode;

    public HomeRowsSubscriber(HomeFragment host, VodKind kind, int mode) {
        this.mode = mode;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (mode) {
            case 0: {
                host.selectedKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                HomeListRow row;

                ArrayObjectAdapter adapter = new ArrayObjectAdapter(new HomeRowPresenter(0));
                ArrayList<HomeListRow> series = new ArrayList<>();
                host.buildRows(kind, series);
                // The loop ends early on disposal, and then the stream ends without onNext or
                // onComplete.
                for (int i = 0, sz = series.size(); !emitter.isDisposed() && i < sz; i++) {
                    row = series.get(i);
                    adapter.add(row);
                }
                if (!emitter.isDisposed()) {
                    // setRowsAdapter runs on whichever thread the caller subscribes on.
                    host.setRowsAdapter(adapter);
                    emitter.onNext(adapter);
                    emitter.onComplete();
                }
            } break;
            // Mode 1 and any unknown mode take this branch.
            case 1:
            default: {
                host.selectedKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;
                ArrayObjectAdapter adapter = new ArrayObjectAdapter(new HomeRowPresenter(0));
                ArrayList<HomeListRow> series = new ArrayList<>();
                host.buildRows(kind, series);
                for (int i = 0, sz = series.size(); !emitter.isDisposed() && i < sz; i++) {
                    HomeListRow row = series.get(i);
                    adapter.add(row);
                }
                if (!emitter.isDisposed()) {
                    host.setRowsAdapter(adapter);
                    emitter.onNext(adapter);
                    emitter.onComplete();
                }
            } break;
        }
    }
}
