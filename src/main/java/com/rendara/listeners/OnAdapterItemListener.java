package com.rendara.listeners;

import android.view.KeyEvent;
import android.view.View;

/**
 * Events of one adapter item, reported with its adapter position; all but the click may be left out.
 */
public interface OnAdapterItemListener {
    /**
     * position is the item's adapter position.
     */
    void onItemClick(View view, int position);

    default void onItemLongClick(View view, int position) {
    }

    default void onItemSelected(View view, int position) {
    }

    /**
     * Gets the whole KeyEvent, so an implementation can tell key down from key up.
     */
    default void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
    }
}
