/*
 * Acts as both source and sink of a MoviesFragment video query. When replace is set, subscribe
 * rebuilds the filters in host.queryParams from the selected kinds, and in every case it emits
 * queryParams. accept takes the loaded movie list and either replaces or appends to the video
 * adapter. It then recomputes rowCount from loadedCount, hides the spinners and cancels the video
 * load.
 */
package app.home;

import android.text.TextUtils;

import com.prinolix.db.datas.VodKind;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

public final class VodKindLoader implements ObservableOnSubscribe, Consumer {

    public final MoviesFragment host;
    public final boolean replace;

    public VodKindLoader(MoviesFragment host, boolean replace) {
        this.host = host;
        this.replace = replace;
    }

    @Override
    public void subscribe(ObservableEmitter obs) {
        // Without replace, queryParams is emitted unchanged, so its existing filters are kept.
        if (replace) {
            host.setupVideoQuery();
            // A second-level index of -1 makes every selected kind contribute its field filter and
            // group params, except kinds where isNoWithChild is true.
            if (host.selectedSecondIndex.get() == -1) {
                VodKind kind;
                for (int i = 0, sz = host.selectedKinds.size(); i < sz; i++) {
                    kind = host.selectedKinds.get(i);
                    if (kind.isNoWithChild()) {
                        continue;
                    }
                    host.queryParams.addFilterValue(kind.getJsonFieldName(), kind.getJsonFieldValue());
                    kind.restoreGroupParamsToCfg(host.queryParams);
                }
            } else {
                // The chosen second kind contributes only when both its field name and value are
                // non-empty.
                if (!TextUtils.isEmpty(host.secondKind.getJsonFieldName())
                        && !TextUtils.isEmpty(host.secondKind.getJsonFieldValue())) {
                    host.queryParams.addFilterValue(host.secondKind.getJsonFieldName(),
                            host.secondKind.getJsonFieldValue());
                    host.secondKind.restoreGroupParamsToCfg(host.queryParams);
                }
            }
            // In the replace path, firstKind's group params are always applied last.
            host.firstKind.restoreGroupParamsToCfg(host.queryParams);
        }
        obs.onNext(host.queryParams);
    }

    @Override
    public void accept(Object t) {
        List movies = (List) t;
        if (replace) {
            // Replace clears the adapter and sets the bridge back on the list; otherwise the
            // movies are appended after the current last item.
            host.videoAdapter.clear();
            host.videoAdapter.addAll(0, movies);
            host.videoList.setAdapter(host.videoItemBridge);
        } else {
            host.videoAdapter.addAll(host.videoAdapter.size(), movies);
        }
        // Row count is loadedCount rounded up to rows of 3, e.g. 7 gives 2 + 1 = 3.
        int itemCount = host.queryParams.loadedCount;
        host.rowCount.set(itemCount / 3);
        if ((itemCount % 3) != 0) {
            host.rowCount.addAndGet(1);
        }
        host.hideSpinners();
        host.cancelVideoLoad();
    }
}
