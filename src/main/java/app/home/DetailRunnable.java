/*
 * Runs deferred UI work for the movie details page, the step chosen by mode. Mode 0 moves focus
 * back to a view parked as the option layout's tag, mode 1 schedules mode 2 on the paging grid
 * after 100 ms, and any other mode, 2 included, refreshes the underlines of the page buttons so
 * that only the current page is marked.
 */
package app.home;

import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import presenters.PagingPresenter;

public final class DetailRunnable implements Runnable {
    /**
     * Chooses the branch in run; every value other than 0 and 1 runs the underline refresh.
     */
    public final int mode;
    public final MovieDetailsFragment page;

    @Override
    public final void run() {
        switch (mode) {
            default:
                // Shows the underline only on the page button of the current page.
                PagingPresenter pagingPresenter = page.pagingPresenter;
                HorizontalGridView grid = page.pagingGrid;

                // Nothing is done until the paging grid exists and has a bridge adapter, which
                // accept kind 4 in DetailCallbacks sets.
                if ((null != grid) && (grid.getAdapter() instanceof ItemBridgeAdapter)) {
                    // Only the children currently attached to the grid are visited.
                    int count = grid.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = grid.getChildAt(i);
                        RecyclerView.ViewHolder vh = grid.getChildViewHolder(child);
                        if (vh instanceof ItemBridgeAdapter.ViewHolder) {
                            Object mHolder = ((ItemBridgeAdapter.ViewHolder) vh).getViewHolder();

                            if ((mHolder instanceof PagingPresenter.PageViewHolder)) {
                                PagingPresenter.PageViewHolder wrapper = (PagingPresenter.PageViewHolder) mHolder;

                                try {
                                    // The button's adapter position is read from its parent and
                                    // compared with currentPage; any exception on the way, such as
                                    // a parent that is not a RecyclerView, hides the underline
                                    // instead.
                                    RecyclerView rv = (RecyclerView) wrapper.view.getParent();
                                    int childAdapterPosition = rv.getChildAdapterPosition(wrapper.view);
                                    boolean isCurrent = (childAdapterPosition == pagingPresenter.currentPage);
                                    View uvLine = wrapper.underline;
                                    if (null != uvLine) {
                                        uvLine.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
                                    }
                                } catch (Exception e) {
                                    View uvLine = wrapper.underline;
                                    if (null != uvLine) {
                                        uvLine.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // Mode 2 falls to the default branch, so this is an underline refresh delayed by
                // 100 ms.
                page.pagingGrid.postDelayed(new DetailRunnable(page, 2), 100);
                break;
            case 0:
                // Clearing the tag after use restores the saved focus at most once; a null tag
                // leaves focus where it is.
                View focusable = (View) this.page.optionLayout.getTag();
                if (null != focusable) {
                    focusable.requestFocus();
                    this.page.optionLayout.setTag(null);
                }
                break;
        }
    }

    public DetailRunnable(MovieDetailsFragment page, int mode) {this.mode = mode; this.page = page;}
}
