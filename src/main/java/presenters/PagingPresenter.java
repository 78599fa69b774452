package presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;

import app.home.DetailRunnable;
import app.home.MovieDetailsFragment;

import dream.cr.R;

/**
 * Page tabs ("1-20", "21-40", ...) over the episode grid. The tab of currentPage shows its
 * underline (DetailRunnable); a click shows that page of episodes.
 */
public class PagingPresenter extends Presenter {
    /**
     * The index of the tab whose underline DetailRunnable shows.
     */
    public int currentPage;
    public final MovieDetailsFragment page;

    public PagingPresenter(MovieDetailsFragment page) {
        this.page = page;
    }

    /**
     * currentPage is set first because the DetailRunnable is posted and runs after this call, and
     * it reads the new page.
     */
    public void selectPage(HorizontalGridView grid, int index) {
        currentPage = index;
        grid.setSelectedPosition(index);
        grid.post(new DetailRunnable(page, 1));
    }

    public static class PageViewHolder extends Presenter.ViewHolder {
        public final TextView title;
        public final View underline;

        public PageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.details_page_title);
            underline = view.findViewById(R.id.details_page_underline);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_page_item, parent, false);
        // The position is read at click time, so a recycled tab reports the item it shows now; a
        // negative position is ignored.
        view.setOnClickListener(v -> {
            int position = ItemEventPresenter.positionOf(v);
            if (position >= 0) {
                page.showPage(position);
            }
        });
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((PageViewHolder) viewHolder).title.setText((String) item);
    }

    /**
     * Hidden so that a recycled tab does not carry the underline of the previous page.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((PageViewHolder) viewHolder).underline.setVisibility(View.GONE);
    }
}
