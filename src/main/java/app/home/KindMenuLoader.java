package app.home;

import android.content.res.Resources;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import dream.cr.R;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Objects;

/**
 * Builds and applies the kind menus of the movies page; mode picks both the emitted data in
 * subscribe and its consumer in accept.
 */
public final class KindMenuLoader implements ObservableOnSubscribe, Consumer {
    public final MoviesFragment page;
    public final int mode;

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        MoviesFragment moviesFragment = this.page;
        switch (i) {
            // Mode 1 loads second-level kinds, restores the saved selection, notifies the
            // listener, then posts a position fix after layout.
            case 1:
                List list2 = (List) obj;
                moviesFragment.secondKindAdapter.clear();
                moviesFragment.secondKindAdapter.addAll(0, list2);
                moviesFragment.secondList.setAdapter(moviesFragment.secondKindBridge);
                moviesFragment.secondList.setSelectedPosition(moviesFragment.selectedSecondIndex.get());
                MoviesFragment.SecondListListener secondListListener = moviesFragment.kindListener;
                if (secondListListener != null) {
                    secondListListener.onItemSelected(null, moviesFragment.selectedSecondIndex.get());
                }
                int i2 = moviesFragment.selectedSecondIndex.get();
                moviesFragment.secondList.post(new PositionRunnable(moviesFragment, i2, 0));
                return;
            // Mode 2 is the error path: hide spinners and cancel any pending video load.
            case 2:
                Throwable th = (Throwable) obj;
                moviesFragment.hideSpinners();
                moviesFragment.cancelVideoLoad();
                return;
            // Mode 4 installs the filter menu and sizes the list to the height computed in
            // subscribe mode 3.
            case 4:
                androidx.leanback.widget.ItemBridgeAdapter menuAdapter = (androidx.leanback.widget.ItemBridgeAdapter) obj;
                moviesFragment.leanMenuList.setAdapter(menuAdapter);
                ViewGroup.LayoutParams layoutParams = moviesFragment.leanMenuList.getLayoutParams();
                layoutParams.height = moviesFragment.leanMenuHeight.get();
                moviesFragment.leanMenuList.setLayoutParams(layoutParams);
                return;
            // Any other mode loads top-level kinds and notifies the first-list listener of the
            // saved selection.
            default:
                List list = (List) obj;
                moviesFragment.firstKindAdapter.clear();
                moviesFragment.firstKindAdapter.addAll(0, list);
                moviesFragment.firstList.setAdapter(moviesFragment.firstKindBridge);
                MoviesFragment.FirstListListener firstListListener = moviesFragment.firstListListener;
                if (firstListListener != null) {
                    firstListListener.onItemSelected(null, moviesFragment.selectedFirstIndex.get());
                    return;
                }
                return;
        }
    }

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        int i = this.mode;
        MoviesFragment moviesFragment = this.page;
        switch (i) {
            // Mode 0 emits the child kinds of the selected top kind, or just completes if the
            // index is out of range.
            case 0:
                int i2 = moviesFragment.selectedFirstIndex.get();
                if (i2 >= 0 && i2 < moviesFragment.firstKindAdapter.size()) {
                    String name = moviesFragment.firstKind.getName();
                    List<VodKind> cKinds = KindHelper.Ins().getCKinds(name);
                    // An unknown previous second kind gives -1 from indexOf, clamped to 0 so the
                    // first child is selected; with no child kind nothing is selected (-1).
                    moviesFragment.lastSelectedIndex = cKinds.isEmpty() ? -1 : Math.max(cKinds.indexOf(moviesFragment.secondKind), 0);
                    VodKind kind = (VodKind) moviesFragment.firstKindAdapter.get(i2);
                    VodKind vodKind = cKinds.isEmpty() ? null : cKinds.get(moviesFragment.lastSelectedIndex);
                    if (vodKind != null) vodKind.setStatus(0);
                    moviesFragment.selectedSecondIndex.set(moviesFragment.lastSelectedIndex);
                    moviesFragment.secondKind = vodKind;
                    Objects.toString(kind);
                    Objects.toString(moviesFragment.secondKind);
                    Objects.toString(moviesFragment.selectedSecondIndex);
                    int size = cKinds.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        cKinds.get(i3).setPresenter(moviesFragment.secondKindPresenter);
                    }
                    if (!subscriber.isDisposed()) {
                        subscriber.onNext(cKinds);
                        subscriber.onComplete();
                        return;
                    }
                    return;
                }
                subscriber.onComplete();
                return;
            // Mode 3 rebuilds the filter menu rows from area, language, year and type caches.
            case 3:
                int i4 = moviesFragment.selectedFirstIndex.get();
                if (i4 >= 0 && i4 < moviesFragment.firstKindAdapter.size()) {
                    Resources resources = moviesFragment.getResources();
                    VodKind kind2 = (VodKind) moviesFragment.firstKindAdapter.get(i4);
                    moviesFragment.leanMenuAdapter.clear();
                    // Both sparse maps are cleared first because rows are keyed by their size at
                    // insert time, i.e. row order 0, 1, 2.
                    moviesFragment.selectedMenuPositions.clear();
                    moviesFragment.selectedKinds.clear();
                    int dimension = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
                    int dimension2 = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);
                    KindHelper Ins = KindHelper.Ins();
                    List<VodKind> areaCache = Ins.getAreaCache(kind2.getName());
                    int size2 = areaCache.size();
                    // Area and language rows are added only when their cache has entries; the year
                    // row is always added.
                    if (size2 > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter a_22 = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        // Each row starts with an "all" entry with an empty field value, and its
                        // selected position is set to 0.
                        VodKind vodKind3 = new VodKind();
                        vodKind3.setName(resources.getString(R.string.area));
                        vodKind3.setUiName(vodKind3.getName());
                        vodKind3.setJsonFieldName("area");
                        vodKind3.setJsonFieldValue("");
                        vodKind3.setStatus(0);
                        a_22.add(vodKind3);
                        for (int i5 = 0; i5 < size2; i5++) {
                            a_22.add(areaCache.get(i5));
                        }
                        // If the subscriber is gone, stop before touching the adapter so a
                        // half-built menu is not published.
                        if (subscriber.isDisposed()) {
                            return;
                        }
                        moviesFragment.leanMenuAdapter.add(a_22);
                        SparseArray<VodKind> sparseArray = moviesFragment.selectedKinds;
                        sparseArray.put(sparseArray.size(), vodKind3);
                        SparseIntArray sparseIntArray = moviesFragment.selectedMenuPositions;
                        sparseIntArray.put(sparseIntArray.size(), 0);
                    }
                    List<VodKind> langCache = Ins.getLangCache(kind2.getName());
                    int size3 = langCache.size();
                    if (size3 > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter a_23 = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        VodKind vodKind4 = new VodKind();
                        vodKind4.setName(resources.getString(R.string.lang));
                        vodKind4.setUiName(vodKind4.getName());
                        vodKind4.setJsonFieldName("vod_language");
                        vodKind4.setJsonFieldValue("");
                        vodKind4.setStatus(0);
                        a_23.add(vodKind4);
                        for (int i6 = 0; i6 < size3; i6++) {
                            a_23.add(langCache.get(i6));
                        }
                        if (subscriber.isDisposed()) {
                            return;
                        }
                        moviesFragment.leanMenuAdapter.add(a_23);
                        SparseArray<VodKind> sparseArray2 = moviesFragment.selectedKinds;
                        sparseArray2.put(sparseArray2.size(), vodKind4);
                        SparseIntArray sparseIntArray2 = moviesFragment.selectedMenuPositions;
                        sparseIntArray2.put(sparseIntArray2.size(), 0);
                    }
                    List<VodKind> yearsCache = Ins.getYearsCache();
                    int size4 = yearsCache.size();
                    androidx.leanback.widget.ArrayObjectAdapter a_24 = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                    VodKind vodKind5 = new VodKind();
                    vodKind5.setName(resources.getString(R.string.year));
                    vodKind5.setUiName(vodKind5.getName());
                    vodKind5.setJsonFieldName("year");
                    vodKind5.setJsonFieldValue("");
                    vodKind5.setStatus(0);
                    a_24.add(vodKind5);
                    for (int i7 = 0; i7 < size4; i7++) {
                        a_24.add(yearsCache.get(i7));
                    }
                    if (subscriber.isDisposed()) {
                        return;
                    }
                    moviesFragment.leanMenuAdapter.add(a_24);
                    SparseArray<VodKind> sparseArray3 = moviesFragment.selectedKinds;
                    sparseArray3.put(sparseArray3.size(), vodKind5);
                    SparseIntArray sparseIntArray3 = moviesFragment.selectedMenuPositions;
                    sparseIntArray3.put(sparseIntArray3.size(), 0);
                    List<VodKind> cKinds2 = Ins.getCKinds(kind2.getName());
                    int size5 = cKinds2.size();
                    if (size5 > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter a_25 = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        VodKind vodKind6 = new VodKind();
                        vodKind6.setName(resources.getString(R.string.type));
                        vodKind6.setUiName(vodKind6.getName());
                        // The type row filters on the top kind's own JSON field rather than a
                        // fixed name.
                        vodKind6.setJsonFieldName(kind2.getJsonFieldName());
                        vodKind6.setJsonFieldValue("");
                        vodKind6.setStatus(0);
                        a_25.add(vodKind6);
                        for (int i8 = 0; i8 < size5; i8++) {
                            a_25.add(cKinds2.get(i8));
                        }
                        if (!subscriber.isDisposed()) {
                            moviesFragment.leanMenuAdapter.add(a_25);
                            SparseArray<VodKind> sparseArray4 = moviesFragment.selectedKinds;
                            sparseArray4.put(sparseArray4.size(), vodKind6);
                            SparseIntArray sparseIntArray4 = moviesFragment.selectedMenuPositions;
                            sparseIntArray4.put(sparseIntArray4.size(), 0);
                        } else {
                            return;
                        }
                    }
                    if (!subscriber.isDisposed()) {
                        int c = moviesFragment.leanMenuAdapter.size();
                        // Total menu height: item heights plus spacing between the rows
                        moviesFragment.leanMenuHeight.set((c - 1) * dimension2 + dimension * c);
                        subscriber.onNext(moviesFragment.leanMenuBridge);
                        subscriber.onComplete();
                        return;
                    }
                    return;
                }
                subscriber.onComplete();
                return;
            // Mode 5 loads top-level kinds only once; a filled first list just completes.
            case 5:
                if (moviesFragment.firstList.getChildCount() > 0) {
                    subscriber.onComplete();
                    return;
                }
                List<VodKind> pKinds2 = KindHelper.Ins().getPKinds();
                moviesFragment.selectedFirstIndex.set(pKinds2.indexOf(moviesFragment.firstKind));
                // Resets the second-level selection to -1, which the title builder reads as filter
                // mode.
                moviesFragment.selectedSecondIndex.set(-1);
                if (moviesFragment.selectedFirstIndex.get() >= 0) {
                    VodKind vodKind7 = pKinds2.get(moviesFragment.selectedFirstIndex.get());
                    vodKind7.setStatus(0);
                }
                Objects.toString(moviesFragment.selectedFirstIndex);
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(pKinds2);
                    subscriber.onComplete();
                    return;
                }
                return;
            // Other modes emit the page title: the second kind name, or the non-default filter
            // names joined by a middle dot.
            default:
                StringBuilder sb = new StringBuilder();
                if (moviesFragment.selectedSecondIndex.get() == -1) {
                    int size6 = moviesFragment.selectedMenuPositions.size();
                    for (int i9 = 0; i9 < size6; i9++) {
                        // Position 0 is the "all" entry, so rows left at it add nothing to the
                        // title.
                        if (moviesFragment.selectedMenuPositions.get(i9) != 0) {
                            moviesFragment.selectedKinds.get(i9);
                            sb.append(moviesFragment.selectedKinds.get(i9).getUiName());
                            sb.append("·");
                        }
                    }
                } else {
                    sb.append(moviesFragment.secondKind.getUiName());
                }
                int length = sb.length();
                if (length > 0) {
                    int i10 = length - 1;
                    // Drops the trailing separator left by the loop; an empty result falls back to
                    // the "all" label.
                    if (sb.charAt(i10) == '·') {
                        sb.deleteCharAt(i10);
                    }
                } else {
                    sb.append(moviesFragment.getContext().getString(R.string.kind_key_all));
                }
                subscriber.onNext(sb);
                subscriber.onComplete();
                return;
        }
    }

    public KindMenuLoader(MoviesFragment moviesFragment, int i) {
        this.mode = i;
        this.page = moviesFragment;
    }
}
