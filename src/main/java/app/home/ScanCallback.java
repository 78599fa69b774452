package app.home;

import android.view.LayoutInflater;

import com.prinolix.db.datas.VodMovie;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * One scan of the voice result page: as the source it hands on the page's search params with the
 * current keyword; as the consumer it takes the movies found. A new search rebuilds the kind chips
 * ("all" and the kinds among the movies); paging only adds the movies.
 */
public final class ScanCallback implements ObservableOnSubscribe, Consumer {
    public final VoiceResultPage page;
    public final boolean isNew;

    public ScanCallback(VoiceResultPage page, boolean isNew) {
        this.page = page;
        this.isNew = isNew;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // The keyword is read at subscription, so the latest typed value is searched.
        page.searchParams.searchValue = page.keyword.get();
        if (!emitter.isDisposed()) {
            emitter.onNext(page.searchParams);
            emitter.onComplete();
        }
    }

    @Override
    public final void accept(Object value) {
        final List<VodMovie> list = (List<VodMovie>) value;
        if (isNew) {
            page.allMovies.clear();
            page.filterLayout.removeAllViews();
            final LayoutInflater inflater = LayoutInflater.from(page.getContext());
            for (int i = 0; i < page.typeIds.length; i++) {
                // Every typeIds entry must parse as an int or this throws. -1 marks the "all"
                // chip, which always shows.
                final int typeId = Integer.parseInt(page.typeIds[i]);
                boolean found = typeId == -1;
                for (int j = 0; !found && j < list.size(); j++) {
                    // Compared as strings, so the movie's type id must match the entry's exact
                    // text.
                    found = page.typeIds[i].equals(list.get(j).getTypeId());
                }
                if (found) {
                    page.addFilterItem(inflater, page.typeNames[i], typeId);
                }
            }
        }
        page.allMovies.addAll(list);
        // The selected filter is applied again so added movies appear under the current chip.
        page.selectFilter(page.selectedIndex);
        page.hideLoading();
        page.cancelRequest();
    }
}
