// Stand-in for android-opencc's ChineseConverter (not served): the conversion is done by opencc4j.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ChineseConverter {
    private ChineseConverter() {
    }

    /** Converts text in the given direction; the context (where android-opencc keeps its dictionaries) is not needed. */
    public static String convert(String text, ConversionType type, Context context) {
        if (text == null) return null;
        return type == ConversionType.T2S ? ZhConverterUtil.toSimple(text) : text;
    }
}
