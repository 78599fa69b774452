/*
 * Receives the rows adapter loaded for a newly selected home row and slides it in. If that row is
 * still selected, the rows go into sideGrid, which enters from one edge while contentGrid leaves
 * by the other over 600 ms. RowSwitchAnimListener then moves the adapter into contentGrid and
 * updates currentIndex.
 */
package app.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class RowAnimateConsumer implements Consumer {
    public final HomeFragment fragment;
    public final int position;

    public RowAnimateConsumer(HomeFragment fragment, int pos) {
        this.fragment = fragment;
        this.position = pos;
    }

    @Override
    public final void accept(Object t) {
        HomeFragment f = fragment;
        int pos = position;
        ArrayObjectAdapter rows = (ArrayObjectAdapter) t;
        // Results for a row that is no longer selected are dropped.
        if (f.rowsGrid.getSelectedPosition() == pos) {
            // A move to a higher row index slides to the left; e.g. width 1920 going forward moves
            // sideGrid from 1920 to 0 and contentGrid from 0 to -1920, and going back uses the
            // opposite signs.
            boolean forward = pos > f.currentIndex;
            AnimatorSet animSet = f.rowAnimator;
            // A running switch is cancelled first, and its cancel listener resets both grids
            // before the new animation starts; the direction is then taken from the row it set.
            if (animSet != null && animSet.isRunning()) {
                f.rowAnimator.cancel();
                forward = pos > f.currentIndex;
            }

            ItemBridgeAdapter feedAdapter = new ItemBridgeAdapter(rows);
            f.sideGrid.setAdapter(feedAdapter);

            float contentTarget;
            float contentStart;
            int deviceW = f.rootView.getWidth();

            if (forward) {
                contentStart = deviceW;
            } else {
                contentStart = -deviceW;
            }

            if (forward) {
                contentTarget = -deviceW;
            } else {
                contentTarget = deviceW;
            }

            f.sideGrid.setTranslationX(contentStart);
            f.sideGrid.setVisibility(View.VISIBLE);
            ObjectAnimator contentAnim = ObjectAnimator.ofFloat(f.contentGrid, "translationX", 0f, contentTarget);
            ObjectAnimator sideAnim = ObjectAnimator.ofFloat(f.sideGrid, "translationX", contentStart, 0f);
            f.rowAnimator = new AnimatorSet();
            f.rowAnimator.playTogether(contentAnim, sideAnim);
            f.rowAnimator.setDuration(600L);
            f.rowAnimator.setInterpolator(new DecelerateInterpolator());
            f.rowAnimator.addListener(new RowSwitchAnimListener(f, pos));
            f.rowAnimator.start();
        }
    }
}
