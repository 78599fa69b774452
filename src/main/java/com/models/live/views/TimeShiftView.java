/*
 * A plain View with only the two standard constructors, for code and for layout inflation; it
 * draws nothing itself.
 */
package com.models.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time line of the catch-up panel.
 */
public class TimeShiftView extends View {
    public TimeShiftView(Context context) {
        super(context);
    }

    public TimeShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
