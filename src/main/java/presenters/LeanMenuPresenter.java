/*
 * Presents each quick-menu row as an inflated horizontal grid and gives it a fresh
 * ItemBridgeAdapter over the row's ObjectAdapter on every bind; unbinding detaches that adapter so
 * a recycled row drops its old items.
 */
package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import dream.cr.R;

/**
 * One quick-menu row: the item is an ObjectAdapter of kinds, shown in a horizontal grid.
 */
public class LeanMenuPresenter extends Presenter {
    public final Context context;

    public LeanMenuPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root view must be a HorizontalGridView, since binding casts contentView to
        // it.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.lean_menu_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        ((HorizontalGridView) ((RowHolder) holder).contentView).setAdapter(new ItemBridgeAdapter((ObjectAdapter) item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        ((HorizontalGridView) ((RowHolder) holder).contentView).setAdapter(null);
    }

    public static class RowHolder extends ViewHolder {
        /**
         * The row's horizontal grid; the kind views are its direct children.
         */
        public final View contentView;

        public RowHolder(View view) {
            super(view);
            // contentView is the row view itself, not a child found inside it.
            contentView = view;
        }
    }
}
