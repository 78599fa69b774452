/*
 * Runnable posted after a row in the home rows grid is selected; when it runs it checks that the
 * selection is still current and then loads that row's content. Rows whose kind has layout type 4
 * clear the content grid and rebuild live-channel rows from AppData.liveGroups. Other rows load
 * their items on an io thread after a 50 ms delay, and either slide them in beside the current
 * content or set them directly. The observer of each load is stored in rowDisposable, and
 * cancelPending is called before a new load starts.
 */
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
        // At least 140 ms must have passed since selectTime, or the run does nothing; e.g.
        // selected at t=1000 and run at t=1100 gives 100 < 140 and returns.
        if (System.currentTimeMillis() - f.selectTime < 140L) return;
        if (f.rowsGrid.getSelectedPosition() != pos) return;

        HomeFragment.RowState rowState = f.rowState;
        // Reselecting the same holder is skipped unless forceReload is set.
        if (rowState.holder == vh && !force) {
            return;
        }

        // The row is marked not loaded and the new holder is recorded before any load starts.
        rowState.loaded = false;
        rowState.holder = (ItemBridgeAdapter.ViewHolder) vh;

        VodKind kind = (VodKind) rowState.fragment.kinds.get(pos);
        // Layout type 4 is set on the header kinds built in HomeCallback.subscribe; the child
        // kinds from KindHelper get type 3.
        if (4 == kind.getContentLayoutType()) {
            HomeFragment home = rowState.fragment;
            home.cancelPending();
            home.topBar.setVisibility(View.GONE);
            home.bottomBar.setVisibility(View.GONE);
            home.setRowOffset(0);
            home.contentGrid.setAdapter(null);
            SimpleArrayMap groups = AppData.liveGroups;
            // Live rows are loaded only when live groups exist; otherwise the content grid stays
            // empty.
            if (groups != null && !groups.isEmpty()) {
                home.loadRows(true, pos);
            }
        } else {
            HomeFragment home = rowState.fragment;
            VodKind rowKind = (VodKind) home.kinds.get(pos);
            home.cancelPending();

            // Content is already shown for a different row, so the result goes to
            // RowAnimateConsumer, which slides it in only if this row is still selected.
            if (home.contentGrid.getAdapter() != null && home.currentIndex != pos) {
                Observable source = Observable.create(new HomeRowsSubscriber(home, rowKind, 0)).delay(50L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer = new LambdaObserver<>(new RowAnimateConsumer(home, pos), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(observer);
                home.rowDisposable = observer;
            } else {
                // With no content, or with the same row, currentIndex is set at once, the grid is
                // emptied, and HomeCallback kind 7 (its default accept case) attaches the result
                // to contentGrid.
                home.currentIndex = pos;
                home.cancelPending();
                home.contentGrid.setAdapter(null);
                Observable source = Observable.create(new HomeRowsSubscriber(home, rowKind, 1)).delay(50L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer = new LambdaObserver<>(new HomeCallback(home, 7), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(observer);
                home.rowDisposable = observer;
            }
        }
    }
}
