/*
 * Loads the category menus of a MoviesFragment on Rx streams and applies the results to its views,
 * with the constructor's mode choosing the branch in both subscribe and accept. In subscribe, mode
 * 5 builds the top-level kinds, mode 0 the child kinds of the selected top kind, mode 3 the filter
 * menu rows, and any other mode the title text. In accept, mode 1 fills the second list, mode 4
 * installs the filter menu, mode 2 handles a failure, and any other mode fills the first list.
 * Both sides share selection state held on the fragment: the selected indices, selectedKinds and
 * selectedMenuPositions.
 */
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

public final class KindMenuLoader implements ObservableOnSubscribe, Consumer {
    public final MoviesFragment page;
    /**
     * Fixed for each instance, so one object always takes the same branch of subscribe and of
     * accept.
     */
    public final int mode;

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        MoviesFragment moviesFragment = this.page;
        switch (i) {
            case 1:
                // Replaces the second list's contents, attaches its bridge adapter again and
                // restores the stored selection. The listener is then told about that index with
                // no view.
                List list2 = (List) obj;
                moviesFragment.secondKindAdapter.clear();
                moviesFragment.secondKindAdapter.addAll(0, list2);
                moviesFragment.secondList.setAdapter(moviesFragment.secondKindBridge);
                moviesFragment.secondList.setSelectedPosition(moviesFragment.selectedSecondIndex.get());
                MoviesFragment.SecondListListener secondListListener = moviesFragment.kindListener;
                if (secondListListener != null) {
                    secondListListener.onItemSelected(null, moviesFragment.selectedSecondIndex.get());
                }
                int secondIndex = moviesFragment.selectedSecondIndex.get();
                // Posted to secondList so it runs after the list has handled the new adapter and
                // selection.
                moviesFragment.secondList.post(new PositionRunnable(moviesFragment, secondIndex, 0));
                return;
            case 2:
                // The throwable is not read; every failure ends with the spinners hidden and the
                // pending video load cancelled.
                Throwable th = (Throwable) obj;
                moviesFragment.hideSpinners();
                moviesFragment.cancelVideoLoad();
                return;
            case 4:
                androidx.leanback.widget.ItemBridgeAdapter menuAdapter = (androidx.leanback.widget.ItemBridgeAdapter) obj;
                moviesFragment.leanMenuList.setAdapter(menuAdapter);
                ViewGroup.LayoutParams layoutParams = moviesFragment.leanMenuList.getLayoutParams();
                // leanMenuHeight is the value subscribe mode 3 stores just before it emits the
                // bridge adapter.
                layoutParams.height = moviesFragment.leanMenuHeight.get();
                moviesFragment.leanMenuList.setLayoutParams(layoutParams);
                return;
            default:
                // Fills the first list. Unlike case 1, it sets no selected position on the list
                // and only notifies firstListListener of selectedFirstIndex.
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
        int mode = this.mode;
        MoviesFragment moviesFragment = this.page;
        switch (mode) {
            case 0:
                int firstIndex = moviesFragment.selectedFirstIndex.get();
                // If the selected first index is outside the first adapter's range, the stream
                // completes with no item, so the consumer gets no list.
                if (firstIndex >= 0 && firstIndex < moviesFragment.firstKindAdapter.size()) {
                    String name = moviesFragment.firstKind.getName();
                    // Child kinds are looked up by the name of the fragment's stored firstKind.
                    List<VodKind> cKinds = KindHelper.Ins().getCKinds(name);
                    // An unknown previous second kind gives -1 from indexOf, clamped to 0 so the
                    // first child is selected; with no child kind nothing is selected (-1).
                    moviesFragment.lastSelectedIndex = cKinds.isEmpty() ? -1 : Math.max(cKinds.indexOf(moviesFragment.secondKind), 0);
                    VodKind kind = (VodKind) moviesFragment.firstKindAdapter.get(firstIndex);
                    VodKind vodKind = cKinds.isEmpty() ? null : cKinds.get(moviesFragment.lastSelectedIndex);
                    // Only the child chosen as the selection gets status 0. With no children,
                    // secondKind becomes null and the second index becomes -1.
                    if (vodKind != null) vodKind.setStatus(0);
                    moviesFragment.selectedSecondIndex.set(moviesFragment.lastSelectedIndex);
                    moviesFragment.secondKind = vodKind;
                    int size = cKinds.size();
                    for (int i = 0; i < size; i++) {
                        // Each child is bound to secondKindPresenter, so the second list draws it
                        // with that presenter.
                        cKinds.get(i).setPresenter(moviesFragment.secondKindPresenter);
                    }
                    // A disposed emitter gets neither the item nor completion, but the fragment
                    // fields above have already changed.
                    if (!subscriber.isDisposed()) {
                        subscriber.onNext(cKinds);
                        subscriber.onComplete();
                        return;
                    }
                    return;
                }
                subscriber.onComplete();
                return;
            case 3:
                int index = moviesFragment.selectedFirstIndex.get();
                if (index >= 0 && index < moviesFragment.firstKindAdapter.size()) {
                    Resources resources = moviesFragment.getResources();
                    VodKind firstKind = (VodKind) moviesFragment.firstKindAdapter.get(index);
                    // The menu is rebuilt from scratch: the adapter and both selection maps are
                    // cleared so that row keys start at 0 again.
                    moviesFragment.leanMenuAdapter.clear();
                    moviesFragment.selectedMenuPositions.clear();
                    moviesFragment.selectedKinds.clear();
                    // getDimension gives pixels as a float, which is truncated to int here.
                    int itemHeight = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
                    int rowSpacing = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);
                    KindHelper kindHelper = KindHelper.Ins();
                    List<VodKind> areaCache = kindHelper.getAreaCache(firstKind.getName());
                    int areaCount = areaCache.size();
                    if (areaCount > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter areaRow = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        // Each row starts with a built-in "all" entry with an empty JSON value,
                        // and that entry is the row's first selection.
                        VodKind allAreas = new VodKind();
                        allAreas.setName(resources.getString(R.string.area));
                        allAreas.setUiName(allAreas.getName());
                        allAreas.setJsonFieldName("area");
                        allAreas.setJsonFieldValue("");
                        allAreas.setStatus(0);
                        areaRow.add(allAreas);
                        for (int i = 0; i < areaCount; i++) {
                            areaRow.add(areaCache.get(i));
                        }
                        // Disposal is checked before leanMenuAdapter is touched, so a cancelled
                        // load adds no further rows; rows already added stay.
                        if (subscriber.isDisposed()) {
                            return;
                        }
                        moviesFragment.leanMenuAdapter.add(areaRow);
                        SparseArray<VodKind> kinds = moviesFragment.selectedKinds;
                        // Keys are the current map size, so rows get keys 0, 1, 2 in the order
                        // they are added, and position 0 points at the leading "all" entry.
                        kinds.put(kinds.size(), allAreas);
                        SparseIntArray positions = moviesFragment.selectedMenuPositions;
                        positions.put(positions.size(), 0);
                    }
                    List<VodKind> langCache = kindHelper.getLangCache(firstKind.getName());
                    int langCount = langCache.size();
                    // The language row follows the area row's pattern and is skipped when its
                    // cache is empty.
                    if (langCount > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter langRow = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        VodKind allLangs = new VodKind();
                        allLangs.setName(resources.getString(R.string.lang));
                        allLangs.setUiName(allLangs.getName());
                        allLangs.setJsonFieldName("vod_language");
                        allLangs.setJsonFieldValue("");
                        allLangs.setStatus(0);
                        langRow.add(allLangs);
                        for (int i = 0; i < langCount; i++) {
                            langRow.add(langCache.get(i));
                        }
                        if (subscriber.isDisposed()) {
                            return;
                        }
                        moviesFragment.leanMenuAdapter.add(langRow);
                        SparseArray<VodKind> kinds = moviesFragment.selectedKinds;
                        kinds.put(kinds.size(), allLangs);
                        SparseIntArray positions = moviesFragment.selectedMenuPositions;
                        positions.put(positions.size(), 0);
                    }
                    List<VodKind> yearsCache = kindHelper.getYearsCache();
                    int yearCount = yearsCache.size();
                    // The year row is added even when the years cache is empty, so when the height
                    // is computed the adapter holds at least one row.
                    androidx.leanback.widget.ArrayObjectAdapter yearRow = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                    VodKind allYears = new VodKind();
                    allYears.setName(resources.getString(R.string.year));
                    allYears.setUiName(allYears.getName());
                    allYears.setJsonFieldName("year");
                    allYears.setJsonFieldValue("");
                    allYears.setStatus(0);
                    yearRow.add(allYears);
                    for (int i = 0; i < yearCount; i++) {
                        yearRow.add(yearsCache.get(i));
                    }
                    if (subscriber.isDisposed()) {
                        return;
                    }
                    moviesFragment.leanMenuAdapter.add(yearRow);
                    SparseArray<VodKind> yearKinds = moviesFragment.selectedKinds;
                    yearKinds.put(yearKinds.size(), allYears);
                    SparseIntArray yearPositions = moviesFragment.selectedMenuPositions;
                    yearPositions.put(yearPositions.size(), 0);
                    List<VodKind> childKinds = kindHelper.getCKinds(firstKind.getName());
                    int typeCount = childKinds.size();
                    if (typeCount > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter typeRow = new androidx.leanback.widget.ArrayObjectAdapter(moviesFragment.menuPresenter);
                        VodKind allTypes = new VodKind();
                        allTypes.setName(resources.getString(R.string.type));
                        allTypes.setUiName(allTypes.getName());
                        // The type row's "all" entry takes its JSON field name from the top kind
                        // instead of a fixed key.
                        allTypes.setJsonFieldName(firstKind.getJsonFieldName());
                        allTypes.setJsonFieldValue("");
                        allTypes.setStatus(0);
                        typeRow.add(allTypes);
                        for (int i = 0; i < typeCount; i++) {
                            typeRow.add(childKinds.get(i));
                        }
                        if (!subscriber.isDisposed()) {
                            moviesFragment.leanMenuAdapter.add(typeRow);
                            SparseArray<VodKind> kinds = moviesFragment.selectedKinds;
                            kinds.put(kinds.size(), allTypes);
                            SparseIntArray positions = moviesFragment.selectedMenuPositions;
                            positions.put(positions.size(), 0);
                        } else {
                            return;
                        }
                    }
                    if (!subscriber.isDisposed()) {
                        // For example, 4 rows with 40 px items and 10 px spacing give 3×10 + 4×40
                        // = 190.
                        int rows = moviesFragment.leanMenuAdapter.size();
                        // Total menu height: item heights plus spacing between the rows
                        moviesFragment.leanMenuHeight.set((rows - 1) * rowSpacing + itemHeight * rows);
                        subscriber.onNext(moviesFragment.leanMenuBridge);
                        subscriber.onComplete();
                        return;
                    }
                    return;
                }
                subscriber.onComplete();
                return;
            case 5:
                // A first list that already has child views is kept; the stream completes without
                // an item.
                if (moviesFragment.firstList.getChildCount() > 0) {
                    subscriber.onComplete();
                    return;
                }
                List<VodKind> topKinds = KindHelper.Ins().getPKinds();
                // indexOf returns -1 when the stored firstKind is not among the top kinds, and
                // then no entry's status is reset.
                moviesFragment.selectedFirstIndex.set(topKinds.indexOf(moviesFragment.firstKind));
                // Rebuilding the top list always clears the second selection to -1.
                moviesFragment.selectedSecondIndex.set(-1);
                if (moviesFragment.selectedFirstIndex.get() >= 0) {
                    VodKind selectedKind = topKinds.get(moviesFragment.selectedFirstIndex.get());
                    selectedKind.setStatus(0);
                }
                if (!subscriber.isDisposed()) {
                    subscriber.onNext(topKinds);
                    subscriber.onComplete();
                    return;
                }
                return;
            default:
                StringBuilder sb = new StringBuilder();
                // With no second kind selected (-1), the title joins the UI names of the kinds
                // stored for every filter row whose position is not 0, meaning not on its "all"
                // entry. Each name is followed by "·".
                if (moviesFragment.selectedSecondIndex.get() == -1) {
                    int rowCount = moviesFragment.selectedMenuPositions.size();
                    for (int i = 0; i < rowCount; i++) {
                        if (moviesFragment.selectedMenuPositions.get(i) != 0) {
                            sb.append(moviesFragment.selectedKinds.get(i).getUiName());
                            sb.append("·");
                        }
                    }
                } else {
                    sb.append(moviesFragment.secondKind.getUiName());
                }
                int length = sb.length();
                if (length > 0) {
                    int last = length - 1;
                    // Removes the final separator. For example, row positions {2, 0, 1} with
                    // stored names A, B, C give "A·C·" and then "A·C".
                    if (sb.charAt(last) == '·') {
                        sb.deleteCharAt(last);
                    }
                } else {
                    // If nothing is picked, the title falls back to kind_key_all.
                    sb.append(moviesFragment.getContext().getString(R.string.kind_key_all));
                }
                // Unlike the other branches, this one emits without checking disposal.
                subscriber.onNext(sb);
                subscriber.onComplete();
                return;
        }
    }

    public KindMenuLoader(MoviesFragment moviesFragment, int mode) {
        this.mode = mode;
        this.page = moviesFragment;
    }
}
