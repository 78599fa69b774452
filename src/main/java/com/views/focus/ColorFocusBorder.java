/*
 * A focus border that keeps its own corner radius for AbsFocusBorder to read through
 * getRoundRadius. setRoundRadius stores a new value and schedules a redraw on the next animation
 * frame only when the value differs, and onDraw just delegates to the base class.
 */
package com.views.focus;

import android.content.Context;
import android.graphics.Canvas;

import com.owen.focus.AbsFocusBorder;

public class ColorFocusBorder extends AbsFocusBorder {

    /**
     * 圆角的弧度
     */
    public float roundRadius;

    public ColorFocusBorder(Context context) {
        super(context);
    }

    public void setRoundRadius(float roundRadius) {
        if(this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            postInvalidateOnAnimation();
        }

    }

    @Override
    public float getRoundRadius() {
        return this.roundRadius;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
