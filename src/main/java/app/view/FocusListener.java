/*
 * Receives a row's focus gain or loss along with its adapter position.
 */
package app.view;

import android.view.View;

public interface FocusListener {
    void onItemFocusChanged(View view, int position, boolean focused);
}
