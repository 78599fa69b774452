package presenters;

import android.view.View;

import app.home.MoviesFragment;

/**
 * Kind 2, the filter bar of the movies page: when it gains focus, the scroll view takes keys
 * again and the pending move to the filter is done.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final MoviesFragment fragment;
    public final int kind;

    public FocusChangeHandler(MoviesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters, and only for kind 2; losing focus changes nothing.
        if (hasFocus && kind == 2) {
            fragment.scrollView.setIgoreKeyEvent(false);
            fragment.focusOnFilter = false;
        }
    }
}
