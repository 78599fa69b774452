/*
 * Highlights a view while it has focus: on gain the view is marked selected and given the
 * changecolor background; on loss it is unselected and made transparent. Every kind runs identical
 * code, so the four shared instances behave the same. The listener keeps no per-view state, so one
 * instance can be set on any number of views.
 */
package live.menu;

import android.graphics.Color;
import android.view.View;

import dream.cr.R;

public final class HighlightFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public HighlightFocusListener(int kind) {
        this.kind=kind;
    }

    /**
     * Shared instances that differ only in kind; the kind does not change what onFocusChange does.
     */
    public static final HighlightFocusListener HIGHLIGHT_FIRST=new HighlightFocusListener(0);
    public static final HighlightFocusListener HIGHLIGHT_SECOND=new HighlightFocusListener(1);
    public static final HighlightFocusListener HIGHLIGHT_THIRD=new HighlightFocusListener(2);
    public static final HighlightFocusListener HIGHLIGHT_FOURTH=new HighlightFocusListener(3);

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                view.setSelected(hasFocus);
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    // "#00000000" has alpha 0, so the background becomes fully transparent.
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                return;
            }
            case 1: {
                view.setSelected(hasFocus);
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                return;
            }
            case 2: {
                view.setSelected(hasFocus);
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                return;
            }
            default: {
                view.setSelected(hasFocus);
                if (hasFocus) {
                    view.setBackgroundResource(R.drawable.changecolor);
                } else {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                }
                return;
            }
        }
    }
}
