package presenters;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list presenters whose items report click, long click, key down and focus to
 * OnAdapterItemListeners, each with the item's adapter position.
 */
public abstract class ItemEventPresenter extends Presenter {
    /**
     * Listeners are told in the order they were added.
     */
    public List<OnAdapterItemListener> listeners = new ArrayList<>();
    /**
     * Each handler is shared by all item views of this presenter.
     */
    public ClickHandler clickHandler = new ClickHandler(this);
    public KeyHandler keyHandler = new KeyHandler(this);
    public FocusHandler focusHandler = new FocusHandler(this);
    /**
     * Set by a listener that moves focus out of the list, so the item keeps its selected look once.
     */
    public boolean focusMovedOut;

    public void addListener(OnAdapterItemListener listener) {
        listeners.add(listener);
    }

    /**
     * Puts the handlers on an item view.
     */
    public void attach(View view) {
        view.setOnClickListener(clickHandler);
        view.setOnLongClickListener(clickHandler);
        view.setOnKeyListener(keyHandler);
        view.setOnFocusChangeListener(focusHandler);
    }

    /**
     * The look of the selected item: the view's activated state.
     */
    public void showSelected(View view, boolean selected) {
        view.setActivated(selected);
    }

    /**
     * Adapter position of the list child that holds view (the item may sit in a shadow wrapper),
     * or -1.
     */
    public static int positionOf(View view) {
        View child = view;
        // Climbs until the parent is a RecyclerView; a view outside any list climbs to the top.
        while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        // getChildAdapterPosition also gives -1 while the item has no adapter position.
        return child.getParent() instanceof RecyclerView
                ? ((RecyclerView) child.getParent()).getChildAdapterPosition(child) : -1;
    }

    public static final class ClickHandler implements View.OnClickListener, View.OnLongClickListener {
        public ItemEventPresenter owner;

        public ClickHandler(ItemEventPresenter owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            int pos = positionOf(view);
            // Without an owner, or for a view outside a list, no listener hears the click.
            if (owner == null || owner.listeners == null || pos < 0) {
                return;
            }
            // Iterates a copy, so a listener may add or remove listeners during the call.
            for (OnAdapterItemListener listener : new ArrayList<>(owner.listeners)) {
                listener.onItemClick(view, pos);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int pos = positionOf(view);
            if (owner == null || owner.listeners == null || pos < 0) {
                return false;
            }
            for (OnAdapterItemListener listener : new ArrayList<>(owner.listeners)) {
                listener.onItemLongClick(view, pos);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public static final class KeyHandler implements View.OnKeyListener {
        public ItemEventPresenter owner;

        public KeyHandler(ItemEventPresenter owner) {
            this.owner = owner;
        }

        /**
         * Reports key downs and leaves every key to the normal focus handling.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            int pos = positionOf(view);
            // Key ups are not reported; a held key repeats as more downs.
            if (owner != null && owner.listeners != null && pos >= 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                for (OnAdapterItemListener listener : new ArrayList<>(owner.listeners)) {
                    listener.onItemKeyCode(view, keyCode, event, pos);
                }
            }
            return false;
        }
    }

    public static final class FocusHandler implements View.OnFocusChangeListener {
        public ItemEventPresenter owner;

        public FocusHandler(ItemEventPresenter owner) {
            this.owner = owner;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            ItemEventPresenter p = owner;
            if (p == null) {
                return;
            }
            if (hasFocus) {
                int pos = positionOf(view);
                if (p.listeners != null && pos >= 0) {
                    for (OnAdapterItemListener listener : new ArrayList<>(p.listeners)) {
                        listener.onItemSelected(view, pos);
                    }
                }
                // The look is set even when no listener is told, as at position -1.
                p.showSelected(view, true);
            } else if (p.focusMovedOut) {
                // Focus left the list on purpose: the item stays marked, once.
                p.focusMovedOut = false;
            } else {
                // Normal loss of focus clears the look.
                p.showSelected(view, false);
            }
        }
    }
}
