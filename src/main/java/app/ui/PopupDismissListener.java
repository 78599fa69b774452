/*
 * Closes the home fragment's menu whenever the top popup window is dismissed; a null listener
 * makes dismissal do nothing, and any other listener must be a HomeFragmentCallback.
 */
package app.ui;

import android.widget.PopupWindow;

import app.home.HomeFragmentCallback;
import app.home.HomeFragment;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final HomeTopPopup.PopupActionListener listener;

    public PopupDismissListener(HomeTopPopup.PopupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        if (this.listener != null) {
            // A listener of another type throws a ClassCastException here.
            HomeFragment fragment =((HomeFragmentCallback)this.listener).fragment;
            fragment.closeMenu();
        }

    }
}
