package tasks;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.listeners.ViewRunnable;
import app.recommend.ChalListAdapter;
import app.recommend.KindAdapter;

/**
 * Focus moves posted after a list was reloaded. Kind 4 (placeholder, empty text): the empty text
 * takes the focus. Kind 5 (container, ChalListAdapter): the container lets focus in again and the
 * list scrolls to its selected row, which takes the focus unless the kind list holds it. Kind 6:
 * as 5, the row always takes the focus.
 */
public final class FocusDelayTask implements Runnable {
    /**
     * The container for kinds 5 and 6; extra is the empty text for kind 4, otherwise the
     * ChalListAdapter.
     */
    public final Object target;
    public final Object extra;
    public final int kind;

    public FocusDelayTask(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                TextView emptyText = (TextView) extra;
                // Made focusable first, since requestFocus does nothing on a view that is not
                // focusable.
                emptyText.setFocusable(true);
                emptyText.requestFocus();
                break;
            }
            // Every kind other than 4 takes this path, not only 5 and 6.
            default: {
                ViewGroup container = (ViewGroup) target;
                ChalListAdapter adapter = (ChalListAdapter) extra;
                // FOCUS_AFTER_DESCENDANTS lets the container's children take focus again.
                container.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                RecyclerView list = adapter.recyclerView;
                // With no list attached yet, the container is reopened but nothing scrolls.
                if (list == null) {
                    return;
                }
                // No selection (a negative index) falls back to row 0.
                int pos = Math.max(adapter.getSelectedIndex(), 0);
                list.scrollToPosition(pos);
                // Kind 5 leaves the focus in the kind list; kind 6 always moves it to the row.
                if (kind == 5 && kindListHasFocus(container)) {
                    return;
                }
                // The row is focused once the scroll has been laid out.
                list.post(new ViewRunnable(adapter, pos, 1));
            }
        }
    }

    /**
     * Walks up from the focused view's parent. It is true when one ancestor is a RecyclerView with
     * a KindAdapter, and false when nothing has focus.
     */
    private static boolean kindListHasFocus(View view) {
        View focused = view.getRootView().findFocus();
        // The focused view itself is not tested, only its parents.
        for (ViewParent p = focused == null ? null : focused.getParent(); p != null; p = p.getParent()) {
            if (p instanceof RecyclerView && ((RecyclerView) p).getAdapter() instanceof KindAdapter) {
                return true;
            }
        }
        return false;
    }
}
