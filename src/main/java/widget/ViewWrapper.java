/*
 * Pairs an ExpandableWidget, held as a View, with an expanded flag and a component id hint.
 */
package widget;

import android.view.View;

import com.google.android.material.expandable.ExpandableWidget;

public final class ViewWrapper {
    public boolean expanded = false;
    public int expandedComponentIdHint = 0;
    public final View view;

    public ViewWrapper(ExpandableWidget widget) {
        // A widget that is not a View throws ClassCastException here.
        this.view = (View) widget;
    }
}
