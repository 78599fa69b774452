/*
 * A single-line text view that scrolls its text as an endless marquee whether or not it really
 * holds focus. Every constructor calls initMarquee, and isFocused always answering true keeps the
 * marquee running.
 */
package com.views.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMarquee();
    }

    public final void initMarquee(){
        setSelected(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
    }

    @Override
    public final boolean isFocused() {
        // force marquee
        return true;
    }
}
