/*
 * A RecyclerView for D-pad navigation that scrolls the list so the view about to take focus sits
 * at this view's centre, then lets the normal key handling move focus. dispatchKeyEvent finds the
 * target through findNextFocusView and scrolls by the gap between that target's centre and the
 * half-size offsets that onSizeChanged records. Until a size change has run, those offsets are 0,
 * so centring aims at the top or left edge. init turns on custom drawing order so that
 * getChildDrawingOrder can draw the focused child last, above its neighbours. onScrollStateChanged
 * gives focus to the stored target once scrolling stops, but only while nextFocusViewReqFocus is
 * true.
 */
package com.prinolix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FocusRecyclerView extends RecyclerView {
    private static final String TAG = "KeyFocusRecyclerView";
    /**
     * When true, the next idle scroll state hands focus to nextFocusView and clears this flag.
     */
    private boolean nextFocusViewReqFocus;
    /**
     * The target of the latest D-pad move; every key-down resets it to null before searching.
     */
    private View nextFocusView;
    /**
     * Half of this view's height, set in onSizeChanged; the vertical scroll target for the next
     * child's centre.
     */
    private int verCenterPos;
    private int horCenterPos;

    public FocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusRecyclerView(Context context) {
        super(context);
        init();
    }

    /**
     * Without this, the framework would not consult getChildDrawingOrder.
     */
    private void init() {
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * The search first uses FocusFinder inside this list. When that finds nothing and a child
     * holds focus, it falls back to that child's parent, which for a child from getFocusedChild is
     * this RecyclerView, so its own focusSearch is tried.
     */
    private View findNextFocusView(View curFocusView, int direction) {
        FocusFinder focusFinder = FocusFinder.getInstance();
        View nextFocusView = focusFinder.findNextFocus(this, curFocusView, direction);
        if (nextFocusView == null && curFocusView != null) {
            ViewParent parent = curFocusView.getParent();
            if (parent != null) {
                nextFocusView = parent.focusSearch(curFocusView, direction);
            }
        }
        return nextFocusView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events are examined; key-up events and other keys go straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            nextFocusView = null;
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode || KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                // This is the direct child that holds focus, or null, in which case FocusFinder
                // searches from the edge of this view.
                View curFocusView = getFocusedChild();
                nextFocusView = findNextFocusView(curFocusView, KeyEvent.KEYCODE_DPAD_LEFT == keyCode ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                if (nextFocusView != null) {

                    // Scrolling happens only with a LinearLayoutManager (or a subclass); with
                    // other managers, focus moves without centring.
                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                        int nextFocusViewWidth = nextFocusView.getWidth();
                        int dx = 0;
                        int startItemPosition = manager.findFirstVisibleItemPosition();
                        int endItemPosition = manager.findLastVisibleItemPosition();
                        // This is the last adapter position, so it can be compared with the last
                        // visible position.
                        int totalCount = getAdapter().getItemCount() - 1; // 总数
                        // When the first and last items are both on screen, the list cannot
                        // scroll. For example, with 5 items, first visible 0 and last visible 4,
                        // dx stays 0.
                        if (startItemPosition <= 0 && endItemPosition >= totalCount) {
                            dx = 0;
                        } else {
                            // center the next focused view horizontally
                            int next_child_center_pos = nextFocusView.getLeft() + nextFocusViewWidth / 2;
                            // Example: a target with left 500 and width 200 has its centre at 600;
                            // with a 960-wide list, horCenterPos is 480, so dx = 120 scrolls it
                            // onto the centre.
                            dx = next_child_center_pos - horCenterPos;
                        }

                        // A scroll that throws is ignored, and the event still reaches super
                        // below.
                        if (dx != 0) {
                            try {
                                scrollBy(dx, 0);
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (nextFocusView == null) {
                        // next focus is null reqeust view focus stay it's pos
                        if (curFocusView != null) {
                            curFocusView.requestFocus();
                        }
                        return true;
                    }
                }
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                View curFocusView = getFocusedChild();
                nextFocusView = findNextFocusView(curFocusView, KeyEvent.KEYCODE_DPAD_UP == keyCode ? View.FOCUS_UP : View.FOCUS_DOWN);
                if (nextFocusView != null) {

                    if (getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                        int nextFocusViewHeight = nextFocusView.getHeight();
                        int dy = 0;
                        int startPos = manager.findFirstVisibleItemPosition();
                        int endPos = manager.findLastVisibleItemPosition();
                        int totalCount = getAdapter().getItemCount() - 1;
                        // Mirrors the horizontal case: a list whose items are all visible is left
                        // unscrolled.
                        if (!(startPos <= 0 && endPos >= totalCount)) {
                            // center the next focused view vertically
                            int next_child_center_pos = nextFocusView.getTop() + nextFocusViewHeight / 2;
                            // Example: top 300, height 100, and verCenterPos 270 give dy = 350 -
                            // 270 = 80.
                            dy = next_child_center_pos - verCenterPos;
                        }

                        if (dy != 0) {
                            try {
                                scrollBy(0, dy);
                            } catch (Exception e){
                            }
                        }
                    }

                    if (nextFocusView == null) {
                        // next focus is null reqeust focus stay at it's pos
                        if (curFocusView != null) {
                            curFocusView.requestFocus();
                        }
                        return true;
                    }
                }

            }
        }
        // The target's position was read before scrollBy, and super performs the actual focus
        // change after the scroll.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        int indexOfFocus;
        LayoutManager manager = getLayoutManager();
        if (manager == null) {
            indexOfFocus = -1;
        } else {
            indexOfFocus = this.indexOfChild(manager.getFocusedChild());
        }

        // draw the focused child last so it stays on top
        int result = -1;
        if (indexOfFocus >= 0) {
            if (i == childCount - 1) {
                result = Math.min(indexOfFocus, i);
            } else if (indexOfFocus == i) {
                result = childCount - 1;
            }
        }

        if (result < 0) {

            result = super.getChildDrawingOrder(childCount, i);
            return result;
        } else {
            return result;
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Focus is handed over only after scrolling fully stops, not while dragging or settling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (nextFocusViewReqFocus) {
                nextFocusViewReqFocus = false;
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // right - left equals the new width, so the centres below are half the view's size.
        int m_left = getLeft();
        int m_right = getRight();
        int m_top = getTop();
        int m_bottom = getBottom();
        // Centre of this view in its own coordinates, like the children's bounds, used as the
        // scroll target for centring the focused child.
        horCenterPos = (m_right - m_left) / 2;
        verCenterPos = (m_bottom - m_top) / 2;

    }
}
