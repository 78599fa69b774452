package app.home;

import com.prinolix.db.datas.VodMovie;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Derives the number of loaded result rows from the page count, three items per row.
 */
public final class PageCountMapper implements Function {
    public final SearchFragment fragment;

    public PageCountMapper(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object results) {
        List<VodMovie> searchList = (List<VodMovie>) results;
        int pageNo = this.fragment.pagingState.loadedCount;
        // Ceiling division: pageNo 7 gives 7/3 = 2, plus 1 for the remainder, so 3.
        this.fragment.pageCounter.set(pageNo / 3);
        if(pageNo % 3 != 0)
            this.fragment.pageCounter.addAndGet(1);

        return searchList;
    }
}
