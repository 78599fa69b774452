/*
 * SeekBar subclass with the three standard view constructors, each passing straight to SeekBar, so
 * it inflates from XML and behaves as a plain SeekBar.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the player controls.
 */
public class MSeekBar extends SeekBar {
    public MSeekBar(Context context) {
        super(context);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
