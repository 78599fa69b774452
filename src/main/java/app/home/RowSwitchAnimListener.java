/*
 * Animation listener for the row switch started by RowAnimateConsumer. On cancel it only resets
 * both grids; on end it also moves sideGrid's adapter into contentGrid and records the row as
 * current.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;

import java.util.Objects;

public final class RowSwitchAnimListener extends AnimatorListenerAdapter {
    public final HomeFragment fragment;
    public final int position;

    public RowSwitchAnimListener(HomeFragment f, int pos) {
        this.fragment = f;
        this.position = pos;
    }

    @Override
    public final void onAnimationCancel(Animator anim) {
        // On cancel, currentIndex keeps its old value and contentGrid keeps its old adapter.
        fragment.contentGrid.setTranslationX(0f);
        fragment.sideGrid.setTranslationX(0f);
        fragment.sideGrid.setVisibility(View.GONE);
        Objects.requireNonNull(fragment);
        fragment.rowAnimator = null;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        HomeFragment f = fragment;
        ItemBridgeAdapter feedAdapter = (ItemBridgeAdapter) f.sideGrid.getAdapter();
        if (feedAdapter != null) {
            f.contentGrid.setAdapter(feedAdapter);
            f.contentAdapter = feedAdapter;
        }

        f.sideGrid.setAdapter(null);
        f.contentGrid.setTranslationX(0f);
        f.sideGrid.setTranslationX(0f);
        f.sideGrid.setVisibility(View.GONE);
        f = fragment;
        // currentIndex changes only once the switch finishes, so DelayedRowSelect sees the old row
        // until then.
        f.currentIndex = position;
        f.rowAnimator = null;
    }
}
