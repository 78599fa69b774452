/*
 * Maps a language id to a JSON field name, which is always "name" whatever the id.
 */
package com.prinolix.parsers;

public class AbsTagParser
{
    public static String computeNameFieldForLang(String langId)
    {
        return "name";
    }
}
