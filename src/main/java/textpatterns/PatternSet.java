package textpatterns;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The patterns the speech commands are read with; the texts are simplified Chinese (CommandDispatcher
 * converts them first).
 */
public final class PatternSet {
    /** A run of Chinese numerals, which TextCleaner turns into digits. */
    public static final Pattern numeralPattern = Pattern.compile("[零〇一二两三四五六七八九十百千万]+");

    /** A run of digits. */
    public static final Pattern numberPattern = Pattern.compile("\\d+");

    /** An amount with its unit: group 1 the number, group 2 the unit. */
    public static final Pattern durationPattern = Pattern.compile("(\\d+)(毫秒|秒|分钟|个*小时)");

    /** Channel or episode phrases ("第三集", "切换到5台", "十二频道"); the number is in the group after the verb. */
    public static final List<Pattern> switchPatterns = Arrays.asList(
            Pattern.compile("第([\\d零〇一二两三四五六七八九十百千万]+)(台|频道|集)"),
            Pattern.compile("(切换到|换到|转到)([\\d零〇一二两三四五六七八九十百千万]+)(台|频道|集)?"),
            Pattern.compile("^([\\d零〇一二两三四五六七八九十百千万]+)(台|频道)$"));

    /** A channel number on the live page, after its numerals are converted. */
    public static final Pattern switchPattern = Pattern.compile("^\\d+$");

    /** The words the voice command opens as a page (CommandDispatcher kind 1 type 2). */
    public static final Pattern appCommandPattern = Pattern.compile("^(回看|直播)$");

    /**
     * Holds constants only and is never instantiated.
     */
    private PatternSet() {
    }
}
