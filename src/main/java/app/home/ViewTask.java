/*
 * Runnable for a RecommendFragment: type 0 loads the app icon into iconView at twice the view's
 * width as measured at run time, and any other type moves focus to focusView.
 */
package app.home;

import com.bumptech.glide.Glide;

import dream.cr.R;

public final class ViewTask implements Runnable {
    public final RecommendFragment fragment;
    public final int type;

    public ViewTask(RecommendFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Glide.with(fragment.getContext()).load(R.mipmap.icon).override(fragment.iconView.getWidth() * 2).into(fragment.iconView);
                return;
            default:
                this.fragment.focusView.requestFocus();
                return;
        }
    }
}
