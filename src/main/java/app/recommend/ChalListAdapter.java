/*
 * Shows channel rows from a copied list and sends every row's events through one shared
 * EventHandler, which looks up the row's position in the attached RecyclerView when the event
 * happens. showChals, which setData also calls, replaces the list and the selected index and
 * rebinds every row; onBindViewHolder then marks the row at selectedIndex as selected. Focus moves
 * the selection without a rebind by flipping the selected state of the old and new row views
 * directly. The RecyclerView comes from onAttachedToRecyclerView, so every position is NO_POSITION
 * until the adapter is attached.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.models.live.datas.Chal;

import app.view.FocusListener;
import app.view.KeyListener;

import dream.cr.R;

import live.binding.LiveBottomChalBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a channel list (number and name per row). Clicks, long clicks, focus and key-downs
 * of a row go to the registered OnAdapterItemListener objects with the adapter position, focus
 * also to the FocusListener and key-downs to the KeyListener (which then owns LEFT and RIGHT). A
 * focused row becomes the selected one.
 */
public final class ChalListAdapter extends RecyclerView.Adapter<ChalListAdapter.ChalViewHolder> {
    /**
     * Set when the adapter is attached. positionOf and the focus handler use it to map a row view
     * to its adapter position.
     */
    public RecyclerView recyclerView;
    /** Elements are cast to Chal when bound. */
    public ArrayList items = new ArrayList();
    /**
     * OnAdapterItemListener objects in the order they were added. addAdapterItemListener keeps out
     * null and duplicates.
     */
    public ArrayList listeners = new ArrayList();
    /** Read by DispatchRunnable action 5, which scrolls the attached RecyclerView to this position. */
    public int scrollPosition;
    /**
     * -1 means no row. showChals stores the value unchecked, so a value outside 0 to count-1 marks
     * no row at bind time.
     */
    public int selectedIndex = -1;
    public FocusListener focusListener;
    public KeyListener keyListener;
    /**
     * The single listener object that every bound row view gets for clicks, long clicks, focus and
     * keys.
     */
    public final EventHandler handler = new EventHandler(this);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void addAdapterItemListener(OnAdapterItemListener listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /** Replaces the rows with chals (none for null) and selects the row at selected (-1 = none). */
    public void setData(ArrayList<Chal> chals, int selected) {
        showChals(chals, selected);
    }

    public void showChals(List<Chal> chals, int selected) {
        // Copying the list means later changes to the caller's list do not reach the rows until
        // the next showChals.
        items = chals == null ? new ArrayList() : new ArrayList(chals);
        selectedIndex = selected;
        // A full rebind is needed because the selected row may have moved to any position along
        // with the data.
        notifyDataSetChanged();
    }

    public int getCount() {
        return getItemCount();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        // items is public and can be set to null from outside, so a null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ChalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_bottom_chal_layout, parent, false);
        return new ChalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChalViewHolder holder, int position) {
        // A ClassCastException is thrown here if any element of items is not a Chal.
        Chal chal = (Chal) items.get(position);
        holder.numberView.setText(chal.getNumber());
        holder.nameView.setText(chal.getShowName());
        // Row views are recycled, so the selected state is set both ways on every bind; otherwise
        // a reused view would keep its old highlight.
        holder.itemView.setSelected(position == selectedIndex);
        // Listeners are set again on every bind, but it is always the same handler object, so
        // nothing builds up.
        holder.itemView.setOnClickListener(handler);
        holder.itemView.setOnLongClickListener(handler);
        holder.itemView.setOnFocusChangeListener(handler);
        holder.itemView.setOnKeyListener(handler);
    }

    /** One handler for every row; the row view gives the position at event time. */
    public static final class EventHandler implements View.OnClickListener, View.OnLongClickListener,
            View.OnFocusChangeListener, View.OnKeyListener {
        public final ChalListAdapter adapter;

        public EventHandler(ChalListAdapter adapter) {
            this.adapter = adapter;
        }

        private int positionOf(View v) {
            // Returns NO_POSITION (-1) before the adapter is attached, or for a view that is no
            // longer a laid-out child of the list.
            return adapter.recyclerView == null ? RecyclerView.NO_POSITION : adapter.recyclerView.getChildAdapterPosition(v);
        }

        @Override
        public void onClick(View v) {
            // Listeners get the position as found, including NO_POSITION.
            int pos = positionOf(v);
            for (int i = 0; i < adapter.listeners.size(); i++) {
                ((OnAdapterItemListener) adapter.listeners.get(i)).onItemClick(v, pos);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = positionOf(v);
            for (int i = 0; i < adapter.listeners.size(); i++) {
                ((OnAdapterItemListener) adapter.listeners.get(i)).onItemLongClick(v, pos);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int pos = positionOf(v);
            // Only a focus gain on a known row other than the selected one moves the selection.
            // For example, with selectedIndex 3 and focus moving to row 5, old becomes 3,
            // selectedIndex becomes 5, row 5's view is marked selected and row 3's view is
            // cleared.
            if (hasFocus && pos >= 0 && pos != adapter.selectedIndex) {
                int old = adapter.selectedIndex;
                adapter.selectedIndex = pos;
                v.setSelected(true);
                // The old index may be stale after a data change, so it is range-checked before
                // the lookup.
                if (old >= 0 && old < adapter.getItemCount()) {
                    ChalViewHolder holder = (ChalViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(old);
                    // The holder is null when the old row is off screen; onBindViewHolder draws it
                    // unselected when it returns.
                    if (holder != null) {
                        holder.itemView.setSelected(false);
                    }
                }
            }
            // The FocusListener hears about both focus gains and losses, even for NO_POSITION.
            if (adapter.focusListener != null) {
                adapter.focusListener.onItemFocusChanged(v, pos, hasFocus);
            }
            // onItemSelected is sent only when a row gains focus.
            if (hasFocus) {
                for (int i = 0; i < adapter.listeners.size(); i++) {
                    ((OnAdapterItemListener) adapter.listeners.get(i)).onItemSelected(v, pos);
                }
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN events (auto-repeats included) reach the listeners; key-ups fall
            // through to default handling.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int pos = positionOf(v);
            // The KeyListener is called before the item listeners, and both get every key-down.
            if (adapter.keyListener != null) {
                adapter.keyListener.onItemKey(v, keyCode, event, pos);
            }
            for (int i = 0; i < adapter.listeners.size(); i++) {
                ((OnAdapterItemListener) adapter.listeners.get(i)).onItemKeyCode(v, keyCode, event, pos);
            }
            // With a KeyListener, LEFT and RIGHT are its own; other keys still move the focus.
            return adapter.keyListener != null
                    && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /**
     * Holds the row's binding plus the number and name text views, looked up by id once per
     * created view.
     */
    public static final class ChalViewHolder extends RecyclerView.ViewHolder {
        public final LiveBottomChalBinding binding;
        public final TextView numberView;
        public final TextView nameView;

        public ChalViewHolder(View itemView) {
            super(itemView);
            binding = new LiveBottomChalBinding(itemView);
            numberView = itemView.findViewById(R.id.live_bottom_chal_id_v);
            nameView = itemView.findViewById(R.id.live_bottom_chal_name_v);
        }
    }
}
