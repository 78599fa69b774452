package com.views.focus;

import android.graphics.Canvas;
import android.view.View;

import d0.q_2;
import d0.u_2;

import java.util.WeakHashMap;

public class ColorFocusBorder extends AbsFocusBorder {

    /**
     * 圆角的弧度
     */
    public float roundRadius;

    /**
     * Redraws only when the radius actually changes, so repeated equal calls cause no extra
     * frames.
     */
    public void setRoundRadius(float roundRadius) {
        if(this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            WeakHashMap<View, u_2> viewAnimators = q_2.a;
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
