package app.home;

import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import app.presenter.HomeRowPresenter;

import java.util.ArrayList;

/**
 * Builds home rows for a kind into a new adapter; modes 0 and 1 do the same work.
 */
public final class HomeRowsSubscriber implements h7.d_2 {

    public final HomeFragment host;
    public final VodKind kind;
    public final int mode;

    public HomeRowsSubscriber(HomeFragment host, VodKind kind, int m) {
        mode = m;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void subscribe(h7.c_2 oo) {
        switch (mode) {
            case 0: {
                // selectedKind is set only for kinds KindHelper reports as coming from the server;
                // otherwise it is null.
                host.selectedKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;

                HomeListRow row;

                androidx.leanback.widget.a_2 adapter = new androidx.leanback.widget.a_2(new HomeRowPresenter(0));
                ArrayList<HomeListRow> series = new ArrayList<>();
                host.buildRows(kind, series);
                // Stops adding rows once the subscriber reports disposed, and then neither sets
                // the adapter nor emits.
                for (int i = 0, sz = series.size(); !((o7.b_2.a_2) oo).b() && i < sz; i++) {
                    row = series.get(i);
                    adapter.d(row);
                }
                if (!((o7.b_2.a_2) oo).b()) {
                    host.setRowsAdapter(adapter);
                    ((o7.b_2.a_2) oo).d(adapter);
                    ((o7.b_2.a_2) oo).a();
                }
            } break;
            case 1:
            default: {
                host.selectedKind = KindHelper.Ins().kindFromSer(kind) ? kind : null;
                androidx.leanback.widget.a_2 adapter = new androidx.leanback.widget.a_2(new HomeRowPresenter(0));
                ArrayList<HomeListRow> series = new ArrayList<>();
                host.buildRows(kind, series);
                for (int i = 0, sz = series.size(); !((o7.b_2.a_2) oo).b() && i < sz; i++) {
                    HomeListRow row = series.get(i);
                    adapter.d(row);
                }
                if (!((o7.b_2.a_2) oo).b()) {
                    host.setRowsAdapter(adapter);
                    ((o7.b_2.a_2) oo).d(adapter);
                    ((o7.b_2.a_2) oo).a();
                }
            } break;
        }
    }
}
