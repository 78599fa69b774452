package model;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import valrilia.DataStack;

/**
 * Base of the app's pages: keeps its root view across view re-creation, sits on the DataStack
 * while it exists, and offers the release/suspend hooks the pages override.
 */
public class BaseFragment extends Fragment {
    public ViewGroup rootView;
    public boolean isActive;
    public boolean inFocus;
    public boolean pendingResume;
    public boolean pageHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeNode in onDestroy, so the page is on the stack from create to destroy.
        DataStack.getInstance().pushNode(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suspend always runs before onPageHidden, both here and when the page is hidden.
        onSuspend();
        onPageHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again only clears pageHidden and calls no hook.
        pageHidden = hidden;
        if (hidden) {
            onSuspend();
            onPageHidden();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released before the cached root is taken off its parent.
        releaseViews();
        // The cached root is re-added by the next onCreateView, so it must leave its old parent.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order is release, then onRelease, then removal from the DataStack.
        release();
        onRelease();
        DataStack.getInstance().removeNode(this);
    }

    /** A key offered to the top page before the activity handles it; true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base page consumes no key.
        return false;
    }

    public void release() {
    }

    public void releaseViews() {
    }

    public void onRelease() {
    }

    public void onSuspend() {
    }

    public void refresh() {
    }

    public void onPageHidden() {
    }
}
