/*
 * Four kinds of item event: selection, click, long click and key press.
 */
package com.rendara.utils;

public enum RecyclerViewAdapterItemEvent {
    SELECTED, CLICK, LONG_CLICK, KEYCODE
}
