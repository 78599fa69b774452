/*
 * Language tag strings: default, Chinese for mainland China and Taiwan, Malay and English.
 */
package com.prinolix.datas;

public class FieldLang {
    public static final String DEFAULT ="default";
    public static final String ZH_CN ="zh-CN";
    public static final String ZH_TW ="zh-TW";
    public static final String MS ="ms";
    public static final String EN ="en";
}
