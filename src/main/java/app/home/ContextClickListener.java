/*
 * Opens the launcher page from the clicked view's context; the shared INSTANCE keeps no state, so
 * one object can serve many views.
 */
package app.home;

import android.view.View;

import screens.LauncherPage;

public final class ContextClickListener implements View.OnClickListener {
    public static final ContextClickListener INSTANCE = new ContextClickListener();

    @Override
    public final void onClick(View v) {
        LauncherPage.open(v.getContext());
    }
}
