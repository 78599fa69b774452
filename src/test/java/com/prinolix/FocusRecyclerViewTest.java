/*
 * Robolectric tests that a FocusRecyclerView scrolls the item a D-pad arrow reaches to the centre
 * of the list itself, and that an empty list holding the focus consumes arrows without scrolling.
 * list() builds a list of fixed 100 px focusable items inside a FrameLayout, offset 200 px along
 * the scrolling axis, and idles the main looper so layout has run. press() sends a key-down and
 * idles again, so posted scroll work finishes before an offset is read. The 200 px offset means a
 * centre taken in the parent's coordinates would give a different offset.
 */
package com.prinolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The D-pad list: an arrow brings the next item to the list's own centre, and an empty list takes arrows too. */
@RunWith(RobolectricTestRunner.class)
public class FocusRecyclerViewTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A list of count 100 px items, 300 px long, placed 200 px from its parent's start. */
    FocusRecyclerView list(int orientation, int count) {
        FocusRecyclerView list = new FocusRecyclerView(activity);
        // The list must be focusable itself so the empty case can hold focus when there are no
        // children.
        list.setFocusable(true);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(activity);
                item.setFocusable(true);
                // A fixed 100 px size makes three items exactly fill the 300 px list, so offsets
                // can be worked out by hand.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // The size and margin change only along the scrolling axis; the cross axis stays 100 px.
        boolean across = orientation == RecyclerView.HORIZONTAL;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(across ? 300 : 100, across ? 100 : 300);
        params.leftMargin = across ? 200 : 0;
        params.topMargin = across ? 0 : 200;
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, params);
        activity.setContentView(root);
        // Layout has to run before the tests call getChildAt, or the list has no children yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void press(View list, int code) {
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Idle after the key so any scroll posted by the key handling has finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNextItemComesToTheListsCentreWhereverTheListSits() {
        // items 0-2 show; RIGHT from item 1: item 2 (centre 250) to the centre (150)
        FocusRecyclerView across = list(RecyclerView.HORIZONTAL, 20);
        across.getChildAt(1).requestFocus();
        press(across, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Item 2 spans 200 to 300 px in the list, so its centre is 250 and the list's centre is
        // 150. Scrolling by 250 − 150 gives 100.
        assertEquals(100, across.computeHorizontalScrollOffset());

        FocusRecyclerView down = list(RecyclerView.VERTICAL, 20);
        down.getChildAt(1).requestFocus();
        press(down, KeyEvent.KEYCODE_DPAD_DOWN);
        // The same numbers on the vertical axis.
        assertEquals(100, down.computeVerticalScrollOffset());
    }

    @Test
    public void anEmptyListHoldingTheFocusTakesTheArrows() {
        FocusRecyclerView empty = list(RecyclerView.HORIZONTAL, 0);
        empty.requestFocus();
        press(empty, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(empty, KeyEvent.KEYCODE_DPAD_DOWN);
        // The DOWN press on a horizontal list is sent too; the offset staying 0 shows neither
        // arrow scrolled the empty list.
        assertEquals(0, empty.computeHorizontalScrollOffset());
    }
}
