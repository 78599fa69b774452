/*
 * Maps a language tag, or the device default locale when the tag is empty, to a language code.
 * getDstLang chooses between two Chinese codes read from string resources and returns the bare
 * language code for any other language. getSysLangParams then shortens zh-CN to zh and zh-TW to
 * tw.
 */
package com.prinolix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import dream.cr.R;

import java.util.Locale;

public class LangUtils {
    private static final String TAG = "LangUtils";

    public static Locale getLocale(String lang) {
        return TextUtils.isEmpty(lang) ? Locale.getDefault() : Locale.forLanguageTag(lang);
    }

    /**
     * Passes an empty tag, so the result always follows the device default locale.
     */
    public static String getSysLangParams(Context ctx) {
        String dstLang = getDstLang(ctx, "");
        if ("zh-CN".equals(dstLang)) {
            return "zh";
        } else if ("zh-TW".equals(dstLang)) {
            return "tw";
        } else {
            return dstLang;
        }
    }

    /**
     * Chinese gets the traditional resource value when the country, or the script if one is
     * present, is HK, TW or Hant in any letter case. Any other Chinese locale gets the simplified
     * value, and a non-Chinese locale returns its language, for example en for en-US.
     */
    public static String getDstLang(Context ctx, String lang) {
        Locale locale = getLocale(lang);
        String country = locale.getCountry().trim();
        String language = locale.getLanguage().trim();
        if (language.equals("zh")) {
            Resources res = ctx.getResources();
            String dLanguage = res.getString(R.string.google_translation_def_simplified_chinese_lang);
            String zcLanguage = res.getString(R.string.google_translation_def_traditional_chinese_lang);
            String extra = locale.toString().trim();
            // Locale.toString puts a script after _#, as in zh_TW_#Hant; the text after it
            // replaces country, so zh-Hant-CN counts as traditional and zh-Hans-HK as simplified.
            int script = extra.contains("_#") ? extra.indexOf("_#") + 2 : 0;
            if (script > 0 && script < extra.length()) {
                country = extra.substring(script);
            }
            if (!TextUtils.isEmpty(country)
                    && (country.equalsIgnoreCase("HK")
                    || country.equalsIgnoreCase("TW")
                    || country.equalsIgnoreCase("HANT"))) {
                //GoogleCloudTrans（谷歌的）--繁体中文语序为：zh-TW---简体中文语序为：zh-CN
                return zcLanguage;
            }
            return dLanguage;
        } else {
            return language;
        }
    }
}
