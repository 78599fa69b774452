package model;

/**
 * One EPG day: the day of the week (0 = Sunday) and the date as yyyy.MM.dd.
 */
public final class DayInfo {
    /**
     * With 0 as Sunday, Saturday is 6.
     */
    public int dayOfWeek;
    public String date;
}
