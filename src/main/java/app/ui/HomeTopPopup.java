/*
 * Builds the full-width, horizontal popup menu shown at the top of the home screen. The
 * constructor fills a RecyclerView with six fixed items, each holding an action type code, an icon
 * and a label, and wraps the inflated view in a focusable PopupWindow of a fixed height. The
 * adapter binds each item and attaches focus, click, long-click and key listeners to it; the
 * long-click and dismiss listeners both treat the given PopupActionListener as a
 * HomeFragmentCallback to reach the home fragment. Closing the window makes PopupDismissListener
 * close the fragment's menu.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.KeyNavigationListener;

import dream.cr.R;

import java.util.ArrayList;
import java.util.List;

import live.menu.ActionClickListener;
import live.menu.HighlightFocusListener;

public final class HomeTopPopup {
    public final float popupHeight;
    public final PopupWindow popupWindow;

    public HomeTopPopup(Context context, PopupActionListener listener) {
        // The view is inflated with no parent, so the window size is set by the PopupWindow below,
        // not by the layout's root parameters.
        View popupView = LayoutInflater.from(context).inflate(R.layout.home_top_popup_layout, null);
        RecyclerView popupList = popupView.findViewById(R.id.home_top_popup_list_v);
        popupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Items appear in the order they are added; the first number is the action type passed to
        // the handlers, so long-pressing type 3 searches the clipboard text, while other types go
        // to the fragment's onPopupEvent.
        ArrayList<PopupItem> items = new ArrayList<>();
        items.add(new PopupItem(3, R.drawable.ic_search, R.string.search_movies));
        items.add(new PopupItem(1, R.drawable.ic_history, R.string.history));
        items.add(new PopupItem(2, R.drawable.ic_fav, R.string.favorite));
        items.add(new PopupItem(4, R.drawable.ic_voice_language, R.string.voice_set));
        items.add(new PopupItem(6, R.drawable.ic_decoder, R.string.decoder_setting));
        items.add(new PopupItem(7, R.drawable.ic_personal_center, R.string.home_personal_center));
        popupList.setAdapter(new PopupItemAdapter(items, listener));
        Resources resources = context.getResources();
        // getDimension returns pixels as a float, so 48.5 pixels becomes a 48-pixel window height
        // after the int cast.
        this.popupHeight = resources.getDimension(R.dimen.home_top_popup_height);

        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, (int) this.popupHeight);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is focusable so it receives D-pad focus and key events; outside touches do
        // not close it.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        // Whatever closes the window, the dismiss listener then closes the fragment's menu.
        this.popupWindow.setOnDismissListener(new PopupDismissListener(listener));
    }

    /**
     * Declares no methods, but both long-click and dismiss handling cast any non-null instance to
     * HomeFragmentCallback, so an instance of another class fails there with a ClassCastException.
     */
    public interface PopupActionListener {
    }

    /**
     * Keeps an item's action type together with the drawable and string resource ids it is shown
     * with.
     */
    public static final class PopupItem {
        public final int type;
        public final int iconRes;
        public final int textRes;

        public PopupItem(int type, int iconRes, int textRes) {
            this.type = type;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    public static final class PopupItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final LinearLayout container;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        public PopupItemViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.home_top_popup_item_icon_v);
            this.text = view.findViewById(R.id.home_top_popup_item_text_v);
            this.container = view.findViewById(R.id.home_top_popup_item_container);
        }
    }

    /**
     * The adapter uses the raw holder type, so onBindViewHolder casts each holder to
     * PopupItemViewHolder.
     */
    public static final class PopupItemAdapter extends RecyclerView.Adapter {
        public final List<PopupItem> items;
        public final PopupActionListener listener;

        public PopupItemAdapter(List<PopupItem> items, PopupActionListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PopupItemViewHolder holder = (PopupItemViewHolder) viewHolder;
            PopupItem item = this.items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.text.setText(item.textRes);

            // Listeners are set again on every bind because holders are recycled and would
            // otherwise keep the previous item's handlers.
            holder.itemView.setOnFocusChangeListener(HighlightFocusListener.HIGHLIGHT_FOURTH);
            holder.itemView.setOnClickListener(new ActionClickListener(this, item, 3));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item ));
            holder.itemView.setOnKeyListener(new KeyNavigationListener(this, 1));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View itemView = inflater.inflate(R.layout.home_top_popup_item_layout, parent, false);
            return new PopupItemViewHolder(itemView);
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }
    }

}
