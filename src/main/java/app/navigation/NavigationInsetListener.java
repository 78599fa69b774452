package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public final class NavigationInsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;
    public final int[] location = new int[2];

    public NavigationInsetListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        // Fills the reusable two-element location array in screen coordinates; index 1 is
        // the y offset, so zero means the drawer's top edge sits at the very top of the screen.
        navigationView.getLocationOnScreen(location);
        boolean isAtTop = location[1] == 0;
        // Set on every layout pass, so the top inset foreground always follows the current
        // position.
        navigationView.setDrawTopInsetForeground(isAtTop);
        Context context = navigationView.getContext();

        // Only an Activity context gives access to the window and content view; any other context
        // leaves the bottom inset setting as it was.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The drawer counts as full screen when it is exactly as tall as the content area.
            boolean isFullScreen = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
            boolean hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;

            // Drawn only when the drawer is full height and the navigation bar colour is not fully
            // transparent.
            navigationView.setDrawBottomInsetForeground(isFullScreen && hasNavigationBarColor);
        }
    }
}
