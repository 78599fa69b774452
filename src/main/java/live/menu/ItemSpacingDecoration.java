/*
 * Adds a fixed gap below every item of a RecyclerView, using a dimension resource read once at
 * construction.
 */
package live.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dream.cr.R;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(Context context) {
        // getDimension returns pixels as a float; the cast truncates, so 12.75 becomes 12.
        spacing = (int) context.getResources().getDimension(R.dimen.recom_window_title_marginBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds to the bottom offset already in outRect instead of replacing it.
        outRect.bottom += spacing;
    }
}
