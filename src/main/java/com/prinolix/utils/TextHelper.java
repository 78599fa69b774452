/*
 * Holds one compiled regex that recognises Mandarin pinyin syllables written in Latin letters,
 * with its branches grouped by initial consonant.
 */
package com.prinolix.utils;

import java.util.regex.Pattern;

public class TextHelper {
    /**
     * Only the first letter may be upper case. With no anchors, find locates syllables inside
     * longer text and matches tests one whole syllable; for example, Zhang matches through the z/c
     * branch. Alternatives are tried in order, so the first branch that fits wins, not the
     * longest.
     */
    public static final Pattern pinYinPattern = Pattern.compile("([mM]iu|[pmPM]ou|[bpmBPM](o|e(i|ng?)?|a(ng?|i|o)?|i(e|ng?|a[no])?|u))"
            + "|([fF](ou?|[ae](ng?|i)?|u))"
            + "|([dD](e(i|ng?)|i(a[on]?|u))|[dtDT](a(i|ng?|o)?|e(i|ng)?|i(a[on]?|e|ng|u)?|o(ng?|u)|u(o|i|an?|n)?))"
            + "|([nN]eng?|[lnLN](a(i|ng?|o)?|e(i|ng)?|i(ang|a[on]?|e|ng?|u)?|o(ng?|u)|u(o|i|an?|n)?|ve?))"
            + "|([ghkGHK](a(i|ng?|o)?|e(i|ng?)?|o(u|ng)|u(a(i|ng?)?|i|n|o)?))"
            + "|([zZ]h?ei|[czCZ]h?(e(ng?)?|o(ng?|u)?|ao|u?a(i|ng?)?|u?(o|i|n)?))"
            + "|([sS]ong|[sS]hua(i|ng?)?|[sS]hei|[sS][h]?(a(i|ng?|o)?|en?g?|ou|u(a?n|o|i)?|i))"
            + "|([rR]([ae]ng?|i|e|ao|ou|ong|u[oin]|ua?n?))"
            + "|([jqxJQX](i(a(o|ng?)?|[eu]|ong|ng?)?|u(e|a?n)?))"
            + "|(([aA](i|o|ng?)?|[oO]u?|[eE](i|ng?|r)?))"
            + "|([wW](a(i|ng?)?|o|e(i|ng?)?|u))" + "|[yY](a(o|ng?)?|e|in?g?|o(u|ng)?|u(e|a?n)?)");


}
