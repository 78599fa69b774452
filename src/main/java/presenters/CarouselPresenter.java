/*
 * Inflates the kind item layout as each card's view and shows any item as its String.valueOf text,
 * so a null item reads "null"; unbinding leaves the text in place until the next bind.
 */
package presenters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import dream.cr.R;

/**
 * A focusable text card for items of a horizontal grid.
 */
public class CarouselPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root view is the TextView that binding casts to.
        return new CarouselItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.kind_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        ((TextView) holder.view).setText(String.valueOf(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
    }

    public static class CarouselItem extends ViewHolder {
        public CarouselItem(android.view.View view) {
            super(view);
        }
    }
}
