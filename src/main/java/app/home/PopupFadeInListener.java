/*
 * Shows the home fragment's top popup when an animation ends and then fades its content in over
 * 200 ms. The host's popupAnimating flag marks the animation as running and gates the show.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;

public final class PopupFadeInListener extends AnimatorListenerAdapter {
    public final HomeFragment host;

    public PopupFadeInListener(HomeFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.host.popupAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After a cancel the flag is already clear and the popup stays hidden.
        if (!this.host.popupAnimating) return;
        // Cleared before showing, so a repeated end callback cannot show the popup twice.
        this.host.popupAnimating = false;
        this.host.topPopup.popupWindow.showAtLocation(this.host.rootView, Gravity.TOP|Gravity.LEFT, 0, 0);
        View view = this.host.topPopup.popupWindow.getContentView();
        if(view != null) {
            // Starting at zero alpha makes the content fade in instead of flashing at full
            // opacity.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
    }
}
