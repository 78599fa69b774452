/*
 * Routes D-pad presses for two kinds of target, chosen by type. With type 0 the target is a
 * VoiceResultPage: left and right step the selected filter along its filter row, and down passes
 * work to the video list. Any other type treats the target as a top-popup item adapter and
 * forwards its down key to the owning HomeFragment. Returning false leaves the key to default
 * focus handling.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import app.ui.HomeTopPopup;
import app.ui.actions.DispatchRunnable;

import java.util.Objects;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final Object target;
    public final int type;

    public KeyNavigationListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        VoiceResultPage page;

        switch (this.type) {
            case 0:
                page = (VoiceResultPage) this.target;

                handled = false;
                // Only key-down events are handled; the matching key-up and other keys return
                // false.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // indexOfChild gives -1 for a view outside the filter row, so LEFT then does
                    // nothing and RIGHT, if the row has children, moves to child 0.
                    int index = page.filterLayout.indexOfChild(view);
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if(index <= 0) break;
                            index--;
                            page.selectFilter(index);
                            page.filterLayout.getChildAt(index).requestFocus();
                            handled = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // With four filters the last index is 3, so RIGHT there returns false.
                            if(index >= page.filterLayout.getChildCount() - 1) break;

                            index++;
                            page.selectFilter(index);
                            page.filterLayout.getChildAt(index).requestFocus();
                            handled = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if(page.videoList.getChildCount() <= 0) break;

                            page.videoList.post(new DispatchRunnable(page.videoList, 14));
                            handled = true;
                            break;
                        default:
                            break;
                    }
                }

                return handled;
            default:
                break;
        }

        HomeTopPopup.PopupItemAdapter adapter = (HomeTopPopup.PopupItemAdapter) this.target;
        Objects.requireNonNull(adapter);
        // The adapter's listener must be a HomeFragmentCallback; with no listener the key stays
        // unhandled.
        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && adapter.listener != null) {
            HomeFragment fragment = ((HomeFragmentCallback) adapter.listener).fragment;
            fragment.onPopupDownKey();
            return true;
        }

        return false;
    }
}
