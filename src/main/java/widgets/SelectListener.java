package widgets;

import android.view.View;

public interface SelectListener {
    /**
     * Called with the selected item's view and its adapter position.
     */
    void onItemSelected(View view, int position);
}
