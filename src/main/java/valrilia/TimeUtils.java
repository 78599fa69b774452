/*
 * Offers two static helpers. formatDuration renders a count of seconds as HH:MM:SS, padding each
 * part with twoDigits. applyLanguage returns a Context configured for the app's stored language
 * and falls back to the device default locale.
 */
package valrilia;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.utils.AppMain;

import dream.cr.R;

import java.util.Locale;

import schema.SchemaLoader;

public final class TimeUtils {

    public static String twoDigits(final int n) {
        // Pads only 0 to 9: 7 gives "07", 12 gives "12" and -3 gives "-3".
        return (n >= 0 && n < 10) ? String.format("0%d", n) : String.format("%d", n);
    }

    /**
     * 格式化时间 时长转换为时分秒
     * @param duration 时长
     * @return 时间
     */
    public static String formatDuration(final int duration) {
        if (duration > 0) {
            int hours;
            int minutes = duration / 60;
            if (minutes < 60) {
                int seconds = duration % 60;
                StringBuilder sb = SchemaLoader.startBuilder("00:");
                sb.append(twoDigits(minutes)).append(":").append(twoDigits(seconds));
                return sb.toString();
            }

            // Example: 3725 gives 62 minutes, then 1 hour, 2 minutes and 5 seconds, so "01:02:05".
            // Any input of 360000 or more reaches 100 hours and returns the cap "99:59:59".
            hours = minutes / 60;
            if (hours > 99) {
                return "99:59:59";
            }

            minutes = minutes % 60;
            int seconds = duration % 60;

            return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        } else {
            return "00:00:00";
        }
    }
    public static Context applyLanguage(final Context context) {

        Locale userLocale;
        String language = AppAdapter.Ins().getStr(AppMain.res().getString(R.string.app_language));

        if (TextUtils.isEmpty(language)) {
            userLocale = Locale.getDefault();
        } else {
            // The stored string is read as a BCP 47 language tag, such as "zh-CN".
            userLocale = Locale.forLanguageTag(language);
        }

        MLog.d("selectLanguage", userLocale.toString());
        Configuration config = context.getResources().getConfiguration();
        config.setLocales(new LocaleList(userLocale));

        // Resources for this locale come from the returned context, so callers must use it.
        return context.createConfigurationContext(config);
    }
}
