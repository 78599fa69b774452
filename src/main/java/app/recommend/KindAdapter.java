/*
 * Shows kind names from a copied list; one EventHandler per adapter serves every row and finds
 * positions through the RecyclerView captured in onAttachedToRecyclerView. The selection changes
 * only through selectPosition, which notifies the old and new rows so onBindViewHolder redraws
 * their selected state. Clicks, focus changes and keys only report to their listeners and never
 * move the selection. Without a KeyListener, every key passes through to the default focus
 * handling.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.models.live.datas.Kind;

import app.view.KeyListener;
import app.view.ViewSelectionListener;

import dream.cr.R;

import live.binding.KindNameBinding;

import widgets.SelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the live kind list. A click on a row goes to the SelectListener, focus to the
 * ViewSelectionListener, key-downs to the KeyListener (which then owns LEFT and RIGHT). The
 * selected row is shown selected.
 */
public final class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {
    public RecyclerView recyclerView;
    public List<Kind> items = new ArrayList<>();
    /**
     * -1 means none. setData leaves this value as it is, so after new data it may point at a
     * different kind or at no row.
     */
    public int selectedPosition = -1;
    public SelectListener selectListener;
    public KeyListener keyListener;
    public ViewSelectionListener viewSelectionListener;
    /**
     * One handler shared by every row view, set in onBindViewHolder.
     */
    public final EventHandler handler = new EventHandler(this);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setViewSelectionListener(ViewSelectionListener viewSelectionListener) {
        this.viewSelectionListener = viewSelectionListener;
    }

    public void setData(List<Kind> kinds) {
        // The list is copied, so later changes to the caller's list do not show until the next
        // setData.
        items = kinds == null ? new ArrayList<>() : new ArrayList<>(kinds);
        notifyDataSetChanged();
    }

    /** Marks the row at position as the selected one and redraws the old and new rows. */
    public void selectPosition(int position) {
        // For example, with 6 rows, selectedPosition 2 and selectPosition(4), rows 2 and 4 are
        // redrawn. selectPosition(-1) only redraws the old row. A position out of range is stored
        // but not notified.
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_kind_name_layout, parent, false);
        return new KindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KindViewHolder holder, int position) {
        ((TextView) holder.binding.contentView).setText(items.get(position).getShowName());
        // Row views are recycled, so the selected state is set on every bind.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(handler);
        holder.itemView.setOnFocusChangeListener(handler);
        holder.itemView.setOnKeyListener(handler);
    }

    public static final class EventHandler implements View.OnClickListener, View.OnFocusChangeListener,
            View.OnKeyListener {
        public final KindAdapter adapter;

        public EventHandler(KindAdapter adapter) {
            this.adapter = adapter;
        }

        private int positionOf(View v) {
            // NO_POSITION (-1) before attach or for a view that is not a current child.
            return adapter.recyclerView == null ? RecyclerView.NO_POSITION : adapter.recyclerView.getChildAdapterPosition(v);
        }

        @Override
        public void onClick(View v) {
            if (adapter.selectListener != null) {
                // A click does not change selectedPosition; the listener has to call
                // selectPosition for the highlight to move.
                adapter.selectListener.onItemSelected(v, positionOf(v));
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (adapter.viewSelectionListener != null) {
                adapter.viewSelectionListener.onItemFocusChanged(v, positionOf(v), hasFocus);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Without a KeyListener, or for key-ups, false leaves the key to the default handling.
            if (adapter.keyListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            adapter.keyListener.onItemKey(v, keyCode, event, positionOf(v));
            // LEFT and RIGHT are consumed so focus does not leave the list; other keys still move
            // focus.
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
    }

    public static final class KindViewHolder extends RecyclerView.ViewHolder {
        public final KindNameBinding binding;

        public KindViewHolder(View itemView) {
            super(itemView);
            binding = new KindNameBinding(itemView);
        }
    }
}
