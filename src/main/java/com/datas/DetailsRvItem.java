package com.datas;

import android.graphics.Typeface;

/**
 * One entry of an option list on the details page: the shown key, the value it stands for, and
 * its status (0 = selected, 1 = not).
 */
public class DetailsRvItem {
    public String key;
    public String val;
    public int status;
    /**
     * Not read by this class; carried for the caller.
     */
    public Object extra;
    /**
     * Not set by the constructor; null until setFont.
     */
    public Typeface font;

    public DetailsRvItem(String key, String val, int status, Object extra) {
        this.key = key;
        this.val = val;
        this.status = status;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Nothing here checks that the value is 0 or 1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }
}
