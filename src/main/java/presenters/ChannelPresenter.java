package presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridView;

import com.prinolix.db.datas.VODPlayUrl;

import dream.cr.R;

/**
 * Episode buttons of the details page. The episode whose urlIndex is selectedUrlIndex is drawn
 * as playing (activated); clicks go to the listeners (ItemEventPresenter).
 */
public class ChannelPresenter extends ItemEventPresenter {
    public boolean gridSetUp;
    public int zoomIndex = FocusHighlight.ZOOM_FACTOR_SMALL;
    public boolean useDimmer;
    /**
     * -1 matches no episode, so no button looks as playing.
     */
    public int selectedUrlIndex = -1;

    public void selectChannel(VerticalGridView grid, int pos) {
        // A negative position leaves the selection as it is.
        if (pos >= 0) {
            grid.setSelectedPosition(pos);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_episode_item, parent, false);
        // Click, long click, key and focus events go to the listeners.
        attach(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        VODPlayUrl url = (VODPlayUrl) item;
        ((TextView) viewHolder.view).setText(url.getTitle());
        // Set on every bind, because a recycled view may still be activated.
        viewHolder.view.setActivated(url.getUrlIndex() == selectedUrlIndex);
    }

    /** The activated look marks the playing episode (not the focused one; the focus highlight uses selected). */
    @Override
    public void showSelected(View view, boolean selected) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // A recycled view must not keep the playing look.
        viewHolder.view.setActivated(false);
    }
}
