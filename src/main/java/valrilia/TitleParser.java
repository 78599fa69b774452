/*
 * Matches text ending in a parenthesized four-digit year; group 1 holds the prefix.
 */
package valrilia;

import java.util.regex.Pattern;

public final class TitleParser {
    public static final Pattern YEAR_SUFFIX_PATTERN = Pattern.compile("(.+)[\\(（]\\d{4}[\\)）]$");

}
