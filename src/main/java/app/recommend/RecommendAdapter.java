/*
 * Binds Chal items to recom_item rows that show each item's show name. Every row shares the same
 * four handler objects. They turn a click, long click, focus gain or key-down into one
 * RecyclerViewAdapterItemEvent and pass it to dispatchEvent. dispatchEvent finds the row's adapter
 * position through the attached RecyclerView and calls every registered OnAdapterItemListener.
 * onAttachedToRecyclerView must therefore run before any event is dispatched. scrollPosition is
 * not used inside this class; DispatchRunnable scrolls recyclerView to it.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.models.live.datas.Chal;

import dream.cr.R;

import java.util.ArrayList;

public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>  {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    /**
     * Entries must be Chal objects, because onBindViewHolder casts each one; any other type fails
     * when its row is bound.
     */
    public ArrayList items = new ArrayList();

    /**
     * Holds OnAdapterItemListener objects in registration order, which is the order dispatchEvent
     * calls them in.
     */
    public ArrayList listeners = new ArrayList();

    /**
     * A single instance serves all rows. Handlers keep no per-row state and find the item from the
     * View they receive.
     */
    public ClickHandler clickHandler = new ClickHandler(this);
    
    public LongClickHandler longClickHandler = new LongClickHandler(this);
    public FocusHandler focusHandler = new FocusHandler(this);

    public KeyHandler keyHandler = new KeyHandler(this);

    public int scrollPosition;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView so that dispatchEvent can map a clicked View to its adapter
        // position.
        this.recyclerView = recyclerView;
    }


    public void addAdapterItemListener(OnAdapterItemListener listener) {
        // Ignores null, and ignores a listener already present by equals, so a repeated add does
        // not double the callbacks.
        if (listener != null && listeners != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public void delAdapterItemListener(OnAdapterItemListener listener) {
        if (listener != null && listeners != null)
            listeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows rather than failing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        Chal chal = (Chal) items.get(position);
        holder.titleView.setText(chal.getShowName());
        // Listeners are set again on every bind. Because the handlers are shared, recycled rows
        // stay wired without any per-row setup.
        holder.itemView.setOnClickListener(clickHandler);
        holder.itemView.setOnFocusChangeListener(focusHandler);
        holder.itemView.setOnKeyListener(keyHandler);
        holder.itemView.setOnLongClickListener(longClickHandler);
    }


    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recom_item, parent, false);
        return new RecommendViewHolder(itemView);
    }



    public static void dispatchEvent(RecommendAdapter adapter, RecyclerViewAdapterItemEvent event, View v, KeyEvent keyEvent, int keyCode) {
        // The count is read once before the loop, so listeners added during a dispatch are not
        // called in that round.
        int count = adapter.listeners == null ? 0 : adapter.listeners.size();
        for (int i = 0; i < count; ++i) {

            OnAdapterItemListener listener =
                    (OnAdapterItemListener) adapter.listeners.get(i);
            // The position is looked up from the View each time. For a view that is not a bound
            // child, RecyclerView returns NO_POSITION, which is -1.
            int position = adapter.recyclerView.getChildAdapterPosition(v);
            switch (event) {
                case SELECTED:
                    listener.onItemSelected(v, position);
                    break;
                case CLICK:
                    listener.onItemClick(v, position);
                    break;
                case LONG_CLICK:
                    listener.onItemLongClick(v, position);
                    break;
                case KEYCODE:
                    listener.onItemKeyCode(v, keyCode, keyEvent, position);
                    break;
                default:
                    break;
            }
        }
    }

    public static final class ClickHandler implements View.OnClickListener {
        public RecommendAdapter adapter;

        public ClickHandler(RecommendAdapter adapter) {
            this.adapter = adapter;
        }

        public void onClick(View view) {
            MLog.d("q", "onClick");
            if (adapter == null)
                return;
            // Non-key events pass a null KeyEvent and a keyCode of -1, so listeners should read
            // those only on KEYCODE.
            dispatchEvent(adapter, RecyclerViewAdapterItemEvent.CLICK, view, null, -1);
        }
    }
    
    public static final class LongClickHandler implements View.OnLongClickListener {
        public RecommendAdapter adapter;

        public LongClickHandler (RecommendAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onLongClick(View v) {
            MLog.d("q", "onLongClick " + v);
            if (adapter != null) {
                dispatchEvent(adapter, RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
            }
            // Returning true consumes the long press, so the view does not also deliver a normal
            // click after it.
            return true;
        }
    }

    public static final class FocusHandler implements View.OnFocusChangeListener {
        public RecommendAdapter adapter;

        public FocusHandler(RecommendAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (adapter != null) {
                ((ViewGroup) v).getChildAt(0).setSelected(hasFocus);
                // Only gaining focus dispatches SELECTED; losing focus just clears the child's
                // selected state.
                if (hasFocus) {
                    dispatchEvent(adapter, RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
                }
            }
        }
    }

    public static final class KeyHandler implements View.OnKeyListener {
        public RecommendAdapter adapter;

        public KeyHandler(RecommendAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is forwarded, so one press gives one KEYCODE event rather than one
            // for down and one for up. Held keys that repeat DOWN give more.
            if (adapter == null || event.getAction() != KeyEvent.ACTION_DOWN)
                return false;
            dispatchEvent(adapter, RecyclerViewAdapterItemEvent.KEYCODE, v, event, keyCode);
            // Returns false even after dispatching, so default key handling such as D-pad focus
            // movement still runs.
            return false;
        }
    }

    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, not on every bind.
            titleView = itemView.findViewById(R.id.recom_item_textv);
        }
    }
}
