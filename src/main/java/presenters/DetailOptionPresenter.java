package presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.datas.DetailsRvItem;

import app.home.MovieDetailsFragment;

import dream.cr.R;

/**
 * One option list of the details page (speed, decoder, aspect ratio, subtitles, audio tracks):
 * the item's key in its font, drawn selected when its status is 0. A click goes to the page with
 * this list's kind.
 */
public class DetailOptionPresenter extends Presenter {
    public final MovieDetailsFragment page;
    public final int kind;

    public DetailOptionPresenter(MovieDetailsFragment page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_option_item, parent, false);
        // The position is read at click time, so it follows the item's current place in the list.
        view.setOnClickListener(v -> {
            int position = ItemEventPresenter.positionOf(v);
            // -1 means the view is not in a list, and then the click is dropped.
            if (position >= 0) {
                page.onOptionClick(kind, v, position);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DetailsRvItem option = (DetailsRvItem) item;
        TextView text = (TextView) viewHolder.view;
        text.setText(option.getKey());
        text.setTypeface(option.getFont());
        // Status 0 is the selected look; every other status is drawn normal.
        text.setSelected(option.getStatus() == 0);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Cleared so a recycled view shows no stale selection.
        viewHolder.view.setSelected(false);
    }
}
