package app.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * Row presenter of the home rows. The rows sit in a plain VerticalGridView (no rows fragment), so
 * each row is expanded here (its header shows, rows without a header take no space for it) and
 * rows are not dimmed.
 */
public class HomeRowPresenter extends ListRowPresenter {

    public HomeRowPresenter(int focusZoomFactor) {
        // 0, as RecommendFragment passes, means no focus zoom.
        super(focusZoomFactor);
        setSelectEffectEnabled(false);
        RowHeaderPresenter header = new RowHeaderPresenter(androidx.leanback.R.layout.lb_row_header, false);
        header.setNullItemVisibilityGone(true);
        setHeaderPresenter(header);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        // Applied to each new holder, since no rows fragment expands them.
        setRowViewExpanded(holder, true);
    }
}
