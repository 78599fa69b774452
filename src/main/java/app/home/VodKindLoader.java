package app.home;

import android.text.TextUtils;

import com.prinolix.db.datas.VodKind;

import java.util.List;

/**
 * Builds the filter query for the host's content panel and then puts the loaded movies into its
 * adapter.
 */
public final class VodKindLoader implements h7.d_2, k7.b_2 {

    public final ContentPanelFragment host;
    public final boolean replace;

    public VodKindLoader(ContentPanelFragment host, boolean replace) {
        this.host = host;
        this.replace = replace;
    }

    @Override
    public void subscribe(h7.c_2 obs) {
        // A replace rebuilds the query: with no second-level selection (-1) all selected kinds are
        // used, else only secondKind. The first kind's group params are always reapplied last.
        if (replace) {
            host.setupVideoQuery();
            if (host.selectedSecondIndex.get() == -1) {
                VodKind kind;
                for (int i = 0, sz = host.selectedKinds.size(); i < sz; i++) {
                    kind = host.selectedKinds.get(i);
                    // Kinds flagged isNoWithChild add no filter.
                    if (kind.isNoWithChild()) {
                        continue;
                    }
                    host.queryParams.addFilterValue(kind.getJsonFieldName(), kind.getJsonFieldValue());
                    kind.restoreGroupParamsToCfg(host.queryParams);
                }
            } else {
                // secondKind adds a filter only when both its field name and value are non-empty.
                if (!TextUtils.isEmpty(host.secondKind.getJsonFieldName())
                        && !TextUtils.isEmpty(host.secondKind.getJsonFieldValue())) {
                    host.queryParams.addFilterValue(host.secondKind.getJsonFieldName(),
                            host.secondKind.getJsonFieldValue());
                    host.secondKind.restoreGroupParamsToCfg(host.queryParams);
                }
            }
            host.firstKind.restoreGroupParamsToCfg(host.queryParams);
        }
        ((o7.b_2.a_2) obs).d(host.queryParams);
    }

    @Override
    public void accept(Object t) {
        List movies = (List) t;
        // Replace clears the adapter and sets it on the list again; otherwise the movies are
        // appended at the current end.
        if (replace) {
            host.videoAdapter.f();
            host.videoAdapter.e(0, movies);
            host.videoList.setAdapter(host.videoItemBridge);
        } else {
            host.videoAdapter.e(host.videoAdapter.c(), movies);
        }
        // Row count is pageNo rounded up to rows of 3, e.g. 7 gives 2 + 1 = 3.
        int itemCount = host.queryParams.pageNo;
        host.rowCount.set(itemCount / 3);
        if ((itemCount % 3) != 0) {
            host.rowCount.addAndGet(1);
        }
        host.hideSpinners();
        host.cancelVideoLoad();
    }
}
