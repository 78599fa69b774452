/*
 * Resolves a language tag, or the default locale when the tag is empty, to a language code, with
 * Chinese split into zh-TW and zh-CN.
 */
package com.prinolix.utils;

import android.text.TextUtils;

import java.util.Locale;

public class VodUtils {

    public static Locale getLocale(String lang) {
        Locale locale = TextUtils.isEmpty(lang) ? Locale.getDefault() : Locale.forLanguageTag(lang);
        if (null == locale) {
            locale = Locale.ENGLISH;
        }
        return locale;
    }

    /**
     * Unlike LangUtils.getDstLang, only the country decides, and literal tags are returned: zh-MO,
     * zh-HK and zh-TW give zh-TW, other Chinese gives zh-CN, and en-US gives en.
     */
    public static String getSysLanguage(String lang) {
        Locale locale = getLocale(lang);
        String country = locale.getCountry();
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            if (!TextUtils.isEmpty(country)
                    && (country.equalsIgnoreCase("TW")
                    || country.equalsIgnoreCase("HK")
                    || country.equalsIgnoreCase("MO"))) {
                //GoogleCloudTrans（谷歌的）--繁体中文语序为：zh-TW---简体中文语序为：zh-CN
                return "zh-TW";
            }
            return "zh-CN";
        } else {
            return language;
        }
    }
}
