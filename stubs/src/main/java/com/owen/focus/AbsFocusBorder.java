// Stand-in for com.owen.focus.AbsFocusBorder (TvFocusBorder library, not served): the base view of a focus border.
package com.owen.focus;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsFocusBorder extends FrameLayout {
    protected AbsFocusBorder(Context context) {
        super(context);
        // the border draws itself
        setWillNotDraw(false);
    }

    public abstract float getRoundRadius();
}
