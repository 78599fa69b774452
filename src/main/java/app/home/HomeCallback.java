/*
 * One class serves as several home-screen callbacks, and the kind field picks the behaviour in
 * each method. As an Rx Consumer it applies results to HomeFragment: kind 0 stores the row kinds
 * and selects row 0, kind 4 handles a login data result, kind 5 handles a load error, and other
 * kinds attach the emitted adapter to the content grid. As an ObservableOnSubscribe, kind 3 builds
 * the live-channel rows and other kinds build the list of row kinds. It also opens channels and
 * shows tip toasts.
 */
package app.home;

import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.recyclerview.widget.RecyclerView;

import com.models.live.datas.Chal;
import com.models.vod.datas.HomeListRow;
import com.utils.AppMain;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import cache.AppData;
import dream.cr.R;
import presenters.HomeRowPresenterSelector;
import expression.DisplayUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import tools.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HomeCallback implements Consumer, onShowChalListener, onShowChannelListener, ObservableOnSubscribe, Tips.TipListener {

    @Override
    public final void onShowChal(final Chal chal) {
        // Kind 1 passes false to showChannel; every other kind passes true.
        switch (this.kind) {
            default: {
                fragment.showChannel(chal, true);
            }
            break;
            case 1: {
                fragment.showChannel(chal, false);
            }
            break;
        }
    }
    
    @Override
    public final void onTip(final String msg) {
        // The toast uses a custom layout, sits at the bottom with a 30 dp vertical offset, and
        // lasts LENGTH_SHORT.
        AppMain.showToast(fragment.getContext(), msg, R.layout.clear_memory_tips_layout, R.id.clear_memory_tips_text_v, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(30f), Toast.LENGTH_SHORT);
    }

    public final int kind;
    public final HomeFragment fragment;
    
    public HomeCallback(final HomeFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override 
    public final void accept(final Object t) {
        switch (this.kind) {
            case 0: {
                final HomeFragment f = this.fragment;
                final List<VodKind> list = (List<VodKind>) t;
                // The list is replaced rather than merged, so kinds holds only the latest
                // emission.
                f.kinds.clear();
                f.kinds.addAll(0, list);
                // Posted to rowsGrid, so it runs later on the UI thread, after kinds has been
                // filled.
                f.rowsGrid.post(new AnimRunnable(f, 2));
                final HomeFragment.RowState rowState = f.rowState;
                // Row 0 is selected right away when rowState exists;
                // findViewHolderForAdapterPosition gives null if row 0 has not been laid out yet.
                if (rowState != null) {
                    final RecyclerView rv = f.rowsGrid;
                    rowState.select(rv, rv.findViewHolderForAdapterPosition(0), 0, 0);
                    break;
                }
                break;
            }
            case 5: {
                final HomeFragment f = this.fragment;
                final Throwable throwable = (Throwable) t;
                final int initFlag = HomeFragment.initFlag;
                Objects.requireNonNull(f);
                final String str = throwable.getMessage();
                // On error the spinner is hidden if the loading view exists, and
                // LoginOkTask.retryTask runs 3000 ms later on the current thread's looper.
                if (f.loadingView != null) {
                    f.loadingRing.stopAnim();
                    f.loadingView.setVisibility(View.GONE);
                }
                new Handler().postDelayed(LoginOkTask.retryTask, 3000L);
                break;
            }
            case 4: {
                final HomeFragment f = this.fragment;
                final Boolean shouldRefresh = (Boolean) t;
                if (f.loadingView != null) {
                    f.loadingRing.stopAnim();
                    f.loadingView.setVisibility(View.GONE);
                }
                // A true result sets dataLoaded and refreshes content with true; the assignment
                // both sets the field and supplies the argument.
                if (shouldRefresh) {
                    f.refreshContent(f.dataLoaded = true);
                }
                new Handler().postDelayed(LoginOkTask.successTask, 3000L);
                break;
            }
            default: {
                final HomeFragment f = this.fragment;
                final ArrayObjectAdapter adapter = (ArrayObjectAdapter) t;
                // The emitted adapter is wrapped by contentAdapter, and the grid is given
                // contentAdapter, so the grid shows the emitted rows.
                f.contentAdapter.setAdapter(adapter);
                f.contentGrid.setAdapter(f.contentAdapter);
                break;
            }
        }
    }

    @Override
    public final void subscribe(final ObservableEmitter subscriber) {
        switch (this.kind) {
            default: {
                final HomeFragment f = this.fragment;
                // Row kinds are built only once: if kinds is already filled, the stream completes
                // without emitting, so accept case 0 does not clear it.
                if (f.kinds.size() > 0) {
                    if (!subscriber.isDisposed()) {
                        subscriber.onComplete();
                    }
                    return;
                }
                final Resources res = f.getResources();
                // Child kinds are looked up by the name of the first parent kind.
                final List<VodKind> list = KindHelper.Ins().getPKinds();
                List<VodKind> childKinds = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    childKinds = KindHelper.Ins().getCKinds(list.get(0).getName());
                }
                int childCount = 0;
                if (childKinds != null) {
                    childCount = childKinds.size();
                }
                // With no child kinds, the empty list is emitted as it is and no header
                // kinds are added.
                if (childCount == 0) {
                    subscriber.onNext(childKinds);
                    subscriber.onComplete();
                    return;
                }
                // Child kinds get layout type 3; the header kinds added below are placed ahead of
                // them.
                for (int k = 0; k < childCount; ++k) {
                    childKinds.get(k).setContentLayoutType(3);
                }
                final String[] uiNames = res.getStringArray(R.array.home_page_ex_header_kind_ui_name_arr);
                final String[] serNames = res.getStringArray(R.array.home_page_ex_header_kind_ser_name_arr);
                final String[] typeIds = res.getStringArray(R.array.home_page_ex_header_kind_type_id_arr);
                // The loop runs typeIds.length times and indexes all four arrays, so uiNames,
                // serNames and contentLayoutTypes need at least that many entries; with one layout
                // type, that means one header kind.
                final int[] contentLayoutTypes = { 4 };
                for (int max = typeIds.length, i = 0; i < max; ++i) {
                    final VodKind kind = new VodKind();
                    kind.setName(serNames[i]);
                    kind.setUiName(uiNames[i]);
                    kind.setTypeId(typeIds[i]);
                    kind.setStatus(2);
                    kind.setContentLayoutType(contentLayoutTypes[i]);
                    // add(i, kind) inserts each header kind at index i; e.g. child kinds A, B and
                    // header H give H, A, B.
                    childKinds.add(i, kind);
                }
                subscriber.onNext(childKinds);
                subscriber.onComplete();
                return;
            }
            case 3: {
                final HomeFragment f = this.fragment;
                Objects.requireNonNull(f);
                // Builds the live page: favourite channels first, then all channels, each split
                // into rows of six.
                final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new HomeRowPresenterSelector(0));
                final List<HomeListRow> groupRows = new ArrayList<HomeListRow>();
                final String favGroup = f.getString(R.string.sc_tv);
                final List<Chal> chals = AppData.liveGroups.get(favGroup);
                if (chals != null && !chals.isEmpty()) {
                    int end;
                    // Favourite channels are cut into sublists of six; e.g. 14 channels give rows
                    // 0-5, 6-11 and 12-13, and only the first row gets the favourite header and
                    // favRowPresenter.
                    for (int k = 0; k < chals.size(); k = end) {
                        end = k + 6;
                        final List<Chal> subData = chals.subList(k, Math.min(end, chals.size()));
                        final ArrayObjectAdapter adapter = new ArrayObjectAdapter(f.itemPresenter);
                        adapter.addAll(0, subData);
                        if (k == 0) {
                            final HeaderItem headerItem = new HeaderItem(f.getString(R.string.home_live_fav_chal));
                            final HomeListRow row = new HomeListRow(headerItem, adapter);
                            row.setPresenter(f.favRowPresenter);
                            groupRows.add(row);
                        }
                        else {
                            final HomeListRow row = new HomeListRow(null, adapter);
                            row.setPresenter(f.kindRowPresenter);
                            groupRows.add(row);
                        }
                    }
                }
                // All channels are chunked into lists of six, and a last partial chunk is added
                // after the loop; e.g. 13 channels give 6, 6 and 1. firstChalRow is true only for
                // the first call.
                if (AppData.liveCount > 0) {
                    final String allGroup = f.getString(R.string.live_all_tv);
                    final List<Chal> allChals = AppData.liveGroups.get(allGroup);
                    final int listSize = (allChals == null) ? 0 : allChals.size();
                    boolean firstChalRow = true;
                    List<Chal> tvChunk = null;
                    for (int m = 0; m < listSize; ++m) {
                        if (tvChunk == null) {
                            tvChunk = new ArrayList<Chal>(6);
                        }
                        tvChunk.add(allChals.get(m));
                        if (tvChunk.size() == 6) {
                            f.addChannelRow(groupRows, tvChunk, firstChalRow);
                            tvChunk = null;
                            firstChalRow = false;
                        }
                    }
                    if (tvChunk != null) {
                        f.addChannelRow(groupRows, tvChunk, firstChalRow);
                    }
                }
                // Rows stop being added once the subscriber is disposed, and a disposed subscriber
                // also skips setRowsAdapter and gets no emission.
                for (int count = groupRows.size(), n = 0; !subscriber.isDisposed() && n < count; ++n) {
                    rowsAdapter.add(groupRows.get(n));
                }
                if (!subscriber.isDisposed()) {
                    f.setRowsAdapter(rowsAdapter);
                    subscriber.onNext(rowsAdapter);
                    subscriber.onComplete();
                    return;
                }
                return;
            }
        }
    }
}
