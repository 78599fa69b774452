/*
 * Receives a row's key-down events along with its adapter position.
 */
package app.view;

import android.view.KeyEvent;
import android.view.View;

public interface KeyListener {
    void onItemKey(View view, int keyCode, KeyEvent event, int position);
}
