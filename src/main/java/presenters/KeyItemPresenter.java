/*
 * Presents keypad keys as TextViews that report clicks, long clicks, key downs and focus through
 * the ItemEventPresenter handlers, so listeners get the key view and can read the key from it.
 */
package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dream.cr.R;

/**
 * Keys of the search page's keypad: one TextView per key, whose tag is the key text.
 */
public final class KeyItemPresenter extends ItemEventPresenter {
    public final Context context;

    public KeyItemPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.search_key_item_layout, parent, false);
        attach(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final TextView text = (TextView) viewHolder.view;
        text.setText((String) item);
        // Rebinding replaces the tag, so a recycled view carries its current key.
        text.setTag(item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
