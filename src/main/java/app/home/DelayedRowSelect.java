package app.home;

import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.db.datas.VodKind;

import java.util.concurrent.TimeUnit;

import cache.AppData;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Debounced row-selection handler: posted when a row gains focus and acts only if the same row is
 * still selected when it runs.
 */
public final class DelayedRowSelect implements Runnable {
    public final HomeFragment fragment;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final boolean forceReload;

    public DelayedRowSelect(HomeFragment fragment, int pos, RecyclerView.ViewHolder vh, boolean force) {
        this.fragment = fragment;
        this.position = pos;
        this.holder = vh;
        this.forceReload = force;
    }

    @Override
    public final void run() {
        HomeFragment f = fragment;
        int pos = position;
        RecyclerView.ViewHolder vh = holder;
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
            return;
        }

        // Mark the row as not loaded before swapping the holder so later checks see the new row as
        // pending.
        rs.loaded = false;
        rs.holder = (ItemBridgeAdapter.ViewHolder) vh;

        VodKind kind = (VodKind) rs.fragment.kinds.get(pos);
        // Layout type 4 is the live-channel row: it hides the top and bottom views, clears the
        // content grid and builds rows from the cached live groups.
        if (4 == kind.getContentLayoutType()) {
            HomeFragment hf = rs.fragment;
            hf.cancelPending();
            hf.topBar.setVisibility(View.GONE);
            hf.bottomBar.setVisibility(View.GONE);
            hf.setRowOffset(0);
            hf.contentGrid.setAdapter(null);
            SimpleArrayMap groups = AppData.liveGroups;
            // Without any cached live groups the grid stays empty instead of loading.
            if (groups != null && !groups.isEmpty()) {
                hf.loadRows(true, pos);
            }
        } else {
            HomeFragment hf = rs.fragment;
            VodKind k = (VodKind) hf.kinds.get(pos);
            hf.cancelPending();

            // If content is already shown for another row, it loads in the background and then
            // slides in through RowAnimateConsumer. Otherwise the grid is cleared and filled
            // directly.
            if (hf.contentGrid.getAdapter() != null && hf.currentIndex != pos) {
                // The 50 ms delay lets a newer selection cancel this one through cancelPending
                // before any work is done.
                Observable source = Observable.create(new HomeRowsSubscriber(hf, k, 0)).delay(50L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer = new LambdaObserver<>(new RowAnimateConsumer(hf, pos), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(observer);
                hf.rowDisposable = observer;
            } else {
                // currentIndex is set here only on the direct path. The animated path sets it when
                // the slide animation ends.
                hf.currentIndex = pos;
                hf.cancelPending();
                hf.contentGrid.setAdapter(null);
                Observable source = Observable.create(new HomeRowsSubscriber(hf, k, 1)).delay(50L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer = new LambdaObserver<>(new HomeCallback(hf, 7), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(observer);
                hf.rowDisposable = observer;
            }
        }
    }
}
