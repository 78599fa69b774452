/*
 * Popup action listener for HomeTopPopup that keeps the home fragment it was created for.
 */
package app.home;

import app.ui.HomeTopPopup;

public final class HomeFragmentCallback implements HomeTopPopup.PopupActionListener
{
    public final HomeFragment fragment;
    
    public HomeFragmentCallback(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
