package app.home;

import com.prinolix.db.datas.VodMovie;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Derives the number of loaded result rows from the number of loaded items, three items per row.
 */
public final class RowCountMapper implements Function {
    public final SearchFragment fragment;

    public RowCountMapper(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object results) {
        List<VodMovie> searchList = (List<VodMovie>) results;
        // The count comes from the paging state, not from the size of this batch.
        int loadedCount = this.fragment.pagingState.loadedCount;
        // Ceiling division: loadedCount 7 gives 7/3 = 2, plus 1 for the remainder, so 3.
        this.fragment.rowCount.set(loadedCount / 3);
        if(loadedCount % 3 != 0)
            this.fragment.rowCount.addAndGet(1);

        // The list passes on unchanged; rowCount is only a side effect.
        return searchList;
    }
}
