package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.db.datas.VodKind;

import java.util.concurrent.TimeUnit;

import cache.AppData;

/**
 * Debounced row-selection handler: posted when a row gains focus and acts only if the same row is
 * still selected when it runs.
 */
public final class DelayedRowSelect implements Runnable {
    public final HomeFragment fragment;
    public final int position;
    public final RecyclerView.b0_2 holder;
    public final boolean forceReload;

    public DelayedRowSelect(HomeFragment fragment, int pos, RecyclerView.b0_2 vh, boolean force) {
        this.fragment = fragment;
        this.position = pos;
        this.holder = vh;
        this.forceReload = force;
    }

    @Override
    public final void run() {
        HomeFragment f = fragment;
        int pos = position;
        RecyclerView.b0_2 vh = holder;
        boolean force = forceReload;

        // Only act if the row is still the selected one once the debounce delay has passed.
        if (f.pendingIndex != pos) return;
        // Ignore runs that arrive less than 140 ms after the last selection change, so fast
        // scrolling never triggers a load.
        if (System.currentTimeMillis() - f.selectTime < 140L) return;
        if (f.rowsGrid.getSelectedPosition() != pos) return;

        HomeFragment.RowState rs = f.rowState;
        // Same holder and no force flag means this row is already shown, so nothing is reloaded.
        if (rs.holder == vh && !force) {
            int state = rs.fragment.f;
            return;
        }

        // Mark the row as not loaded before swapping the holder so later checks see the new row as
        // pending.
        rs.loaded = false;
        rs.holder = (androidx.leanback.widget.r_2.c_2) vh;

        VodKind kind = (VodKind) rs.fragment.kinds.a(pos);
        // Layout type 4 is the live-channel row: it hides the top and bottom views, clears the
        // content grid and builds rows from the cached live groups.
        if (4 == kind.getContentLayoutType()) {
            HomeFragment hf = rs.fragment;
            hf.cancelPending();
            hf.topView.setVisibility(View.GONE);
            hf.bottomView.setVisibility(View.GONE);
            hf.setRowOffset(0);
            hf.contentGrid.setAdapter(null);
            androidx.collection.g_2 groups = AppData.liveGroups;
            // Without any cached live groups the grid stays empty instead of loading.
            if (groups != null && !groups.isEmpty()) {
                hf.loadRows(true, pos);
            }
        } else {
            HomeFragment hf = rs.fragment;
            VodKind k = (VodKind) hf.kinds.a(pos);
            hf.cancelPending();

            // If content is already shown for another row, it loads in the background and then
            // slides in through RowAnimateConsumer. Otherwise the grid is cleared and filled
            // directly.
            if (hf.contentGrid.getAdapter() != null && hf.currentIndex != pos) {
                // The 50 ms delay lets a newer selection cancel this one through cancelPending
                // before any work is done.
                h7.b_2 source = new o7.b_2<>(new HomeRowsSubscriber(hf, k, 0)).h(50L, TimeUnit.MILLISECONDS).t(u7.a_2.c).m(g7.b_2.a());
                n7.d_2 observer = new n7.d_2<>(new RowAnimateConsumer(hf, pos), m7.a_2.e, m7.a_2.c);
                source.b(observer);
                hf.rowDisposable = observer;
            } else {
                // currentIndex is set here only on the direct path. The animated path sets it when
                // the slide animation ends.
                hf.currentIndex = pos;
                hf.cancelPending();
                hf.contentGrid.setAdapter(null);
                h7.b_2 source = new o7.b_2<>(new HomeRowsSubscriber(hf, k, 1)).h(50L, TimeUnit.MILLISECONDS).t(u7.a_2.c).m(g7.b_2.a());
                n7.d_2 observer = new n7.d_2<>(new HomeCallback(hf, 7), m7.a_2.e, m7.a_2.c);
                source.b(observer);
                hf.rowDisposable = observer;
            }
        }
    }
}
