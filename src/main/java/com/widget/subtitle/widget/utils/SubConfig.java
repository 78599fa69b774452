package com.widget.subtitle.widget.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * How subtitles are drawn over the video: text size in pixels, text colour and the colour of the
 * shadow that keeps the text readable on any picture.
 */
public class SubConfig {
    public float textSize;
    public int textColor;
    public int shadowColor;

    public SubConfig() {
    }

    /** Fills the values never set: a size from the display density, white text, black shadow. */
    public void fillDefaults(Context ctx) {
        // Zero or negative counts as unset. The size scales with density: 22 at density 2.0 gives
        // 44 px.
        if (textSize <= 0) {
            textSize = 22 * ctx.getResources().getDisplayMetrics().density;
        }
        // A colour of 0 counts as unset, so fully transparent text or shadow can't be kept.
        if (textColor == 0) {
            textColor = Color.WHITE;
        }
        if (shadowColor == 0) {
            shadowColor = Color.BLACK;
        }
    }

    @Override
    public String toString() {
        return "SubConfig{textSize=" + textSize + ", textColor=" + Integer.toHexString(textColor) + "}";
    }
}
