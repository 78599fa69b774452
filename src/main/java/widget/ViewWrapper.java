package widget;

import android.view.View;

import com.google.android.material.expandable.ExpandableWidget;

public final class ViewWrapper {
    public boolean dirty = false;
    public int index = 0;
    public final View view;

    /**
     * The host must itself be a View, or this cast throws ClassCastException.
     */
    public ViewWrapper(ExpandableWidget cardHost) {
        this.view = (View) cardHost;
    }
}
