package textutils;

import java.util.regex.Matcher;

import textpatterns.PatternSet;

/**
 * Turns the Chinese numerals in a text into digits: "十五" gives "15", "一百零二" gives "102", "两" gives
 * "2", "一二三" gives "123"; the rest of the text is kept as it is.
 */
public final class TextCleaner {
    /**
     * Kept between load and convert, so one instance serves one text at a time.
     */
    private String text;

    public void load(String text) {
        this.text = text;
    }

    public String convert() {
        // A null text gives null.
        if (text == null) return null;
        final Matcher matcher = PatternSet.numeralPattern.matcher(text);
        final StringBuilder out = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            // The text between numeral runs is copied unchanged.
            out.append(text, last, matcher.start()).append(toNumber(matcher.group()));
            last = matcher.end();
        }
        return out.append(text.substring(last)).toString();
    }

    private static int digit(char c) {
        switch (c) {
            case '零': case '〇': return 0;
            case '一': return 1;
            case '二': case '两': return 2;
            case '三': return 3;
            case '四': return 4;
            case '五': return 5;
            case '六': return 6;
            case '七': return 7;
            case '八': return 8;
            case '九': return 9;
            default: return -1;
        }
    }

    /** Numerals with no unit are read digit by digit; with units as a number ("三千零五" is 3005). */
    private static String toNumber(String numerals) {
        // Any unit character switches the whole run to place-value reading.
        boolean hasUnit = false;
        for (int i = 0; i < numerals.length(); i++) {
            if (digit(numerals.charAt(i)) < 0) hasUnit = true;
        }
        final StringBuilder digits = new StringBuilder();
        if (!hasUnit) {
            for (int i = 0; i < numerals.length(); i++) digits.append(digit(numerals.charAt(i)));
            return digits.toString();
        }
        long total = 0, section = 0, number = 0;
        for (int i = 0; i < numerals.length(); i++) {
            final char c = numerals.charAt(i);
            final int value = digit(c);
            if (value >= 0) {
                // A digit replaces the one before it: "三五十" gives 50.
                number = value;
                continue;
            }
            switch (c) {
                case '十':
                    // a leading ten ("十五") counts one ten
                    section += (number == 0 ? 1 : number) * 10;
                    break;
                case '百':
                    // A leading hundred counts nothing: "百" alone gives "0", unlike "十".
                    section += number * 100;
                    break;
                case '千':
                    section += number * 1000;
                    break;
                default:
                    // 万
                    total += (section + number) * 10000;
                    section = 0;
                    break;
            }
            number = 0;
        }
        // The trailing digit with no unit after it is added as ones.
        return String.valueOf(total + section + number);
    }
}
