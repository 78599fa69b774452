package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.bumptech.glide.Glide;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;
import com.rendara.utils.HostUtil;

import dream.cr.R;

/**
 * A VodMovie card: poster, title and, when playPosFormatRes is set, the episode reached. The
 * shadow and focus-zoom settings are read by the pages that set up the grid.
 */
public class MovieGridPresenter extends ItemEventPresenter {
    public final Context context;
    /**
     * Set by the page once the grid's shadow and focus highlight are set up.
     */
    public boolean initialized;
    /**
     * May stay null; GridAdapter then gives new item views no shadow setup.
     */
    public ShadowOverlayHelper shadowHelper;
    public ItemBridgeAdapterShadowOverlayWrapper shadowWrapper;
    public boolean useFocusDimmer;
    public boolean roundedCornersEnabled = true;
    public boolean shadowEnabled = true;
    public int focusZoomFactor = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    /**
     * String with one %d for the episode number; 0 shows no play position.
     */
    public int playPosFormatRes;

    public MovieGridPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.movie_card_layout, parent, false);
        attach(view);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        CardHolder card = (CardHolder) holder;
        VodMovie movie = (VodMovie) item;
        card.title.setText(movie.getTitle());
        // getPlayPos is zero-based and negative when there is none, so 0 shows episode 1.
        if (playPosFormatRes != 0 && movie.getPlayPos() >= 0) {
            // For example, getPlayPos 4 fills the %d with 5.
            card.playPos.setText(context.getString(playPosFormatRes, movie.getPlayPos() + 1));
            card.playPos.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so that a recycled card does not keep the previous movie's play
            // position.
            card.playPos.setVisibility(View.GONE);
        }
        // The poster URL is resolved against the current VOD host at bind time, so a host change
        // only affects cards bound afterwards.
        Glide.with(card.poster)
                .load(VodTagHelper.getInstance().makeAbsUrl(HostUtil.Ins().getCurVodHost(), movie.getImg()))
                .into(card.poster);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        CardHolder card = (CardHolder) holder;
        // Clearing the request stops a late poster load from landing on the recycled card.
        Glide.with(card.poster).clear(card.poster);
    }

    public static class CardHolder extends ViewHolder {
        public final ImageView poster;
        public final TextView title;
        public final TextView playPos;

        /**
         * The layout must hold all three ids; a missing one leaves its field null.
         */
        public CardHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.movie_card_poster_v);
            title = view.findViewById(R.id.movie_card_title_v);
            playPos = view.findViewById(R.id.movie_card_play_pos_v);
        }
    }

    /**
     * The bridge of a movie grid: each new item view gets the presenter's shadow setup.
     */
    public static class GridAdapter extends ItemBridgeAdapter {
        public final MovieGridPresenter presenter;

        public GridAdapter(MovieGridPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Runs once for each new item view, not on every bind.
         */
        @Override
        protected void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (presenter.shadowHelper != null) {
                presenter.shadowHelper.onViewCreated(viewHolder.itemView);
            }
        }
    }
}
