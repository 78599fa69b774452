/*
 * Runs one deferred UI step on a HomeFragment, chosen by an action code: focus its first focus
 * view, hide its top and bottom bars, focus the first row, or finish loading. Any code other than
 * 0, 1 or 2 finishes loading. That step dismisses the loading dialog and slides four views back to
 * a vertical offset of 0 over 300 ms, with HomeFragment.AnimListener attached to the animation.
 */
package app.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimRunnable implements Runnable {

    public final int action;
    public final HomeFragment host;

    public AnimRunnable(HomeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                View view;
                if ((view = host.firstFocusView) != null) {
                    view.requestFocus();
                }
                break;
            case 1:
                host.topBar.setVisibility(View.GONE);
                host.bottomBar.setVisibility(View.GONE);
                break;
            case 2: {
                ViewGroup container = host.rowContainer;
                // getChildAt(0) returns null when the container has no children, so the focus
                // request is skipped until rows exist.
                View firstRow = container.getChildAt(0);
                if (firstRow != null) {
                    firstRow.requestFocus();
                }
            }
            break;
            default: {
                // 移除加载中界面
                host.loadingDialogHolder.dialog.dismiss();
                AnimatorSet set = new AnimatorSet();
                // Each animator starts at the view's current translationY, so a view already at 0
                // does not move while the others slide.
                set.playTogether(
                        ObjectAnimator.ofFloat(host.rowContainer, "translationY", host.rowContainer.getTranslationY(), 0),
                        ObjectAnimator.ofFloat(host.titleView, "translationY", host.titleView.getTranslationY(), 0),
                        ObjectAnimator.ofFloat(host.sideBar, "translationY", host.sideBar.getTranslationY(), 0),
                        ObjectAnimator.ofFloat(host.footerView, "translationY", host.footerView.getTranslationY(), 0)
                );
                set.setDuration(300);
                // The listener gets the host, so the fragment receives the set's start and end
                // callbacks.
                set.addListener(new HomeFragment.AnimListener(host));
                set.start();
            }
            break;
        }
    }
}
